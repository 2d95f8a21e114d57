package sprites;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Class <code>ConcreteMIDlet</code> represents the concrete <code>MIDlet</code>
 * starting the game, showing the intro canvas taken from the broker registry,
 * handling of the exit command and a no-action cleanup method for flawless
 * termination.
 * 
 */
public class ConcreteMIDlet extends MIDlet implements CommandListener
{
    /**
     * A single shared instance, because commandAction compares by identity.
     */
    private static final Command EXIT_COMMAND = new Command("Exit", Command.EXIT, 0);
    // Unique active MIDlet display
    private Display display;
    // number of alpha levels supported by the display
    private int alphaLevels;
    
    /**
     * Start of activating a ConcreteMIDlet and display of its introduction
     */

    protected void startApp() throws MIDletStateChangeException
    {
        // startApp runs again after each pause; the display and alpha levels are fetched only the
        // first time.
        if (display == null)
        {
            // Unique MIDlet display reference stored from now on
            display = Display.getDisplay(this);
            // Calculate the number of possible alpha levels
            alphaLevels = display.numAlphaLevels();
        }
        // Show the intro canvas if nothing is displayed yet
        if (display.getCurrent() == null)
        {
            // Display the canvas firstly
            ConcreteGameCanvas concreteGameCanvas = (ConcreteGameCanvas) Broker.instance().get("intro");
            // Shown only when nothing is current, so resuming keeps the screen in place. "intro"
            // must be registered as a ConcreteGameCanvas before startApp.
            concreteGameCanvas.addCommand(EXIT_COMMAND);
            concreteGameCanvas.setCommandListener(this);
            display.setCurrent(concreteGameCanvas);
        }
    }

    /**
     * Nothing to do here
     */
    protected void pauseApp()
    {
    }

    /**
     * Nothing to do here
     */
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {
    }

    /**
     * Return the MIDlet display to give other objects a possibility 
     * to become display notified
     */
    public Display getDisplay()
    {
        return display;
    }

    /**
     * Implementation of the CommandListener interface here directly intended 
     * to do something on Command event - exit in this case
     */
    public void commandAction(Command c, Displayable d)
    {
        if (c == EXIT_COMMAND)
        {
            try
            {
                // Cleanup first, then notifyDestroyed tells the platform the MIDlet has ended.
                destroyApp(true);
                notifyDestroyed();
            } 
            catch (MIDletStateChangeException msce)
            {
                // Not thrown as long as destroyApp() does nothing
                System.out.println(msce);
            }
        }
    }
}
