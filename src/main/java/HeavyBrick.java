/*
 * A brick with a framed image whose frame index counts the hits it has taken. Each hit below the
 * limit advances and repaints the frame, and the final hit removes it.
 */
import javax.microedition.lcdui.Image;

import sprites.Solid;

/**
 * A <code>HeavyBrick</code> takes several hits: its image holds one frame per hit,
 * each hit shows the next frame and the last hit removes it.
 * 
 */
public class HeavyBrick extends Brick
{
    // - number of hits the brick takes
    private int hits;

    public HeavyBrick(Image image, int frameWidth, int frameHeight, int hits)
    {
        super(image);
        setImage(image, frameWidth, frameHeight);
        this.hits = hits;
    }

    /**
     * shows the next frame, or leaves the wall on the last hit
     */
    public void collidesWith(Solid anObstacle)
    {
        // With hits 3, frames 0 and 1 advance to 1 and 2; at frame 2, 3 < 3 fails, so the third
        // hit removes the brick.
        if (getFrame() + 1 < hits)
        {
            nextFrame();
            paint();
        }
        else
        {
            remove();
        }
    }

    /**
     * The ball's erase wipes part of the brick, so a standing brick repaints itself
     */
    public void collisionEnds()
    {
        paint();
    }
}
