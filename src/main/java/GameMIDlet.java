/*
 * Builds the whole game scene in the MIDlet's constructor. It creates the canvas, registers it and
 * a fresh layer manager in the Broker, and paints the tiled background. It then appends the edges,
 * the ball, the bat and the bricks, and paints everything once into the off-screen buffer. Bricks
 * reach the layers and the canvas later only through the Broker keys set here.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import sprites.Broker;
import sprites.ConcreteGameCanvas;
import sprites.ConcreteMIDlet;
import sprites.MoveableLayerManager;
import sprites.SolidSprite;
import sprites.UserSprite;

/**
 * The <code>GameMIDlet</code> starts the game: before <code>startApp</code> it creates
 * the canvas, the layers, the background, the wall, a ball, a bat and the edges and
 * registers them in the <code>Broker</code>.
 * 
 */
public class GameMIDlet extends ConcreteMIDlet
{
    // - thickness of the still edges
    private static final int EDGE = 8;

    public GameMIDlet() throws IOException
    {
        // The game canvas is the first and only screen
        ConcreteGameCanvas canvas = new ConcreteGameCanvas(true, 50);
        Broker.instance().put("canvas", canvas);
        // The canvas is registered under "intro" as well as "canvas"; GameMIDletTest asserts that
        // both keys hold this one object.
        Broker.instance().put("intro", canvas);
        MoveableLayerManager layers = new MoveableLayerManager();
        // Bricks find the layers only through this key when they are hit, so it must be registered
        // before the wall exists.
        Broker.instance().put("layers", layers);
        canvas.paintBackGround(WallFactory.createBackGround(), 2, 2);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Still edges just outside the canvas: left, right, top and bottom. They come first, so a
        // ball, walking the layers from the end, bounces off them last
        layers.append(edge(-EDGE, -EDGE, EDGE, height + 2 * EDGE));
        layers.append(edge(width, -EDGE, EDGE, height + 2 * EDGE));
        layers.append(edge(0, -EDGE, width, EDGE));
        layers.append(edge(0, height, width, EDGE));
        // A ball below the wall heading upwards
        SolidSprite ball = new SolidSprite(Image.createImage("/BALL.png"), 2, -2);
        // height * 2 / 3 multiplies first, so with a height of 176 the ball starts at y 117, below
        // a wall that ends at y 88.
        ball.setPosition(width / 2, height * 2 / 3);
        layers.append(ball);
        // A bat near the bottom
        UserSprite bat = new UserSprite(Image.createImage("/BAT.png"), 4);
        // The bat is centred horizontally, with one bat height of space left between it and the
        // bottom.
        bat.setPosition((width - bat.getWidth()) / 2, height - 2 * bat.getHeight());
        layers.append(bat);
        // The wall over the upper part of the canvas
        Vector wall = WallFactory.createWall(0, 16, width, height / 2, 1);
        for (int i = 0; i < wall.size(); i++)
        {
            layers.append((Brick) wall.elementAt(i));
        }
        // The loop repaints only what moves, so the scene is painted once here
        layers.paint(canvas.getOffscreen(), 0, 0);
    }

    /**
     * creates a still, solid edge
     */
    private static SolidSprite edge(int x, int y, int width, int height)
    {
        // The blank mutable image only gives the edge its bounds, and speed 0, 0 keeps it still;
        // it lies outside the visible canvas.
        SolidSprite edge = new SolidSprite(Image.createImage(width, height), 0, 0);
        edge.setPosition(x, y);
        return edge;
    }
}
