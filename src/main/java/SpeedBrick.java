/*
 * A brick that removes itself when hit and adds its fixed speed to both components of the hitting
 * ball's speed, pushing each away from zero.
 */
import javax.microedition.lcdui.Image;

import sprites.Solid;
import sprites.SolidSprite;

/**
 * A <code>SpeedBrick</code> leaves the wall and makes the ball that hit it faster.
 * 
 */
public class SpeedBrick extends Brick
{
    // - pixels per frame added to the ball's speed in x- and y-direction
    private int speed;

    public SpeedBrick(Image image, int speed)
    {
        super(image);
        this.speed = speed;
    }

    /**
     * leaves the wall and speeds up the ball, keeping its direction
     */
    public void collidesWith(Solid anObstacle)
    {
        remove();
        SolidSprite ball = (SolidSprite) anObstacle;
        int speedX = ball.getSpeedX();
        int speedY = ball.getSpeedY();
        // A component of 0 counts as positive: with speed 1, (2, -2) becomes (3, -3) and (0, -2)
        // becomes (1, -3).
        ball.setSpeed(speedX < 0 ? speedX - speed : speedX + speed,
                      speedY < 0 ? speedY - speed : speedY + speed);
    }
}
