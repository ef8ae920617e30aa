/*
 * Pages through design images stored in the app's assets, showing one zoomable image per page with
 * buttons to save a design to the gallery or share it. Each page decodes its asset from
 * folderimage joined with the file name. Save hands a freshly decoded bitmap to
 * ViewDesignActivity's runDownloadTask. Share inserts the bitmap into the media store and opens a
 * share chooser. The bitmap field is shared by all pages and their clicks and is overwritten by
 * each decode, so both buttons decode again before using it.
 */
package com.lanvinia.mehndidesigns.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvinia.mehndidesigns.Activity.ViewDesignActivity;
import com.lanvinia.mehndidesigns.Helpers.TouchImageView;
import com.lanvinia.mehndidesigns.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ViewDesignAdapter extends PagerAdapter {

    /**
     * Holds the last bitmap decoded by any page or click. The pager builds neighbouring pages
     * ahead of time, so this may belong to a page other than the one on screen.
     */
    Bitmap bitmap;
    /**
     * Share is refused with a toast when this is false; save does not check it.
     */
    boolean savePermission;
    /**
     * File names relative to folderimage; the list size is the page count.
     */
    List<String> imagePaths;
    private Activity _activity;
    private LayoutInflater inflater;
    String folderimage;

    public ViewDesignAdapter(Activity activity, String folderimage, List<String> imagePaths, boolean savePermission) {
        this._activity = activity;
        this.imagePaths = imagePaths;
        this.savePermission = savePermission;
        this.folderimage = folderimage;
    }

    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the inflated root view itself, which this cast
        // expects to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) _activity.getLayoutInflater();
        View viewLayout = inflater.inflate(R.layout.item_view_design, container,
                false);
        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
        Button saveBut = (Button) viewLayout.findViewById(R.id.save);
        Button shareBut = (Button) viewLayout.findViewById(R.id.share);

        // The asset path joins folder and name: folder designs with name d1.jpg gives
        // designs/d1.jpg.
        bitmap = getBitmapFromAsset(folderimage + "/" + imagePaths.get(position));
        Log.d("ImageDetails", "Details are: " + position + ", " + imagePaths.get(position));
        imgDisplay.setImageBitmap(bitmap);

        saveBut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Decodes again instead of reading the field, since the field may now hold another
                // page's bitmap.
                bitmap = getBitmapFromAsset(folderimage + "/" + imagePaths.get(position));

                // Saving happens only inside ViewDesignActivity; in any other activity the click
                // does nothing.
                if (_activity instanceof ViewDesignActivity) {
                    ((ViewDesignActivity) _activity).runDownloadTask(bitmap);
                }

            }
        });

        shareBut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (savePermission) {
                    bitmap = getBitmapFromAsset(folderimage + "/" + imagePaths.get(position));
                    Share_Image(bitmap);
                } else if (!savePermission) {
                    Toast.makeText(_activity, "Design can't be share because the app need permission to storage.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        ((ViewPager) container).addView(viewLayout);
        return viewLayout;
    }

    /**
     * Opens the asset stream, decodes it and closes it. An open failure is only logged, and
     * BitmapFactory returns null for data it can't decode.
     */
    private Bitmap getBitmapFromAsset(String imagePath) {
        Log.d("ImageDetails", "Details are: " + imagePath);
        AssetManager assetManager = _activity.getApplicationContext().getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Removes the same root view that instantiateItem added.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    /**
     * Writes the shared bitmap field as a PNG into a Mehndi Designs folder under the public
     * Pictures directory, then asks the media scanner to index the file. The toast in
     * onPostExecute runs on the UI thread.
     */
    private class DownloadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            String timeStamp = new SimpleDateFormat(
                    "yyyyMMdd_HHmmss").format(new Date());
            String imgstring = "JPEG_" + timeStamp + "_";

            String externalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Mehndi Designs";

            File myDir = new File(externalPath);

            if (!myDir.exists()) {
                File mydir = new File(externalPath);
                mydir.mkdirs();
            }
            File image = null;

            try {
                // createTempFile adds a unique number between the prefix and the suffix, so two
                // saves within the same second still get distinct names.
                image = File.createTempFile(imgstring, ".png", myDir);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String mCurrentPhotoPath = image.getAbsolutePath();

            FileOutputStream stream = null;
            try {

                stream = new FileOutputStream(image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            try {
                stream.flush();
                stream.close();
            } catch (IOException e) {

                e.printStackTrace();
            }

            // The broadcast makes the gallery pick up the new file without waiting for a full
            // rescan.
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(mCurrentPhotoPath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            _activity.sendBroadcast(mediaScanIntent);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Toast.makeText(_activity, "Picture Has Been Saved To Gallery", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Writes a JPEG named fileName under /sdcard/Mehndi Designs. If that name already exists, it
     * first writes a copy whose name has the current date appended, and then writes the original
     * name as well.
     */
    private void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {

        Date c = Calendar.getInstance().getTime();
        File direct = new File(Environment.getExternalStorageDirectory() + "/Images");

        if (!direct.exists()) {
            File wallpaperDirectory = new File("/sdcard/Mehndi Designs/");
            wallpaperDirectory.mkdirs();
        }

        File file = new File(new File("/sdcard/Mehndi Designs/"), fileName + ".jpg");
        if (file.exists()) {

            String name = fileName + c;

            String photo = name;
            String photofile = photo + ".jpg";

            File saveFol = new File(new File("/sdcard/Mehndi Designs/"), photofile);
            try {

                FileOutputStream out = new FileOutputStream(saveFol);
                imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts the bitmap into the media store to get a content URI that another app can read, then
     * offers that URI through a chooser.
     */
    public void Share_Image(Bitmap bitmap) {
        String path = MediaStore.Images.Media.insertImage(_activity.getContentResolver(), bitmap, "This Image is Shared from Mehndi Designs 2018", null);
        // insertImage gives null when the media store refuses the image.
        if (path == null) {
            Toast.makeText(_activity, "Design can't be shared.", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse(path);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("image/*");
        _activity.startActivity(Intent.createChooser(share, "Share Image"));

    }
}
