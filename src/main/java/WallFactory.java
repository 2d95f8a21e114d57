import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * A <code>WallFactory</code> contains static factory methods
 * creating randomly one of four different backgrounds and
 * different walls consisting of single bricks.
 * 
 */
public class WallFactory
{
    /**
     * One generator shared by createWall and createBackGround.
     */
    private static Random random = new Random();

    /**
     * Dummy constructor avoiding instatiation of a <code>WallFactory</code> class object that
     * does not make sense cause all methods are static.
     */
    private WallFactory(){};

    /**
     * creates a wall filled with bricks of different types
     * @param left border where wall construction start
     * @param top border where wall construction start
     * @param right border where wall construction ends
     * @param bottom border where wall construction ends
     * @param level not used for calculation of the wall up to now ...
     * @return vector with different randomly mixed bricks forming a wall in the context borders
     * @throws IOException no image found
     */
    public static Vector createWall(int left, 
                                    int top, 
                                    int right, 
                                    int bottom, 
                                    int level) throws IOException
    {
        // Create a vector to store the bricks 
        Vector wall = new Vector();
        // Load images for the different bricks from file
        Image braun = Image.createImage("/BRAUN.png");
        // Every image must load. A missing file throws IOException out of createWall, so no
        // partial wall is ever returned.
        Image green = Image.createImage("/GREEN.png");
        Image heavyBlue = Image.createImage("/HEAVYBLUE.png");
        Image lightBlue = Image.createImage("/LIGHTBLUE.png");
        Image pink = Image.createImage("/PINK.png");
        Image red = Image.createImage("/RED.png");
        Image white = Image.createImage("/WHITE.png");
        Image heavy = Image.createImage("/HEAVY.png");
        Image solid = Image.createImage("/SOLID.png");
        Image magic = Image.createImage("/MAGIC.png");
        // Loop over free wall area starting from left/top to the right/bottom
        for(int x = left; x + braun.getWidth() <= right; x += braun.getWidth())
        {
            // The grid step is the brown brick's size, so all bricks should share it. Only whole
            // bricks fit: with left 0, right 100 and width 16, columns start at 0 to 80, six in
            // all. An area smaller than one brick yields an empty vector.
            for(int y = top; y + braun.getHeight() <= bottom; y += braun.getHeight())
            {
                // New brick with type due to the remainder of the count
                Brick brick = null;
                // Random type between 0 and 29, higher values leave a gap
                int brickType = Math.abs(random.nextInt() % 30);
                // nextInt() % 30 lies in -29..29, and abs maps it to 0..29. Values 16 and 19 to 29
                // match no case, so 12 of 30 rolls leave a gap.
                switch(brickType)
                {
                // White, ball, speed and brown bricks each get 1 roll in 30. Colours with two case
                // labels get 2 in 30.
                case 0:
                	// Brick - white
                	brick = new Brick(white);
                	break;
                case 1:
                case 11:
                	// Brick - green
                    brick = new Brick(green);
                    break;
                case 2:
                case 12:
                	// Brick - hard blue
                    brick = new Brick(heavyBlue);
                    break;
                case 3:
                case 13:
                	// Brick - light blue
                    brick = new Brick(lightBlue);
                    break;
                case 4:
                case 14:
                	// Brick - pink
                    brick = new Brick(pink);
                    break;
                case 5:
                case 15:
                	// Brick - red
                    brick = new Brick(red);
                    break;
                case 6:
                	// Magic ball brick
                	brick = new BallBrick(magic);
                	break;
                case 7:
                case 17:
                	// Heavy brick
                    brick = new HeavyBrick(heavy, 16, 7, 2);
                    break;
                case 8:
                case 18:
                	// Very heavy brick
                    brick = new HeavyBrick(solid, 16, 7, 3);
                    break;
                case 9:
                    // Magic speed brick
                    brick = new SpeedBrick(magic, 1);
                	break;
                case 10:
                    // Brick - brown
                    brick = new Brick(braun);
                    break;
                }
                // Add the brick to the wall if one was created for this position
                if(brick != null)
                {
                    // Set brick left-top position at active coordinates given
                    brick.setPosition(x, y);
                    // Add brick to the wall vector
                    wall.addElement(brick);
                }
            }
        }
        // May be empty if every roll left a gap.
        return wall;
    }

    /**
     * creates randomly selected background image
     * 
     * @return background picture image
     */
    public static Image createBackGround()
    {
        Image motif = null;
        try
        {
        	// Random motif between 0 and 3
        	switch(Math.abs(random.nextInt() % 4))
            {
            // abs(% 4) gives 0..3, and every value has a case.
            case 0:
                motif = Image.createImage("/MOTIF1.png");
                break;
            case 1:
            	motif = Image.createImage("/MOTIF2.png");
                break;
            case 2:
            	motif = Image.createImage("/MOTIF3.png");
                break;
            case 3:
            	motif = Image.createImage("/MOTIF4.png");
                break;
            }
        }
        catch(IOException e)
        {
        	// A load failure is only printed; motif stays null and is returned as such.
        	System.out.println(e);
        }
        // May be null due to error on load
        return motif;
    }
}
