/*
 * Drives the camera flow through handleRequest codes: 22 opens the camera Form, 23 leaves it, 24
 * drops the photo. The camera stub reads its picture from the camera.image property, which is set
 * to a 40x30 PNG written once per class. The Form's shoot command is pressed through Phone. Each
 * test ends in leaveCamera, so the next one starts from the game screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class CameraPlayerTest {

    /**
     * Path of the temporary PNG, set once before any test.
     */
    private static String picture;

    // The camera's picture: red on the left half, blue on the right.
    @BeforeClass
    public static void startPhone() throws IOException {
        final BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 20, 30);
        g.setColor(Color.BLUE);
        g.fillRect(20, 0, 20, 30);
        final File file = File.createTempFile("camera", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        picture = file.getPath();
        Phone.start();
    }

    @After
    public void leaveCamera() {
        // Request 23 leaves the camera; waiting until the game screen is current and its events
        // have run keeps tests independent.
        CameraCanvas.handleRequest(23, null);
        Phone.waitFor(() -> GameState.display.getCurrent() == GameState.gameScreen);
        Phone.settle();
    }

    private static Form openCamera() {
        // Cleared so a later wait on photo sees only this test's shot.
        GameState.photo = null;
        CameraCanvas.handleRequest(22, null);
        Phone.waitFor(() -> GameState.display.getCurrent() instanceof Form);
        // Settling lets the Form's command be added before tests read it.
        Phone.settle();
        return (Form) GameState.display.getCurrent();
    }

    @Test
    public void openShowsOneCameraScreen() {
        System.setProperty("camera.image", picture);
        final Form form = openCamera();
        assertEquals(GameState.texts[238], form.getTitle());
        assertEquals(GameState.texts[239], Phone.command().getLabel());
        // The viewfinder item shows the picture at its own 40 px width, unscaled.
        assertEquals(40, ((ImageItem) form.get(0)).getImage().getWidth());

        // Opening again while the camera shows keeps the same Form.
        CameraCanvas.handleRequest(22, null);
        Phone.settle();
        assertSame(form, GameState.display.getCurrent());
    }

    @Test
    public void shootTakesThePhotoOnce() {
        System.setProperty("camera.image", picture);
        openCamera();
        Phone.pressCommand();
        Phone.waitFor(() -> GameState.photo != null);
        Phone.waitFor(() -> GameState.display.getCurrent() == GameState.gameScreen);
        // After a good shot, mode is 3 and snapshotFailed stays false.
        assertEquals(3, GameState.mode);
        assertFalse(GameState.snapshotFailed);

        final Image photo = GameState.photo.image;
        // 40x30 is scaled to 52x70; nearest-neighbour sampling puts the red to blue edge exactly
        // at x = 26.
        assertEquals(52, photo.getWidth());
        assertEquals(70, photo.getHeight());
        final int pixels[] = new int[52 * 70];
        photo.getRGB(pixels, 0, 52, 0, 0, 52, 70);
        for (int y = 0; y < 70; y++)
            for (int x = 0; x < 52; x++)
                assertEquals(x < 26 ? 0xffff0000 : 0xff0000ff, pixels[y * 52 + x]);

        // Request 24 drops the photo.
        CameraCanvas.handleRequest(24, null);
        assertNull(GameState.photo);
    }

    @Test
    public void leaveShowsTheGameAndRunsTheEngine() {
        System.setProperty("camera.image", picture);
        final Displayable first = openCamera();
        // The engine is paused while the camera shows.
        assertFalse(Engine.isRunning());
        leaveCamera();
        assertTrue(Engine.isRunning());
        // After leaving, opening again builds a new Form.
        assertNotSame(first, openCamera());
    }

    @Test
    public void shotWithoutPictureFails() {
        // With no property set, the stub's getSnapshot throws, and the canvas sets snapshotFailed.
        System.clearProperty("camera.image");
        openCamera();
        Phone.pressCommand();
        Phone.waitFor(() -> GameState.snapshotFailed);
        Phone.waitFor(() -> GameState.display.getCurrent() == GameState.gameScreen);
        assertNull(GameState.photo);
    }
}
