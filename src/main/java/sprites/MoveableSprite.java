package sprites;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A <code>MoveableSprite</code> extends <code>Sprite</code> by implementing
 * the method <code>move</code> of interface <code>Moveable</code>.
 * 
 */
public abstract class MoveableSprite extends Sprite implements Moveable
{
    public MoveableSprite(Image image) {
        super(image);
    }

    public MoveableSprite(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
    }

    public MoveableSprite(MoveableSprite m) {
        super(m);
    }

    /**
     * Method to control the behaviour of the different <code>MoveableSprite</code>s.
     */
    public abstract void move();

    /**
     * Check if the current <code>MoveableSprite</code> is moving at all, which method
     * implementation is leaved to concerning sub-classes.
     * @return true if at least one movement direction is active, else false
     */
    public abstract boolean isMoving();
    
    /**
     * erase this moveable sprite by painting the area on top of current sprite paint
     * with the given background image stored in the <code>ConcreteGameCanvas</code>
     */
    public void erase()
    {
        // "canvas" must be registered as a ConcreteGameCanvas. The whole bounding box is erased,
        // transparent pixels included.
        ConcreteGameCanvas concreteGameCanvas = (ConcreteGameCanvas) Broker.instance().get("canvas");
        concreteGameCanvas.erase(getX(), getY(), getWidth(), getHeight());
   }

    /**
     * paints the sprite on the off-screen graphics of the <code>ConcreteGameCanvas</code>
     */
    public void paint()
    {
        // Drawn into the off-screen buffer only; it becomes visible at the next flushGraphics.
        ConcreteGameCanvas concreteGameCanvas = (ConcreteGameCanvas) Broker.instance().get("canvas");
        // Paint sprite at its new position
        paint(concreteGameCanvas.getOffscreen());
    }
}
