/*
 * Each test puts one brick at (80, 40) into the fixture's layers, which start with just the ball.
 * It then drives the ball into the brick and checks the layer count, the brick's frame, the ball's
 * speed or the off-screen pixels. layers.getSize counts the ball plus any remaining bricks and any
 * added balls.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import sprites.SolidSprite;

/**
 * What each brick does when a ball hits it
 */
public class BrickTest extends Game.BallAlone
{
    /**
     * the ball, just below the brick and heading up, hits it on its next move and bounces down
     */
    private void hit()
    {
        // From y 48 with speed -2, the ball reaches y 46, the last row of a 7-high brick at y 40.
        ball.setPosition(84, 48);
        ball.setSpeed(2, -2);
        ball.move();
        assertTrue(ball.getSpeedY() > 0);
    }

    private Brick wall(Brick brick)
    {
        brick.setPosition(80, 40);
        layers.append(brick);
        return brick;
    }

    @Test
    public void brickLeavesTheWallAndItsAreaIsRestored() throws Exception
    {
        Game.canvas().erase(80, 40, 16, 7);
        // (95, 46) is the bottom-right pixel of the brick's 16 by 7 area; it is sampled after
        // erasing, so it holds the background.
        int background = Game.pixel(Game.canvas(), 95, 46);
        wall(new Brick(Image.createImage("/RED.png"))).paint(Game.canvas().getOffscreen());
        assertNotEquals(background, Game.pixel(Game.canvas(), 95, 46));
        hit();
        assertEquals(1, layers.getSize());
        assertEquals(background, Game.pixel(Game.canvas(), 95, 46));
    }

    @Test
    public void ballHittingTwoBricksAtOnceTakesBoth() throws Exception
    {
        wall(new Brick(Image.createImage("/RED.png")));
        wall(new Brick(Image.createImage("/GREEN.png"))).setPosition(96, 40);
        // Placed near the joint at x 96, a single move must take out both bricks, leaving only the
        // ball.
        ball.setPosition(92, 48);
        ball.move();
        assertEquals(1, layers.getSize());
    }

    @Test
    public void heavyBrickShowsItsNextFrameOnEachHitAndLeavesOnTheLast() throws Exception
    {
        Brick brick = wall(new HeavyBrick(Image.createImage("/SOLID.png"), 16, 7, 3));
        hit();
        assertEquals(1, brick.getFrame());
        // The ball's erase wipes the brick; it repaints itself when the ball leaves
        Game.canvas().erase(80, 40, 16, 7);
        int background = Game.pixel(Game.canvas(), 95, 46);
        // The assertion after this move shows the pixel drawn again, by HeavyBrick.collisionEnds.
        ball.move();
        assertNotEquals(background, Game.pixel(Game.canvas(), 95, 46));
        hit();
        assertEquals(2, brick.getFrame());
        // After two hits the brick stands at frame 2, so the layers still hold the brick and the
        // ball; the third hit removes it.
        assertEquals(2, layers.getSize());
        hit();
        assertEquals(1, layers.getSize());
    }

    @Test
    public void ballBrickSetsASecondBallGoing() throws Exception
    {
        wall(new BallBrick(Image.createImage("/MAGIC.png")));
        hit();
        assertEquals(2, layers.getSize());
        // The brick at index 1 is removed before the second ball is appended, so the new ball
        // takes index 1.
        SolidSprite second = (SolidSprite) layers.getLayerAt(1);
        assertNotSame(ball, second);
        assertEquals(ball.getX(), second.getX());
        assertEquals(-ball.getSpeedX(), second.getSpeedX());
        assertEquals(ball.getSpeedY(), second.getSpeedY());
    }

    @Test
    public void speedBrickMakesTheBallFasterInItsDirection() throws Exception
    {
        wall(new SpeedBrick(Image.createImage("/MAGIC.png"), 1));
        hit();
        assertEquals(1, layers.getSize());
        // hit starts from 2, -2 and requires y to end positive; SpeedBrick adds 1 to each
        // magnitude, giving 3, 3.
        assertEquals(3, ball.getSpeedX());
        assertEquals(3, ball.getSpeedY());
    }
}
