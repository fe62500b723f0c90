/*
 * Decodes, transforms and saves one image off the UI thread, then reports back through a Handler.
 * The bitmap goes to WifiSupport.rotateBitmap with the rotation, colour and quality settings, is
 * encoded as PNG, and is written to the destination. The bytes are posted as message what 1, the
 * code PictureResultHandler acts on.
 */
package ui.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import support.WifiSupport;

public final class SaveBitmapThread extends Thread {
    public final Handler mHandler;
    public final File mSrc;
    public final File mDst;
    public final int mRotate;
    public final String mBgColor;
    public final int mQuality;

    public SaveBitmapThread(Handler handler, File src, File dst, int rotate, String color, int quality) {
        mHandler = handler;
        mSrc = src;
        mDst = dst;
        mRotate = rotate;
        mBgColor = color;
        mQuality = quality;
    }

    @Override
    public final void run() {
        FileOutputStream fos = null;
        ByteArrayOutputStream stream = null;
        Bitmap bitmap = BitmapFactory.decodeFile(mSrc.getAbsolutePath());
        bitmap = WifiSupport.rotateBitmap(bitmap, mRotate, mBgColor, mQuality);
        byte[] bytes = null;
        try {
            fos = new FileOutputStream(mDst);
            stream = new ByteArrayOutputStream();
            // The same byte array is written to disk and sent to the handler, so the screen shows
            // exactly what was saved without reading the file back.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            bytes = stream.toByteArray();
            fos.write(bytes, 0, bytes.length);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write reports no image
            bytes = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sent after both streams close, on success or failure; obj is null when anything in the
        // try block threw, which the handler treats as a failed save.
        mHandler.sendMessage(mHandler.obtainMessage(1, bytes));
    }
}
