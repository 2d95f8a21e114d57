package sprites;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A <code>UserSprite</code> represents a <code>MoveableSprite</code> that can  be
 * moved by user keys. The user can decide wheter to move a sprite or not.
 * 
 */
public class UserSprite extends MoveableSprite implements Solid
{
    // - step width for movement
    private int step;
    // - state of the current used keys
    private int keyState;

    /**
     * step is the pixels moved per pressed direction per frame.
     */
    public UserSprite(Image image, int step)
    {
        super(image);
        this.step = step;
    }

    public UserSprite(Image image, int frameWidth, int frameHeight, int step)
    {
        super(image, frameWidth, frameHeight);
        this.step = step;
    }

    public UserSprite(UserSprite u)
    {
        super(u);
        step = u.step;
        // The copy also takes over the pending key state.
        keyState = u.keyState;
    }

    /**
     * Moves a <code>UserSprite</code> according to the pressed keys.
     */
    public void move()
    {
        // Get the key states of the main canvas owning the thread
        ConcreteGameCanvas concreteGameCanvas = (ConcreteGameCanvas) Broker.instance().get("canvas");
        // Register the states of all interesting keys
        keyState |= concreteGameCanvas.getKeyStates();
        // Check whether a LEFT key has occurred and act on it
        if ((keyState & GameCanvas.LEFT_PRESSED) != 0)
        {
            // Left and right may both be set, and then their moves cancel out; the same holds for
            // up and down.
            leftMove();
        }
        // Check whether a RIGHT key has occurred and act on it
        if ((keyState & GameCanvas.RIGHT_PRESSED) != 0)
        {
            rightMove();
        }
        // Check whether a UP key has occurred and act on it
        if ((keyState & GameCanvas.UP_PRESSED) != 0)
        {
            upMove();
        }
        // Check whether a DOWN key has occurred and act on it
        if ((keyState & GameCanvas.DOWN_PRESSED) != 0)
        {
            downMove();
        }
        // Check whether a FIRE key has occurred and act on it
        if ((keyState & GameCanvas.FIRE_PRESSED) != 0)
        {
            fire();
        }
        // Restart new with no keys in use -> when the loop is called in next game cycle, the keyState charge is resetted
        keyState = 0;
    }

    /**
     * returns true, if a key is currently pressed
     */
    public boolean isMoving()
    {
        // Get the key states of the main canvas owning the thread
        ConcreteGameCanvas concreteGameCanvas = (ConcreteGameCanvas) Broker.instance().get("canvas");
        // getKeyStates clears latched presses, so the state read here is kept. move ORs in later
        // presses, and a key released between isMoving and move still counts.
        keyState = concreteGameCanvas.getKeyStates();
        // Check if a key has been pressed
        if (keyState != 0)
        {
            return true;
        }
        return false;
    }
    
    /* 
     * @see sprites.Solid#collidesWith(sprites.Solid)
     */
    public void collidesWith(Solid anObstacle)
    {
        // Nothing to do here
    }

    /* 
     * @see sprites.Solid#collisionEnds()
     */
    public void collisionEnds()
    {
        // A SolidSprite erases its own box with background, which can wipe part of this sprite;
        // repainting restores it.
        paint();
    }

    /**
     * Moves a <code>UserSprite</code> one step to the left.
     */
    public void leftMove()
    {
        move(-step, 0);
    }

    /**
     * Moves a <code>UserSprite</code> one step to the right.
     */
    public void rightMove()
    {
        move(step, 0);
    }

    /**
     * Moves a <code>UserSprite</code> one step upwards (Attention: inverse y-axes!).
     */
    public void upMove()
    {
        move(0, -step);
    }

    /**
     * Moves a <code>UserSprite</code> one step downwards (Attention: inverse y-axes!).
     */
    public void downMove()
    {
        move(0, step);
    }

    /**
     * reaction on the fire key
     */
    public void fire()
    {
        // Nothing to do here, no real bullets
    }
}
