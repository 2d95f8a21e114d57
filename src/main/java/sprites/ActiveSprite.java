package sprites;

import javax.microedition.lcdui.Image;

/**
 * An <code>ActiveSprite</code> is a <code>MoveableSprite</code> with a basic movement behaviour
 * constantly moving at the same speed in x- and y-direction.
 * 
 */
public class ActiveSprite extends MoveableSprite
{
    // Attributes
    // - active speed in x-direction 
    private int speedX;
    // - active speed in y-direction
    private int speedY;
    
    // multiple constructors
    public ActiveSprite(Image image, int speedX, int speedY) {
        // Speeds are pixels added to x and y on each move call.
        super(image);
        this.speedX = speedX;
        this.speedY = speedY;
    }

    public ActiveSprite(Image image, int frameWidth, int frameHeight, int speedX, int speedY) {
        super(image, frameWidth, frameHeight);
        this.speedX = speedX;
        this.speedY = speedY;
    }

    /**
     * The copy takes over the source's speed.
     */
    public ActiveSprite(ActiveSprite a) {
        super(a);
        this.speedX = a.speedX;
        this.speedY = a.speedY;
    }

    /**
     * Moves a <code>ActiveSprite</code> calling of its <code>move</code> method
     * of its <code>Sprite</code> superclass, adding speed-specific statements.
     * @see <code>Sprite.move</code>
     */
    public void move() {
        // Layer.move shifts the position by the current speed, once per frame.
        move(speedX, speedY);
    }

    /**
     * returns true if the sprite has a speed in x- or y-direction
     */
    public boolean isMoving()
    {
        boolean retval = false;

        // MoveableLayerManager only erases, moves and repaints sprites for which this returns
        // true. A sprite with both speeds zero is skipped by that loop.
        if(speedX != 0 || speedY != 0)
        {
            retval = true;
        }

        return retval;
    }

    /**
     * returns horizontal speed of a <code>ActiveSprite</code>
     * @return active speed in x-direction
     */
    public int getSpeedX() {
        return speedX;
    }

    /**
     * returns vertical speed of a <code>ActiveSprite</code>
     * @return active speed in y-direction
     */
    public int getSpeedY() {
        return speedY;
    }

    /**
     * sets a new horizontal and vertical speed of a <code>ActiveSprite</code>
     */
    public void setSpeed(int speedX, int speedY) {
        // Signs give the direction; SolidSprite sets them through this on a collision.
        this.speedX = speedX;
        this.speedY = speedY;
    }
}
