/*
 * Turns a string into a QR code or a Code 128 barcode bitmap with ZXing. Both public methods raise
 * missing or small sizes to a floor, encode with a UTF-8 hint and paint the resulting matrix
 * through toBitmap. Either returns null when encoding throws.
 */
package com.ixdelin.mobile.module.account.barcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class CodeBitmaps {

    /**
     * Paints set cells black and clear cells white in an RGB_565 bitmap of the matrix size; if a
     * pixel write throws, the partly filled bitmap is returned.
     */
    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        for (int i = 0; i < width; i ++) {
            for (int j = 0; j < height; j ++) {
                try {
                    bitmap.setPixel(i, j, matrix.get(i, j)? 0xFF000000 : 0xFFFFFFFF);
                }catch (Exception e) {
                    System.out.println(e.getMessage());
                    return bitmap;
                }
            }
        }
        return bitmap;
    }

    public static Bitmap createQrCode(String content, Integer width, Integer height){
        Bitmap qrBitmap = null;
        // Sizes under 200 are raised to 200, so a request of 120 by 300 encodes at 200 by 300.
        if (width == null || width < 200) {
            width = 200;
        }
        if (height == null || height < 200) {
            height = 200;
        }

        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            qrBitmap = toBitmap(matrix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null if encoding failed, so callers must check before use.
        return qrBitmap;
    }

    public static Bitmap createBarcode(String content, Integer width, Integer height){
        Bitmap barcodeBitmap = null;
        if (width == null || width < 200) {
            width = 200;
        }
        // Barcodes get a lower height floor of 50, so 200 by 30 becomes 200 by 50.
        if (height == null || height < 50) {
            height = 50;
        }

        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.CODE_128, width, height, hints);
            barcodeBitmap = toBitmap(matrix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return barcodeBitmap;
    }
}
