/*
 * Stand-in for MicroEmulator's javax.microedition.media.Manager, which it replaces on the class
 * path: MicroEmulator's has no camera, and its tones need a sound device. It holds only the
 * members that the game calls.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

    // Gives the camera stand-in for "capture://video"; like MicroEmulator's, null for the rest.
    public static Player createPlayer(final String locator) throws IOException, MediaException {
        return "capture://video".equals(locator) ? new CameraPlayerStandIn() : null;
    }

    // Stands in for the tone generator: prints the tone instead of sounding it.
    public static void playTone(final int note, final int duration, final int volume)
            throws MediaException {
        // Unlike the MIDP Manager, no note or duration range check; nothing throws.
        System.out.println("tone " + note + " for " + duration + " ms at volume " + volume);
    }
}
