package sprites;

/**
 * For the use of the multiple inheritance model, this trap should be an
 * interface while the "implementers" of this interface are normal sub-classes.
 * 
 */
public interface Solid
{
    // Method bodies pure virtual in c++ equivalent and empty abstract in java
    public void collidesWith(Solid anObstacle);
    /**
     * Called once on a former obstacle when SolidSprite.move no longer finds an overlap.
     */
    public void collisionEnds();
}
