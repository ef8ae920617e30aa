/*
 * Background step of sharing: writes the bitmap as a PNG to images/image.png under the activity's
 * cache directory, overwriting any earlier copy, then posts a ShareImageRunnable to the given
 * handler to finish on that handler's thread. The progress dialog is only passed along for that
 * runnable to dismiss.
 */
package app.designs;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveImageTask implements Runnable {
    public final ImagePagerAdapter adapter;
    public final Bitmap bitmap;
    public final Handler handler;
    public final ProgressDialog progressDialog;

    @Override
    public final void run() {

        try {
            File imagePath = new File(adapter.activity.getCacheDir(), "images");
            imagePath.mkdirs();

            FileOutputStream fos = new FileOutputStream(imagePath + "/image.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Posted even after a write failure, so the dialog still gets closed.
        handler.post(new ShareImageRunnable(adapter, progressDialog));
    }

    public SaveImageTask(ImagePagerAdapter adapter, Bitmap bitmap, Handler handler, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.bitmap = bitmap;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }
}
