/*
 * Boots the game once in MicroEmulator's headless device and lets tests reach the canvas and
 * layers by Broker key. Because the emulator runs the MIDlet on its own threads, every state
 * change is followed by a waitFor poll. BallAlone swaps in test-owned layers only while the loop
 * is stopped and puts the game's layers back before restarting it.
 */
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import sprites.Broker;
import sprites.ConcreteGameCanvas;
import sprites.MoveableLayerManager;
import sprites.SolidSprite;

/**
 * Test helper: starts the game's MIDlet once per JVM in MicroEmulator's headless device and
 * reaches its objects through the Broker, which the tests share with the game.
 */
public class Game
{
    /**
     * Set only after a full start, so later calls return it without booting the emulator again.
     */
    private static MIDlet midlet;

    /**
     * Being synchronized keeps two test classes from booting the emulator twice.
     */
    public static synchronized MIDlet start() throws Exception
    {
        if (midlet == null)
        {
            // The app is loaded with the system class loader, so the tests and GameMIDlet share
            // one Broker instance.
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
            // getCurrentMIDlet is read only once the canvas loop runs; the second wait then
            // requires the canvas to be the current screen.
            waitFor(() -> canvas() != null && canvas().isRunning());
            midlet = MIDletBridge.getCurrentMIDlet();
            waitFor(() -> Display.getDisplay(midlet).getCurrent() == canvas());
        }
        return midlet;
    }

    public static ConcreteGameCanvas canvas()
    {
        return (ConcreteGameCanvas) Broker.instance().get("canvas");
    }

    public static MoveableLayerManager layers()
    {
        return (MoveableLayerManager) Broker.instance().get("layers");
    }

    /**
     * Base of the tests that stop the loop and put into the Broker, in place of the game's own
     * layers, layers with just a ball
     */
    public abstract static class BallAlone
    {
        /**
         * Typed as Object because it is only stored and put back unchanged.
         */
        private Object gameLayers;
        protected MoveableLayerManager layers;
        protected SolidSprite ball;

        @Before
        public void setUp() throws Exception
        {
            start();
            hide();
            // hide runs first, so the loop is stopped before its layers are replaced.
            gameLayers = Broker.instance().get("layers");
            layers = new MoveableLayerManager();
            Broker.instance().put("layers", layers);
            ball = new SolidSprite(Image.createImage("/BALL.png"), 2, -2);
            layers.append(ball);
        }

        @After
        public void tearDown() throws Exception
        {
            // The game's layers are restored before show restarts the loop, so the loop never runs
            // on the test layers.
            Broker.instance().put("layers", gameLayers);
            show();
        }
    }

    public static DisplayAccess displayAccess()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /**
     * hides the canvas behind another screen, which ends its drawing loop, so a test may
     * change the game's objects
     */
    public static void hide() throws Exception
    {
        if (canvas().isRunning())
        {
            Display.getDisplay(midlet).setCurrent(new Form("pause"));
            // Both conditions are awaited because the screen switch and the loop stop happen on
            // other threads.
            waitFor(() -> !canvas().isRunning() && Display.getDisplay(midlet).getCurrent() != canvas());
        }
    }

    /**
     * shows the canvas again, which restarts its drawing loop, unless the MIDlet has ended
     */
    public static void show() throws Exception
    {
        // Once the exit test has ended the MIDlet, showing the canvas is skipped.
        if (MIDletBridge.getCurrentMIDlet() == midlet)
        {
            Display.getDisplay(midlet).setCurrent(canvas());
            waitFor(() -> canvas().isRunning() && Display.getDisplay(midlet).getCurrent() == canvas());
        }
    }

    /**
     * the colour of a pixel of the canvas's off-screen buffer
     */
    public static int pixel(ConcreteGameCanvas canvas, int x, int y)
    {
        // The canvas is painted into a fresh image of its size, then one pixel is read; the mask
        // drops the alpha byte so colours compare as RGB.
        Image shot = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(shot.getGraphics());
        int[] rgb = new int[1];
        shot.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    public static void waitFor(BooleanSupplier condition) throws Exception
    {
        // Polls up to 100 times at 50 ms, about five seconds, then checks once more before
        // failing.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean())
        {
            throw new AssertionError("timed out");
        }
    }
}
