/*
 * Brick is the plain wall piece: when told it was hit, it takes itself out of the shared layer
 * manager and wipes its rectangle back to background on the canvas. The layers and the canvas are
 * looked up in the Broker by key on every call, so whatever is registered there at that moment is
 * used. Subclasses reuse remove and paint to vary what a hit does.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sprites.Broker;
import sprites.ConcreteGameCanvas;
import sprites.MoveableLayerManager;
import sprites.Solid;

/**
 * A <code>Brick</code> is a passive <code>Sprite</code> of the wall. It is no
 * <code>ActiveSprite</code>, so a <code>SolidSprite</code> hitting it calls its
 * <code>collidesWith</code>, and the brick leaves the wall.
 * 
 */
public class Brick extends Sprite implements Solid
{
    public Brick(Image image)
    {
        super(image);
    }

    /**
     * A ball hit the brick: it leaves the wall
     */
    public void collidesWith(Solid anObstacle)
    {
        remove();
    }

    /**
     * Nothing to do here
     */
    public void collisionEnds()
    {
    }

    /**
     * takes the brick out of the layers and restores its area from the background
     */
    protected void remove()
    {
        MoveableLayerManager layers = (MoveableLayerManager) Broker.instance().get("layers");
        layers.remove(this);
        // Not visible any more, so a later paint draws nothing
        setVisible(false);
        ConcreteGameCanvas concreteGameCanvas = (ConcreteGameCanvas) Broker.instance().get("canvas");
        // For a framed subclass, getWidth and getHeight give the frame size, so only one frame's
        // area is restored.
        concreteGameCanvas.erase(getX(), getY(), getWidth(), getHeight());
    }

    /**
     * paints the brick on the off-screen graphics of the <code>ConcreteGameCanvas</code>
     */
    protected void paint()
    {
        ConcreteGameCanvas concreteGameCanvas = (ConcreteGameCanvas) Broker.instance().get("canvas");
        paint(concreteGameCanvas.getOffscreen());
    }
}
