/*
 * Checks WallFactory's output with the emulator running. Every brick of a wall must be 16 by 7,
 * aligned to a grid from the wall's origin and fully inside its rectangle. The background motif
 * must repeat every 64 pixels over a freshly painted canvas.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import sprites.ConcreteGameCanvas;

public class WallFactoryTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Game.start();
    }

    @Test
    public void wallHoldsWholeBricksOnTheGridInsideItsBorders() throws Exception
    {
        Vector wall = WallFactory.createWall(3, 5, 100, 40, 1);
        assertFalse(wall.isEmpty());
        for (int i = 0; i < wall.size(); i++)
        {
            Brick brick = (Brick) wall.elementAt(i);
            assertEquals(16, brick.getWidth());
            assertEquals(7, brick.getHeight());
            // With origin (3, 5), valid x positions are 3, 19, 35 and so on, and valid y positions
            // are 5, 12, 19 and so on.
            assertEquals(0, (brick.getX() - 3) % 16);
            assertEquals(0, (brick.getY() - 5) % 7);
            assertTrue(brick.getX() >= 3 && brick.getX() + 16 <= 100);
            assertTrue(brick.getY() >= 5 && brick.getY() + 7 <= 40);
        }
        // A 15-pixel-wide or 6-pixel-high area cannot fit one 16 by 7 brick, so both walls must be
        // empty.
        assertTrue(WallFactory.createWall(0, 0, 15, 100, 1).isEmpty());
        assertTrue(WallFactory.createWall(0, 0, 100, 6, 1).isEmpty());
    }

    @Test
    public void backgroundTilesTheMotifOverTheWholeCanvas() throws Exception
    {
        Image motif = WallFactory.createBackGround();
        assertEquals(64, motif.getWidth());
        ConcreteGameCanvas canvas = new ConcreteGameCanvas(true, 50);
        canvas.paintBackGround(motif, 2, 2);
        // Samples the top-left corner, the bottom-right corner and an inner point.
        int[][] points = {{0, 0}, {canvas.getWidth() - 1, canvas.getHeight() - 1}, {100, 70}};
        for (int[] p : points)
        {
            int[] rgb = new int[1];
            // The expected colour is the motif pixel at the point taken modulo 64 on each axis,
            // which requires the tiles to start at the canvas origin.
            motif.getRGB(rgb, 0, 1, p[0] % 64, p[1] % 64, 1, 1);
            assertEquals(rgb[0] & 0xFFFFFF, Game.pixel(canvas, p[0], p[1]));
        }
    }
}
