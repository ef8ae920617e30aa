package app.designs;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Pager over the asset images listed in imagePaths under folder.
 */
public class ImagePagerAdapter extends p1.a_2 {
    public Bitmap currentBitmap;
    public Activity activity;
    public List<String> imagePaths;
    public String folder;

    public ImagePagerAdapter(Activity activity, String folder, List<String> imagePaths, boolean cancelable) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.folder = folder;
    }
    @Override
    public void a(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public int b() {
        return imagePaths.size();
    }

    /**
     * Opens fileName relative to the assets root and decodes it. If opening fails, the exception
     * is printed and decoding still goes ahead with the null stream.
     */
    public final Bitmap loadBitmap(String fileName) {
        String imageDetails = "Details are: " + fileName;
        Log.d("ImageDetails", imageDetails);
        AssetManager assetManager = activity.getApplicationContext().getAssets();

        InputStream is = null;
        try {
            is = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(is);
        return bitmap;
    }
}
