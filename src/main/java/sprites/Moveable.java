package sprites;

/**
 * A <code>Moveable</code> is an object that can be moved by a call of
 * its <code>move</code> method.
 * 
 */
public interface Moveable
{
    /**
     * Called once per frame by the drawing loop through MoveableLayerManager.
     */
    void move();
}
