package sprites;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * A <code>SolidSprite</code> is a <code>Sprite</code> taking part in the game collision
 * detection.
 * 
 */
public class SolidSprite extends ActiveSprite implements Solid
{
    /**
     * False means overlaps are checked by collision rectangles, which matches the rectangle
     * arithmetic in collidesWith(Solid).
     */
    private static final boolean pixelLevel = false;
    /**
     * Obstacles hit during the latest move; compared on the next move to report ended collisions.
     */
    private Vector collisions = new Vector();
    
    public SolidSprite(Image image, int speedX, int speedY) {
        super(image, speedX, speedY);
    }

    public SolidSprite(Image image, int frameWidth, int frameHeight, int speedX, int speedY) {
        super(image, frameWidth, frameHeight, speedX, speedY);
    }

    public SolidSprite(SolidSprite s) {
        super(s);
        // Both sprites share one vector until either one's move replaces its own.
        collisions = s.collisions;
    }
       
    public void move() {
        // Moving first means overlaps are checked at the new position.
        super.move();
        // Remember collisions before cleared
        Vector lastCollisions = collisions;
        //Create new empty Vector for collisions
        collisions = new Vector();
        // Check also for collision
        MoveableLayerManager layers = (MoveableLayerManager) Broker.instance().get("layers");
        // Each layer is visited once, so an obstacle is registered at most once per move. Walked
        // from the end, so a brick that takes itself out shifts only layers already visited.
        for (int i = layers.getSize() - 1; i >= 0; i--)
        {
            Layer layer = layers.getLayerAt(i);
            if (layer != this)
            {
                if (layer instanceof Sprite)
                {
                    Sprite sprite = (Sprite) layer;
                    // Overlapping sprites that are not Solid are ignored.
                    if (collidesWith(sprite, pixelLevel))
                    {
                        if (sprite instanceof Solid)
                        {
                            Solid solid = (Solid) sprite;
                            collidesWith(solid);
                        }
                    }
                }
                else if (layer instanceof TiledLayer)
                {
                    TiledLayer tiles = (TiledLayer) layer;
                    if (collidesWith(tiles, pixelLevel))
                    {
                        // TiledLayer is final, so the check goes through Object
                        if ((Object) tiles instanceof Solid)
                        {
                            Solid solid = (Solid) (Object) tiles;
                            collidesWith(solid);
                        }
                    }
                }
            }
        }
        // Notify former obstacles whose collision has ended
        Enumeration enumLastCollisions = lastCollisions.elements();
        // Obstacles from the previous move that were not hit again get collisionEnds exactly once.
        while(enumLastCollisions.hasMoreElements())
        {
            Solid solid = (Solid) enumLastCollisions.nextElement();
            if(!collisions.contains(solid))
            {
                solid.collisionEnds();
            }
        }
        lastCollisions = null;
    }
    
    /**
     * reaction on an collision with an obstacle
     * Generic collision detection between a <code>SolidSprite</code> and a 
     * <code>Solid</code> (normally a <code>Sprite</code> too)
     * Checking the different collision areas and changing the direction acording to the difference
     */
    public void collidesWith(Solid anObstacle)
    {
        // Register collision
        collisionStarts(anObstacle);
        // Every Solid is registered, but only a Layer makes this sprite bounce.
        if (anObstacle instanceof Layer)
        {
            Layer layer = (Layer) anObstacle;
            int left, top, right, bottom;
            // left, top, right and bottom become the overlap rectangle of the two boxes.
            left = top = right = bottom = 0;
            // Position relative to (0|0)
            // A - left|top of this sprite
            int xA = getX();
            int yA = getY();
            // B - right|bottom of this sprite
            int xB = getX()+getWidth();
            int yB = getY()+getHeight();
            // C - left|top of the obstacle
            int xC = layer.getX();
            int yC = layer.getY();
            // D - right|bottom of the obstacle
            int xD = layer.getX()+layer.getWidth();
            int yD = layer.getY()+layer.getHeight();
            // Set width of bar
            if(xC >= xA && xC <= xB)
            {
                left = xC;
            }
            else
            {
                left = xA;
            }
            if(xB >= xC && xB <= xD)
            {
                right = xB;
            }
            else
            {
                right = xD;
            }
            // Set height of bar
            if(yC >= yA && yC <= yB)
            {
                top = yC;
            }
            else
            {
                top = yA;
            }
            if(yB >= yC && yB <= yD)
            {
                bottom = yB;
            }
            else
            {
                bottom = yD;
            }
            
            int dx = right - left;
            int dy = bottom - top;
            // If width is greater than height
            if(dx > dy)
            {
                /**
                 * Leave direction unchanged, when the bar covers the whole sprite height
                 */
                if(yA != top || yB != bottom)
                {
                    if(yA == top)
                    {
                        // top edge of the sprite is the upper bound -> hit from above -> turn downwards
                        setSpeed(getSpeedX(), Math.abs(getSpeedY()));
                    }
                    else if(yB == bottom)
                    {
                        // bottom edge of the sprite is the lower bound -> hit from below -> turn upwards
                        setSpeed(getSpeedX(),-Math.abs(getSpeedY()));
                    }
                }
            }
            // If height is greater than width
            else if(dx < dy)
            {
                /**
                 * Leave direction unchanged, when the bar covers the whole sprite width
                 */
                if(xA != left || xB != right)
                {
                    if(xA == left)
                    {
                        // left edge of the sprite is the left bound -> hit from the left -> turn to right
                        setSpeed(Math.abs(getSpeedX()), getSpeedY()); 
                    }
                    else if(xB == right)
                    {
                        // right edge of the sprite is the right bound -> hit from the right -> turn to left
                        setSpeed(-Math.abs(getSpeedX()), getSpeedY()); 
                    }
                }
            }
            // If width and height are equal
            else
            {
                // A square overlap is treated as a corner hit, and both axes may change.
                if(xA != left || xB != right || yA != top || yB != bottom)
                {
                    if(xA == left)
                    {
                        // hit from the left -> turn to right
                        setSpeed(Math.abs(getSpeedX()), getSpeedY());
                    }
                    else if(xB == right)
                    {
                        // hit from the right -> turn to left
                        setSpeed(-Math.abs(getSpeedX()), getSpeedY());
                    }
                    if(yA == top)
                    {
                        // hit from above -> turn downwards
                        setSpeed(getSpeedX(), Math.abs(getSpeedY())); 
                    }
                    else if(yB == bottom)
                    {
                        // hit from below -> turn upwards
                        setSpeed(getSpeedX(), -Math.abs(getSpeedY()));
                    }
                }
            }
            // Let passive obstacles such as bricks react on the collision themselves
            if(!(anObstacle instanceof ActiveSprite))
            {
                // ActiveSprites handle collisions in their own move. Calling back a SolidSprite
                // here would make the two call each other without end.
                anObstacle.collidesWith(this);            
            }
        }
    }
    
    /**
     * Registers the obstacle so the next move can report when the collision ends.
     */
    public void collisionStarts(Solid anObstacle)
    {
        collisions.addElement(anObstacle);
    }
    
    public void collisionEnds()
    {
        // Nothing to do here
    }

}
