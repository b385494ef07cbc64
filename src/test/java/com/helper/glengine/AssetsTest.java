/*
 * Checks the asset loaders in COpenGLHelper and COpenGLBitmapFont against the app's test assets.
 * It covers texture formats and the details array each one fills, the power-of-two helper, font
 * header and width reads, and raw and text reads from assets. Each test runs on an activity that
 * GameTestBase has started.
 */
package com.helper.glengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import hu.appcoder.solitaire.R;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

public class AssetsTest extends GameTestBase {

    @Test
    public void pkmTextureLoadsWithMipFilesSkippingMissingLevel() {
        // etc_1.pkm is missing; etc_2.pkm is there.
        int[] details = new int[4];
        assertTrue(COpenGLHelper.loadTexture("etc", 3, 0, details));
        // In each case the fourth detail equals the first two multiplied together and by the third
        // divided by 8: here 8 × 8 × 24 / 8 = 192.
        assertArrayEquals(new int[] {8, 8, 24, 8 * 8 * 3}, details);
    }

    @Test
    public void pngTextureDetailsFollowPaletteSize() {
        int[] details = new int[4];
        assertTrue(COpenGLHelper.loadTexture("tex", 0, 0, details));
        assertArrayEquals(new int[] {16, 16, 32, 16 * 16 * 4}, details);
        // A palette argument of 4 gives one byte per pixel plus 16 four-byte entries, 256 + 64 =
        // 320; 8 gives 256 + 1024 = 1280. The entry count is 2 to the power of that argument.
        COpenGLHelper.loadTexture("tex", 1, 4, details);
        assertEquals(16 * 16 + 16 * 4, details[3]);
        COpenGLHelper.loadTexture("tex", 1, 8, details);
        assertEquals(16 * 16 + 256 * 4, details[3]);
    }

    @Test
    public void jpgTextureWhenPngMissingOrBrokenAndFalseWhenNothing() {
        int[] details = new int[4];
        // The name resolves to the 16 × 8 photo.jpg here.
        assertTrue(COpenGLHelper.loadTexture("photo", 1, 0, details));
        assertArrayEquals(new int[] {16, 8, 32, 16 * 8 * 4}, details);
        // broken.png does not decode, as on a device; broken.jpg is a copy of photo.jpg.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertTrue(COpenGLHelper.loadTexture("broken", 1, 0, details));
        assertArrayEquals(new int[] {16, 8, 32, 16 * 8 * 4}, details);
        // With neither format present the loader returns false.
        assertFalse(COpenGLHelper.loadTexture("missing", 1, 0, details));
    }

    @Test
    public void bitmapAndResourceTexturesKeepCallerBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        COpenGLHelper.loadGLTextureFromBitmap(bitmap, 0, 0, -1);
        // The loader must not recycle a bitmap it was handed, because the caller still owns it.
        assertFalse(bitmap.isRecycled());
        COpenGLHelper.loadGLTextureFromResource(R.drawable.icon, true, 0, 0);
    }

    @Test
    public void nextHighestPowerOfTwo() {
        // Powers of two stay as they are, other values round up, and 0 stays 0.
        assertEquals(128, COpenGLHelper.getNextHighestPO2(100));
        assertEquals(64, COpenGLHelper.getNextHighestPO2(64));
        assertEquals(1, COpenGLHelper.getNextHighestPO2(1));
        assertEquals(0, COpenGLHelper.getNextHighestPO2(0));
    }

    @Test
    public void createFontReadsHeaderAndWidths() {
        int[] widths = new int[256], header = new int[6];
        assertTrue(COpenGLHelper.CreateFont("font.fnt", widths, header));
        assertArrayEquals(new int[] {8, 8, 4, 4, 32, 8}, header);
        // The asserts fit a width of i % 5 for character i: 3 for 3 and 0 for 255.
        assertEquals(3, widths[3]);
        assertEquals(255 % 5, widths[255]);
        // A font with a bad signature makes CreateFont return false, while LoadFontAlt throws
        // IOException for the same file.
        assertFalse(COpenGLHelper.CreateFont("bad.fnt", widths, header));
    }

    @Test
    public void loadFontAltReadsFontAndThrowsOnBadSignature() throws IOException {
        COpenGLBitmapFont font = new COpenGLBitmapFont(activity);
        assertTrue(font.LoadFontAlt("font.fnt"));
        assertEquals(2, font.colCount);
        assertEquals(4, font.charWidth[4]);
        assertThrows(IOException.class, () -> new COpenGLBitmapFont(activity).LoadFontAlt("bad.fnt"));
    }

    @Test
    public void assetBuffersAndText() {
        // text.txt holds "Hello, engine!\nline two\n".
        assertEquals(24, COpenGLHelper.GetAssetBufferSize("text.txt"));
        // The size is the byte count of the 24-character text, and -1 for an absent asset.
        assertEquals(-1, COpenGLHelper.GetAssetBufferSize("missing.txt"));
        byte[] data = new byte[6];
        // Reads 6 bytes from offset 7, the word "engine". From offset 20 only 4 bytes remain, so a
        // read of 6 fails.
        assertTrue(COpenGLHelper.GetAssetBuffer("text.txt", 7, 6, data));
        assertEquals("engine", new String(data));
        assertFalse(COpenGLHelper.GetAssetBuffer("text.txt", 20, 6, data));

        int[] read = new int[1];
        assertEquals("engine", COpenGLHelper.GetAssetTxtString("text.txt", 7, 6, read));
        assertEquals(6, read[0]);
        // A length of 0 reads from offset 15 onward, here the 9 characters "line two\n", and the
        // count comes back in read[0].
        assertEquals("line two\n", COpenGLHelper.GetAssetTxtString("text.txt", 15, 0, read));
        assertEquals(9, read[0]);
        // GetStream gives null for an absent asset rather than throwing.
        assertNull(COpenGLHelper.GetStream("missing.png"));
    }
}
