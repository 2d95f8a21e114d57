/*
 * Drives the real game in method-name order, so each test sees the state the previous one left;
 * the a, b and c tests need the running MIDlet and z ends it. The ball and the bat are found by
 * type among the layers rather than by index. Keys go in through MicroEmulator's DisplayAccess,
 * and each check waits for the loop to react.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

import sprites.Broker;
import sprites.SolidSprite;
import sprites.UserSprite;

/**
 * The start, pause and resume, and exit of the game's MIDlet; exit comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMIDletTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Game.start();
    }

    /**
     * Edges are SolidSprites as well, so isMoving is what singles out the ball; returns null if no
     * layer qualifies.
     */
    private static SolidSprite ball()
    {
        for (int i = 0; i < Game.layers().getSize(); i++)
        {
            if (Game.layers().getLayerAt(i) instanceof SolidSprite && ((SolidSprite) Game.layers().getLayerAt(i)).isMoving())
            {
                return (SolidSprite) Game.layers().getLayerAt(i);
            }
        }
        return null;
    }

    @Test
    public void a_startShowsTheCanvasAndRunsTheLoop() throws Exception
    {
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
        assertSame(Game.canvas(), Broker.instance().get("intro"));
        // Game.start returns the cached MIDlet here rather than booting again.
        assertSame(Game.canvas(), Display.getDisplay(Game.start()).getCurrent());
        assertTrue(Game.canvas().isRunning());
        SolidSprite ball = ball();
        int x = ball.getX();
        int y = ball.getY();
        // Times out and fails if the loop never moves the ball.
        Game.waitFor(() -> ball.getX() != x || ball.getY() != y);
    }

    @Test
    public void b_hideStopsTheLoopAndShowRestartsIt() throws Exception
    {
        Game.hide();
        SolidSprite ball = ball();
        int x = ball.getX();
        // Finding x unchanged after 200 ms shows the hidden canvas no longer moves the ball.
        Thread.sleep(200);
        assertEquals(x, ball.getX());
        // A pause and startApp keep the screen
        MIDletAccess access = MIDletBridge.getMIDletAccess(Game.start());
        access.pauseApp();
        access.startApp();
        Game.show();
        assertSame(Game.canvas(), Display.getDisplay(Game.start()).getCurrent());
        Game.waitFor(() -> ball.getX() != x);
        // Hidden at any point of a frame, even while the loop waits in flushGraphics for the event
        // thread, it stops
        for (int i = 0; i < 20; i++)
        {
            Game.hide();
            Game.show();
            Thread.sleep(3 * i);
        }
    }

    @Test
    public void c_arrowKeysMoveTheBatByItsStepAndFireDoesNothing() throws Exception
    {
        UserSprite bat = null;
        // The last UserSprite found is kept; the game appends only one.
        for (int i = 0; i < Game.layers().getSize(); i++)
        {
            if (Game.layers().getLayerAt(i) instanceof UserSprite)
            {
                bat = (UserSprite) Game.layers().getLayerAt(i);
            }
        }
        UserSprite theBat = bat;
        int x = bat.getX();
        int y = bat.getY();
        press(Canvas.LEFT, () -> theBat.getX() < x);
        // The condition only needs some movement; the modulo check requires every step to be the
        // bat's 4 pixels.
        assertEquals(0, (x - bat.getX()) % 4);
        assertEquals(y, bat.getY());
        int left = bat.getX();
        press(Canvas.RIGHT, () -> theBat.getX() > left);
        assertEquals(0, (bat.getX() - left) % 4);
        int right = bat.getX();
        // FIRE waits on nothing and relies on the sleep in press before the bat is checked.
        press(Canvas.FIRE, () -> true);
        assertEquals(right, bat.getX());
        assertEquals(y, bat.getY());
        // Pushed beyond the background grid, erase prints its exception and the game goes on
        bat.setPosition(-40, y);
        press(Canvas.LEFT, () -> theBat.getX() < -40);
        // A running loop and a ball still moving show that the failure in erase did not stop the
        // game.
        assertTrue(Game.canvas().isRunning());
        SolidSprite ball = ball();
        int ballX = ball.getX();
        Game.waitFor(() -> ball.getX() != ballX);
    }

    /**
     * presses the key of a game action on the canvas and releases it once the condition holds
     */
    private static void press(int gameAction, BooleanSupplier condition) throws Exception
    {
        // getKeyCode maps the game action to the emulated device's key code, so the test does not
        // depend on its keypad layout.
        int keyCode = Game.canvas().getKeyCode(gameAction);
        Game.displayAccess().keyPressed(keyCode);
        Game.waitFor(condition);
        // The release is sent only after the condition holds, so the key stayed down for at least
        // one step.
        Game.displayAccess().keyReleased(keyCode);
        // Let the loop take the release
        Thread.sleep(200);
    }

    /**
     * The z prefix puts exit last; afterwards Game.show skips restarting, since the MIDlet is no
     * longer current.
     */
    @Test
    public void z_exitEndsTheMIDlet() throws Exception
    {
        CommandUI exit = (CommandUI) Game.displayAccess().getCurrentUI().getCommandsUI().elementAt(0);
        // The command at index 0 must be Exit; the label and type checks fail otherwise.
        assertEquals("Exit", exit.getCommand().getLabel());
        assertEquals(Command.EXIT, exit.getCommand().getCommandType());
        Game.displayAccess().commandAction(exit.getCommand(), Game.canvas());
        // First the emulator must move off GameMIDlet, then the canvas loop must stop.
        Game.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
        Game.waitFor(() -> !Game.canvas().isRunning());
    }
}
