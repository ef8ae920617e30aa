/*
 * Final, UI-thread step of sharing: turns the cached images/image.png into a content URI through
 * FileProvider, closes the progress dialog and opens a chooser with an ACTION_SEND intent carrying
 * that URI.
 */
package app.designs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class ShareImageRunnable implements Runnable {
    public final ImagePagerAdapter adapter;
    public final ProgressDialog progressDialog;

    @Override
    public final void run() {

        File imagePath = new File(adapter.activity.getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");

        // Authority is the package name plus .fileprovider; getUriForFile throws
        // IllegalArgumentException when no provider with matching paths covers this file.
        Uri contentUri = FileProvider.getUriForFile(adapter.activity,
                adapter.activity.getPackageName() + ".fileprovider", newFile);
        progressDialog.dismiss();

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read the URI; its MIME type comes from the resolver, which
            // FileProvider answers from the file extension.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, adapter.activity.getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            adapter.activity.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }

    public ShareImageRunnable(ImagePagerAdapter adapter, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
    }
}
