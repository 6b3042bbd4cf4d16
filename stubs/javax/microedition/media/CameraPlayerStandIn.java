/*
 * Stand-in for the phone's camera, which MicroEmulator does not have: a Player that is its own
 * VideoControl. Its picture is the image file named by the system property camera.image; the
 * viewfinder shows it and getSnapshot returns its bytes. With no picture it cannot shoot.
 */
package javax.microedition.media;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.media.control.VideoControl;
import org.microemu.midp.media.BasicPlayer;

final class CameraPlayerStandIn extends BasicPlayer implements VideoControl {

    public Control getControl(final String controlType) {
        return "VideoControl".equals(controlType) ? this : null;
    }

    public Control[] getControls() {
        return new Control[] { this };
    }

    public String getContentType() {
        return null;
    }

    public void close() {
        setState(CLOSED);
    }

    public Object initDisplayMode(final int mode, final Object arg) {
        Image picture = null;
        try {
            final byte data[] = getSnapshot(null);
            picture = Image.createImage(data, 0, data.length);
        } catch (final MediaException e) {
            // No picture: the viewfinder stays empty.
        }
        return new ImageItem(null, picture, Item.LAYOUT_DEFAULT, "viewfinder");
    }

    // The Form lays the viewfinder out, so its place, size and visibility are left to it.
    public void setDisplayLocation(final int x, final int y) {
    }

    public void setDisplaySize(final int width, final int height) {
    }

    public void setVisible(final boolean visible) {
    }

    /**
     * imageType is ignored and the file's bytes come back as stored, whereas a real VideoControl
     * encodes the snapshot in the format asked for, PNG when null.
     */
    public byte[] getSnapshot(final String imageType) throws MediaException {
        final String file = System.getProperty("camera.image");
        try {
            if (file != null)
                return Files.readAllBytes(Paths.get(file));
        } catch (final IOException e) {
            e.printStackTrace();
        }
        throw new MediaException("Failed to take snapshot");
    }
}
