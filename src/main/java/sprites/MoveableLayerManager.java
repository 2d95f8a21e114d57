package sprites;

import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;

/**
 * A <code>MoveableLayerManager</code> extends  a <code>LayerManager</code> for a
 * central implementation of a movement method on all contained layers. The
 * movement behaviour of the objects has to be put into the concerned objects
 * classes.
 * 
 */
public class MoveableLayerManager extends LayerManager implements Moveable
{
    /**
     * erases, moves and repaints all moving sprites
     */
    public void move()
    {
        // This loop should work all layers from top to bottom including the background
        for (int i = 0; i < getSize(); i++)
        {
            // LayerManager index 0 is the topmost layer.
            Layer layer = getLayerAt(i);
            // Just do something if the layer is a moveable sprite
            if (layer instanceof MoveableSprite)
            {
                MoveableSprite moveableSprite = (MoveableSprite) layer;
                if (moveableSprite.isMoving())
                {
                    // Sprite movement logics
                    moveableSprite.erase();
                    moveableSprite.move();
                    moveableSprite.paint();
                }
            }
        }
    }
}
