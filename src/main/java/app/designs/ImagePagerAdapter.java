/*
 * Backs a ViewPager of full-size design images read straight from the app assets. Each page is
 * inflated, filled by decoding folder plus path from assets on the spot, given save and share
 * handlers for its position, and added to the container. Those handlers decode the same asset
 * again and store it in currentBitmap before saving or sharing, and they reach activity, folder
 * and imagePaths through this adapter.
 */
package app.designs;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvinia.mehndidesigns.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Last bitmap loaded by a save or share click; building a page never sets it.
     */
    public Bitmap currentBitmap;
    public Activity activity;
    public List<String> imagePaths;
    /**
     * Asset subfolder prefixed to every entry of imagePaths, e.g. folder "bridal" and path "a.jpg"
     * open bridal/a.jpg.
     */
    public String folder;

    public ImagePagerAdapter(Activity activity, String folder, List<String> imagePaths, boolean savePermission) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.folder = folder;
    }
    /**
     * A page: the file's image with its save and share buttons.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = activity.getLayoutInflater().inflate(R.layout.item_view_design, container, false);
        ImageView image = page.findViewById(R.id.imgDisplay);
        image.setImageBitmap(loadBitmap(folder + "/" + imagePaths.get(position)));
        page.findViewById(R.id.save).setOnClickListener(new SaveImageClickListener(this, position));
        page.findViewById(R.id.share).setOnClickListener(new ShareImageClickListener(this, position));
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, which instantiateItem returns.
        return view == object;
    }

    /**
     * Casts the key to RelativeLayout, so the page layout's root must be one.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    /**
     * Opens fileName relative to the assets root, decodes it and closes the stream. If opening
     * fails, the exception is printed and decoding still goes ahead with the null stream.
     */
    public final Bitmap loadBitmap(String fileName) {
        String imageDetails = "Details are: " + fileName;
        Log.d("ImageDetails", imageDetails);
        AssetManager assetManager = activity.getApplicationContext().getAssets();

        // Stays null when open fails, so the close below is skipped.
        InputStream is = null;
        try {
            is = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
