/*
 * Checks that each bitmap from CodeBitmaps reads back with ZXing to the text it was made from, at
 * no less than the asserted sizes.
 */
package com.ixdelin.mobile.module.account;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixdelin.mobile.module.account.barcode.CodeBitmaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeBitmapsTest {

    /**
     * Copies the ARGB pixels row by row, with the stride equal to the width, into a luminance
     * source; MultiFormatReader tries the known formats and throws when none is found.
     */
    private String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void qrCodeDecodesBackAtLeast200() throws Exception {
        // A requested size of 100 still yields a 200 by 200 image.
        Bitmap qr = CodeBitmaps.createQrCode("订单 B1", 100, null);
        assertEquals(200, qr.getWidth());
        assertEquals(200, qr.getHeight());
        assertEquals("订单 B1", decode(qr));
    }

    @Test
    public void barcodeDecodesBackAtLeast200By50() throws Exception {
        // A height of 10 is raised to 50, and the width comes out at 200.
        Bitmap barcode = CodeBitmaps.createBarcode("B20261216", null, 10);
        assertEquals(200, barcode.getWidth());
        assertEquals(50, barcode.getHeight());
        assertEquals("B20261216", decode(barcode));
    }
}
