/*
 * When a ball hits this brick, the brick removes itself through Brick.remove and appends a second
 * ball to the layers registered under "layers". The new ball is built from the hitting one with
 * its x speed negated.
 */
import javax.microedition.lcdui.Image;

import sprites.Broker;
import sprites.MoveableLayerManager;
import sprites.Solid;
import sprites.SolidSprite;

/**
 * A <code>BallBrick</code> leaves the wall and sets a second ball going.
 * 
 */
public class BallBrick extends Brick
{
    public BallBrick(Image image)
    {
        super(image);
    }

    /**
     * leaves the wall and appends a copy of the ball with mirrored x speed
     */
    public void collidesWith(Solid anObstacle)
    {
        remove();
        SolidSprite ball = (SolidSprite) anObstacle;
        // The copy starts where the hitting ball is; BrickTest checks that both share the same x
        // position.
        SolidSprite secondBall = new SolidSprite(ball);
        // The two balls part
        secondBall.setSpeed(-ball.getSpeedX(), ball.getSpeedY());
        MoveableLayerManager layers = (MoveableLayerManager) Broker.instance().get("layers");
        layers.append(secondBall);
    }
}
