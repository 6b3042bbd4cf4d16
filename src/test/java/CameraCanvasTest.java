/*
 * Checks CameraCanvas against the real MIDlet, which Phone.start launches in headless
 * MicroEmulator once per JVM. The tests cover dispatch codes, pausing on hide and resuming on
 * show, key-to-bit mapping, requests, row filling and switchDisplay. Every test shares static
 * state in GameState and CameraCanvas, so each restores what it changes in a finally block and the
 * canvas is left showing with the engine running. printed captures console output and is also used
 * by QuestionTest.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

public class CameraCanvasTest {

    @BeforeClass
    public static void startPhone() {
        Phone.start();
    }

    @Test
    public void startShowsTheCanvasWithTheEngineRunning() {
        assertSame(GameState.gameScreen, GameState.display.getCurrent());
        assertSame(GameState.midlet, CameraCanvas.midlet);
        assertTrue(Engine.isRunning());
    }

    @Test
    public void dispatchControlsTheEngine() {
        // Codes as checked here: 1 pauses the engine, 0 resumes it, and 2 answers 1 while running
        // and 0 while paused.
        CameraCanvas.dispatch(1);
        assertEquals(0, CameraCanvas.dispatch(2));
        CameraCanvas.dispatch(0);
        assertEquals(1, CameraCanvas.dispatch(2));

        // Code 3 with argument 4 plays effect 4; the stub Manager prints the tone number 60 + 4 =
        // 64 instead of sounding it. Once visibleMap[0] is false, nothing prints.
        assertTrue(printed(() -> CameraCanvas.dispatchWithArg(3, 4)).contains("tone 64"));
        CameraCanvas.visibleMap[0] = false;
        try {
            assertFalse(printed(() -> CameraCanvas.dispatchWithArg(3, 4)).contains("tone"));
        } finally {
            // Restored even on failure, since later tests expect sounds to play.
            CameraCanvas.visibleMap[0] = true;
        }
    }

    @Test
    public void hidingPausesAndShowingResumes() {
        final Form other = new Form("other");
        // Cleared first so the assertion proves this hide set it.
        GameState.wasHidden = false;
        Phone.show(other);
        assertFalse(Engine.isRunning());
        assertTrue(GameState.wasHidden);
        assertTrue(GameState.suspended);

        Phone.show(GameState.gameScreen);
        assertTrue(Engine.isRunning());
        assertFalse(GameState.suspended);

        // With isPaused set, hiding neither pauses nor marks hidden, and showing leaves an engine
        // paused by hand paused and suspended.
        CameraCanvas.isPaused = true;
        try {
            GameState.wasHidden = false;
            Phone.show(other);
            assertTrue(Engine.isRunning());
            assertFalse(GameState.wasHidden);
            assertFalse(GameState.suspended);

            Engine.pause();
            GameState.suspended = true;
            Phone.show(GameState.gameScreen);
            assertFalse(Engine.isRunning());
            assertTrue(GameState.suspended);
        } finally {
            // Undoes every flag so later tests find the engine running and nothing suspended.
            CameraCanvas.isPaused = false;
            GameState.suspended = false;
            Engine.resume();
        }
    }

    @Test
    public void keysMapToGameBits() {
        final CameraCanvas canvas = GameState.gameScreen;
        final int digits[] = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '*' };
        // Digit 6 and the RIGHT game key both give 8, as the check below shows.
        final int bits[] = { 256, 1, 512, 4, 16, 8, 1024, 2, 2048, 4096 };
        for (int i = 0; i < digits.length; i++)
            assertEquals(bits[i], canvas.getKeyMask(digits[i]));

        // The left and right soft keys, -21 and -22, give 64 and 128; softKeysSwapped trades them.
        assertEquals(64, canvas.getKeyMask(-21));
        assertEquals(128, canvas.getKeyMask(-22));
        GameState.softKeysSwapped = true;
        try {
            assertEquals(128, canvas.getKeyMask(-21));
            assertEquals(64, canvas.getKeyMask(-22));
        } finally {
            GameState.softKeysSwapped = false;
        }

        assertEquals(8, canvas.getKeyMask(canvas.getKeyCode(Canvas.RIGHT)));
        // Code 8192 comes back as itself.
        assertEquals(8192, canvas.getKeyMask(8192));
    }

    @Test
    public void requestsPickTheCameraAndOpenUrls() {
        // Request 1 picks the camera from its text: "0" front, "1" back.
        CameraCanvas.handleRequest(1, "0");
        assertFalse(CameraCanvas.backCam);
        CameraCanvas.handleRequest(1, "1");
        assertTrue(CameraCanvas.backCam);

        final List<String> messages = new CopyOnWriteArrayList<>();
        // Messages arrive on another thread, so a copy-on-write list lets the poll read them while
        // they are added.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        CameraCanvas.handleRequest(0, "http://localhost/quiz");
        // Opening the URL is only seen through a MicroEmulator message ending with it, so the test
        // polls for it.
        Phone.waitFor(() -> messages.stream().anyMatch(m -> m.endsWith("http://localhost/quiz")));
    }

    @Test
    public void fillRowColorFillsOnlyItsBlock() {
        final Image image = Image.createImage(8, 8);
        final Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 8, 8);
        // Colour, then x 0, y 3, width 5, height 2: the loop expects red only at x < 5 in rows 3
        // and 4, and black everywhere else.
        CameraCanvas.fillRowColor(g, 0xffff0000, 0, 3, 5, 2);

        final int pixels[] = new int[64];
        image.getRGB(pixels, 0, 8, 0, 0, 8, 8);
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++)
                assertEquals("pixel " + x + "," + y, x < 5 && (y == 3 || y == 4) ? 0xffff0000
                        : 0xff000000, pixels[y * 8 + x]);
    }

    @Test
    public void switchDisplayShowsTheScreenAndIgnoresNull() {
        final Form other = new Form("other");
        GameState.gameScreen.switchDisplay(other);
        Phone.waitFor(() -> GameState.display.getCurrent() == other);
        // Null is ignored; settle lets any queued switch run before checking that other is still
        // current.
        GameState.gameScreen.switchDisplay(null);
        Phone.settle();
        assertSame(other, GameState.display.getCurrent());
        // Puts the game screen back for the following tests.
        Phone.show(GameState.gameScreen);
    }

    static String printed(final Runnable action) {
        final PrintStream out = System.out;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush, so text is in the buffer as soon as it prints; System.out is restored even if
        // the action throws.
        System.setOut(new PrintStream(bytes, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }
}
