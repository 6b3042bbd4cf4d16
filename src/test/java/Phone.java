/*
 * Starts MicroEmulator headless with the Main MIDlet once per JVM, guarded by a synchronized
 * started flag. Its helpers all wait on the emulator's own threads: waitFor polls a condition,
 * settle queues a marker on the display, show switches screens as the game does, and pressCommand
 * fires the current screen's first command.
 */
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * The phone for the tests: MicroEmulator, started once per JVM with the MIDlet, as the README
 * starts it headless.
 */
final class Phone {

    private static boolean started;

    static synchronized void start() {
        if (!started) {
            // Loads Main with the system class loader, so tests and MIDlet share the same
            // GameState statics.
            Headless.main(new String[] { "--appclassloader", "system", "Main" });
            started = true;
        }
        // Runs on every call, so each test class starts with the game screen current.
        waitFor(() -> GameState.display != null
                && GameState.display.getCurrent() == GameState.gameScreen);
        settle();
    }

    static void waitFor(final BooleanSupplier condition) {
        // Polls every 10 ms for up to 10 s; Assert.fail then throws an AssertionError.
        final long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                Assert.fail("timed out");
            try {
                Thread.sleep(10);
            } catch (final InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Waits until the phone has handled every event queued so far.
    static void settle() {
        final AtomicBoolean done = new AtomicBoolean();
        // The flag is atomic because it is set on the display's event thread and read on the test
        // thread.
        GameState.display.callSerially(() -> done.set(true));
        waitFor(done::get);
    }

    // Shows the screen as the game does, through switchDisplay.
    static void show(final Displayable screen) {
        GameState.gameScreen.switchDisplay(screen);
        waitFor(() -> GameState.display.getCurrent() == screen);
        settle();
    }

    // Presses the shown screen's first command, as its soft key does.
    static void pressCommand() {
        access().commandAction(command(), access().getCurrent());
    }

    static Command command() {
        // Throws if the current screen has no command.
        return ((CommandUI) access().getCurrentUI().getCommandsUI().elementAt(0)).getCommand();
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(GameState.midlet).getDisplayAccess();
    }
}
