/*
 * Checks how a lone ball from the Game.BallAlone fixture moves and bounces. One move step shifts
 * it by its speed and clears its old pixels. Hitting a still edge, the bat or another ball
 * reverses the matching speed component.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import sprites.SolidSprite;
import sprites.UserSprite;

public class BallTest extends Game.BallAlone
{
    @Test
    public void ballMovesByItsSpeedAndLeavesNoTrail() throws Exception
    {
        // Erasing first makes the sampled pixel pure background, so the later difference proves
        // the painted ball covered (80, 125).
        Game.canvas().erase(80, 120, 6, 6);
        int background = Game.pixel(Game.canvas(), 80, 125);
        ball.setPosition(80, 120);
        ball.paint();
        assertNotEquals(background, Game.pixel(Game.canvas(), 80, 125));
        layers.move();
        // With the fixture's speed of 2, -2, one move takes the ball from (80, 120) to (82, 118).
        assertEquals(82, ball.getX());
        assertEquals(118, ball.getY());
        assertEquals(background, Game.pixel(Game.canvas(), 80, 125));
        assertNotEquals(background, Game.pixel(Game.canvas(), 84, 120));
    }

    @Test
    public void ballBouncesOffAStillEdgeTheBatAndAnotherBall() throws Exception
    {
        SolidSprite edge = new SolidSprite(Image.createImage(8, 176), 0, 0);
        edge.setPosition(176, 0);
        layers.append(edge);
        ball.setPosition(172, 100);
        layers.move();
        // Only x reverses, and the edge, built with speed 0, 0, stays at x 176.
        assertEquals(-2, ball.getSpeedX());
        assertEquals(-2, ball.getSpeedY());
        assertEquals(176, edge.getX());

        UserSprite bat = new UserSprite(Image.createImage("/BAT.png"), 4);
        bat.setPosition(80, 160);
        layers.append(bat);
        ball.setPosition(90, 154);
        ball.setSpeed(2, 2);
        layers.move();
        assertEquals(2, ball.getSpeedX());
        assertEquals(-2, ball.getSpeedY());

        SolidSprite other = new SolidSprite(ball);
        other.setPosition(47, 100);
        other.setSpeed(0, 0);
        layers.append(other);
        ball.setPosition(40, 100);
        ball.setSpeed(2, 0);
        // Only ball.move is called, so the bounce off the resting ball comes from the ball's own
        // move.
        ball.move();
        assertEquals(-2, ball.getSpeedX());
    }
}
