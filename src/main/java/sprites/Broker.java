package sprites;

import java.util.Hashtable;

/**
 * A <code>Broker</code> class is a singleton extended from a <code>Hashtable</code>
 * intended for easy access of all layers, sprites, images and other game 
 * objects as <code>Object</code>s from anywhere within the game.
 * 
 */
public class Broker extends Hashtable
{
    // The singleton object
    private static Broker broker = new Broker();

    /**
     * returns the singleton instance
     */
    public static Broker instance()
    {
        // The instance is created at class load, so this never returns null. Keys read elsewhere
        // ("layers", "canvas", "intro") must be put before use, since callers cast the result
        // without a null check.
        return broker;
    }

    /**
     * singleton constructor
     */
    private Broker()
    {
    };

    /**
     * dummy constructor calls <code>Hashtable</code> superclass constructor
     * @param initialCapacity initial capacity for <code>Hashtable</code> superclass
     */
    private Broker(int initialCapacity)
    {
        super(initialCapacity);
    }
}
