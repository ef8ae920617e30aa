package utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    /**
     * Writes the bitmap as a PNG into Pictures/Mehndi Designs, has the media scanner index it so
     * the gallery shows it, and tells the user.
     */
    public static void saveImage(Activity activity, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mehndi Designs");
        folder.mkdirs();
        File image = new File(folder, "Mehndi_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream stream = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            Toast.makeText(activity, "Picture could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{image.getAbsolutePath()}, new String[]{"image/png"}, null);
        Toast.makeText(activity, "Picture Has Been Saved To Gallery", Toast.LENGTH_SHORT).show();
    }
}
