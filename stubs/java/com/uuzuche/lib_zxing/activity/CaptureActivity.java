package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

/**
 * Stand-in for the QR scanner library's capture screen, which no registry here serves. The camera
 * frame is the image file named by the system property "capture.image": its QR code is decoded
 * and handed back under "result_string" with RESULT_OK; with no code the screen is cancelled.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty("capture.image");
        Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        String text = frame == null ? null : decode(frame);
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result_string", text));
        }
        finish();
    }

    private static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            // The detector misses a few codes drawn without noise (about 1 in 300 of the login
            // codes); a frame that holds only the code is then read as a pure barcode.
            try {
                return reader.decode(bitmap, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            } catch (ReaderException notPure) {
                return null;
            }
        }
    }
}
