package sprites;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * A <code>ConcreteGameCanvas</code> is the name of the actual game canvas
 * extended from a <code>GameCanvas</code> superclass. It mainly encapsulates
 * a thread for regular execution of the continuous drawing loop.
 * 
 */
public class ConcreteGameCanvas extends GameCanvas implements Runnable
{
    // Attributes
    // - reference to the off screen graphics 
    private Graphics offScreen;
    // - loop interval for frequent drawing of the the canvas
    private int refreshRate;
    // - reference to the dedicated "concrete" thread assigned to this canvas
    private volatile Thread thread;
    // - true if the concrete canvas is in the showNotified state (volatile: the drawing thread
    //   reads what the event thread sets)
    private volatile boolean visible;
    // - background picture
    private Image motif;
    /**
     * Number of tiles the motif is cut into horizontally and vertically.
     */
    private int xPart;
    private int yPart;
    private TiledLayer backGround;
    private TiledLayer backGroundBuffer;
    
    /**
     * Create a <code>ConcreteGameCanvas</code> with the given refresh rate
     * 
     * @param suppressKeys 
     * @param refreshRate
     */
    public ConcreteGameCanvas(boolean suppressKeys, int refreshRate)
    {
        super(suppressKeys);
        // Loop interval for regular drawing of the canvas
        this.refreshRate = refreshRate;
        // GameCanvas.getGraphics draws into the off-screen buffer; flushGraphics in run copies it
        // to the screen.
        offScreen = getGraphics();
    }

    protected void showNotify()
    {
        // Check if the canvas is already showNotified
        if (!visible)
        {
            // The flag stops a repeated showNotify from starting a second drawing thread.
            visible = true;
            // Create concrete thread for this concrete canvas
            thread = new Thread(this);
            thread.start();
        }
    }

    protected void hideNotify()
    {
        if (visible)
        {
            // Clearing the flag first ends the loop in run, and join then waits until that thread
            // has finished its last frame.
            visible = false;
            // Wait for termination of "visible" thread, one refresh interval at most: hideNotify
            // runs on the event thread, which the thread's flushGraphics may be waiting for
            try
            {
                thread.join(refreshRate);
            } 
            catch (InterruptedException ie)
            {
                System.out.println(ie);
            }
            thread = null;
        }
    }

    /**
     * drawing loop
     */
    public void run()
    {
        // A thread that hideNotify stopped waiting for ends too, even if shown again meanwhile
        while (isRunning() && thread == Thread.currentThread())
        {
            // Read every frame. "layers" must be registered as a MoveableLayerManager before the
            // canvas is shown, or the drawing thread ends with an exception.
            MoveableLayerManager layers = (MoveableLayerManager) Broker.instance().get("layers");
            // Move all (active) sprites called automatically inside the layers container
            layers.move();
            // Flushed after all sprites were erased, moved and repainted, so one frame appears at
            // once.
            flushGraphics();
            try
            {
                // Sleep for the given time
                Thread.sleep(refreshRate);
            } 
            catch (InterruptedException ie)
            {
                System.out.println(ie);
            }
        }
    }

    /**
     * erase a rectangle by painting the area on top of current sprite paint
     */
    public void erase(int x, int y, int width, int height)
    {
        if (backGround != null)
        {
            // Save current clipping 
            int clipX = offScreen.getClipX();
            int clipY = offScreen.getClipY();
            int clipWidth = offScreen.getClipWidth();
            int clipHeight = offScreen.getClipHeight();
            // Every cell becomes 0 (empty), so paint below draws only the cells copied in the
            // loop.
            backGround.fillCells(0, 0, backGround.getColumns(), backGround.getRows(), 0);
            // Rewrite whole tiles (tiles allways have the same size!)
            try
            {
                // The start snaps down to the tile grid, so partly covered tiles are restored
                // whole. For example, x 37 with cell width 16 starts at 32. A rectangle beyond the
                // grid throws, and the cells set so far remain.
                for (int h = x - x % backGround.getCellWidth(); h < x + width; h += backGround.getCellWidth())
                {
                    for (int v = y - y % backGround.getCellHeight(); v < y + height; v += backGround.getCellHeight())
                    {
                        backGround.setCell(h / backGround.getCellWidth(),
                                           v / backGround.getCellHeight(),
                                           backGroundBuffer.getCell(h / backGround.getCellWidth(),
                                                                    v / backGround.getCellHeight()));
                    }
                }
            }
            catch(IndexOutOfBoundsException ioobe)
            {
                // An index out of bounds should never be occur
                System.out.println(ioobe);
            }
            // Clip for best performance painting only the relevant part of the background image
            offScreen.clipRect(x, y, width, height);
            // clipRect intersects the current clip, so only the given rectangle is repainted
            // before the saved clip is restored.
            backGround.paint(offScreen);
            // Reset previously saved original clipping
            offScreen.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    public Graphics getOffscreen()
    {
        return offScreen;
    }
    
    /**
     * Returns whether the canvas currently runs in foreground and whether 
     * therefore the automatic movements will be executed or not.
     * 
     * @return a boolean value indication wether the canvas is currently visible
     *         and showNotified or hideNotified
     */
    public boolean isRunning()
    {
        return visible;
    }

    /**
     * Paints the background for the whole canvas
     * @param motif the background picture
     * @param xPart additional tiling of the picture into x secondary tiles
     * @param yPart additional tiling of the picture into y secondary tiles
     */
    public void paintBackGround(Image motif, int xPart, int yPart)
    {
        // Save image of the background for fast erase
        this.motif = motif;
        this.xPart = xPart;
        this.yPart = yPart;
        // Counts round up so the tiles cover the canvas: width 176, motif 64, xPart 2 gives tile
        // 32 and col 6 (5*32=160 < 176). xPart and yPart must be positive.
        int col = 0;
        // Count the columns needed to cover the canvas width
        while (col * motif.getWidth() / xPart < getWidth())
        {
            col++;
        }
        int row = 0;
        // Count the rows needed to cover the canvas height
        while (row * motif.getHeight() / yPart < getHeight())
        {
            row++;
        }
        // One master tiling layer with primary tiles currently filled by the background
        backGround = new TiledLayer(col, row, motif, motif.getWidth() / xPart, motif.getHeight() / yPart);
        // One buffer tiling layer for fast erasing
        backGroundBuffer = new TiledLayer(col, row, motif, motif.getWidth() / xPart, motif.getHeight() / yPart);
        // Initialize background for fast erasing uncovered stuff
        try
        {
            for (int v = 0; v < row; v++)
            {
                for (int h = 0; h < col; h++)
                {
                    // Tile numbers are 1-based and run row by row through the motif. With xPart 2
                    // and yPart 2, cell (3,1) gets 1+1*2+1 = 4, the lower right quarter, so the
                    // motif repeats across the canvas.
                    backGroundBuffer.setCell(h, v, 1 + v % yPart * xPart + h % xPart);
                }
            }
        }  
        catch(IndexOutOfBoundsException ioobe)
        {
            // An index out of bounds should never be occur
            System.out.println(ioobe);
        }
        // Paints the whole canvas once from the buffer layer.
        erase(0, 0, getWidth(), getHeight());
    }
}
