package app.designs;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shares the current page's image. It decodes the image on the main thread, then writes and shares
 * it off-thread behind a progress dialog.
 */
public class ShareImageClickListener implements View.OnClickListener {
    public final ImagePagerAdapter adapter;
    public final int position;

    public ShareImageClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Handle share action
        adapter.currentBitmap = adapter.loadBitmap(adapter.folder + "/" + adapter.imagePaths.get(position));
        Bitmap currentBitmap = adapter.currentBitmap;

        // Each click gets its own single-thread executor, shut down once its one task is in, so
        // its thread ends after the task; the main-looper handler brings the share step back to
        // the UI thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        ProgressDialog progressDialog = new ProgressDialog(adapter.activity);
        progressDialog.setMessage("Preparing Image");
        // Not cancelable, so the dialog stays up until ShareImageRunnable dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        executorService.execute(new SaveImageTask(adapter, currentBitmap, handler, progressDialog));
        executorService.shutdown();
    }
}
