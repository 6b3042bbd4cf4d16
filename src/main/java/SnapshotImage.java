/*
 * Decodes encoded image bytes with MIDP Image, reads every source pixel as an ARGB int, and
 * resamples them into a new width by height image.
 */
import javax.microedition.lcdui.Image;

/**
 * A camera snapshot, decoded and scaled to width x height.
 */
public final class SnapshotImage {

    public final Image image;

    public SnapshotImage(final byte data[], final boolean processAlpha,
            final int width, final int height) {
        final Image source = Image.createImage(data, 0, data.length);
        final int sourceW = source.getWidth();
        final int sourceH = source.getHeight();
        final int sourcePixels[] = new int[sourceW * sourceH];
        source.getRGB(sourcePixels, 0, sourceW, 0, 0, sourceW, sourceH);

        // Nearest neighbour: each pixel takes the source pixel under its centre.
        final int pixels[] = new int[width * height];
        // The index stays below the source size because 2x+1 < 2width. Worked example, 40 wide to
        // 52: x=25 reads column 51*40/104=19 and x=26 reads 53*40/104=20.
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                pixels[y * width + x] = sourcePixels[((2 * y + 1) * sourceH / (2 * height))
                        * sourceW + (2 * x + 1) * sourceW / (2 * width)];
        // With processAlpha false, MIDP treats every pixel as opaque.
        image = Image.createRGBImage(pixels, width, height, processAlpha);
    }
}
