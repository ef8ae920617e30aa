package app.designs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvinia.mehndidesigns.Activity.ViewDesignActivity;

import utils.ImageSaver;

/**
 * Saves the current page's asset image through ViewDesignActivity; in any other activity a click
 * does nothing.
 */
public class SaveImageClickListener implements View.OnClickListener {
    public final ImagePagerAdapter adapter;
    public final int position;

    public SaveImageClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Handle save action
        // Decodes the bitmap from assets again on every click and stores it on the adapter.
        adapter.currentBitmap = adapter.loadBitmap(adapter.folder + "/" + adapter.imagePaths.get(position));
        Activity activity = adapter.activity;
        if (activity instanceof ViewDesignActivity) {
            ViewDesignActivity viewDesignActivity = (ViewDesignActivity) activity;
            Bitmap bitmap = adapter.currentBitmap;
            viewDesignActivity.designBitmap = bitmap;
            // designBitmap is set before this check. From API 29 the image is saved directly;
            // below that, saving depends on the WRITE_EXTERNAL_STORAGE check, and otherwise
            // request code 101 goes out with that permission.
            if (Build.VERSION.SDK_INT >= 29) {
                ImageSaver.saveImage(viewDesignActivity, bitmap);
            } else if (ContextCompat.checkSelfPermission(viewDesignActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                ImageSaver.saveImage(viewDesignActivity, bitmap);
            } else {
                ActivityCompat.requestPermissions(viewDesignActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
            }
        }
    }
}
