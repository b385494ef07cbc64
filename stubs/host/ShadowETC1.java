package host;

import android.opengl.ETC1;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the ETC1 natives that ETC1Util.createTexture uses, which do nothing under
 * Robolectric. Reads the 16-byte PKM header: "PKM ", version "10", then big-endian 16-bit format,
 * padded width, padded height, width and height.
 */
@Implements(ETC1.class)
public class ShadowETC1 {

    @Implementation
    protected static boolean isValid(Buffer header) {
        ByteBuffer b = (ByteBuffer) header;
        byte[] magic = new byte[6];
        for (int i = 0; i < 6; i++)
            magic[i] = b.get(i);
        int paddedWidth = field(header, 8), paddedHeight = field(header, 10);
        int width = getWidth(header), height = getHeight(header);
        // Format 0 is ETC1_RGB_NO_MIPMAPS; the padded size is the size rounded up to 4x4 blocks.
        return new String(magic).equals("PKM 10") && field(header, 6) == 0
                && paddedWidth >= width && paddedWidth - width < 4
                && paddedHeight >= height && paddedHeight - height < 4;
    }

    @Implementation
    protected static int getWidth(Buffer header) {
        return field(header, 12);
    }

    @Implementation
    protected static int getHeight(Buffer header) {
        return field(header, 14);
    }

    /** Each 4x4 block of pixels takes 8 bytes. */
    @Implementation
    protected static int getEncodedDataSize(int width, int height) {
        return ((width + 3) & ~3) * ((height + 3) & ~3) / 2;
    }

    private static int field(Buffer header, int offset) {
        ByteBuffer b = (ByteBuffer) header;
        return (b.get(offset) & 0xff) << 8 | (b.get(offset + 1) & 0xff);
    }
}
