/*
 * Binds design thumbnails into a RecyclerView in one of two modes chosen by local. In local mode
 * each row loads an asset image from folder through Universal Image Loader, with a colour
 * placeholder while it loads and a fade on first display. Otherwise rows are sized taller, nothing
 * is loaded and one extra trailing row is added. Every bind attaches a fresh DesignClickListener
 * that reports clicks to the public listener field, which callers assign after construction.
 */
package app.designs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvinia.mehndidesigns.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;
import java.util.Random;

import helper.MemoryCache;
import listeners.OnRecyclerItemClick;
import models.DesignItem;

public class DesignsAdapter extends RecyclerView.Adapter {

    /**
     * Row data; in local mode each entry's fileName is appended to folder to form the asset URL.
     */
    public List<DesignItem> items;

    public boolean local;
    /**
     * Read only at click time by DesignClickListener, so it can be set or swapped after binding;
     * while null, clicks do nothing.
     */
    public OnRecyclerItemClick listener;
    public String folder;
    public Context context;

    public DesignsAdapter(Context context, List<DesignItem> items, int columns, String folder, boolean local) {
        this.context = context;
        this.items = items;
        this.local = local;
        this.folder = folder;
    }

    /**
     * Full width of the default display in pixels, used to size each row from half the screen
     * width.
     */
    public static int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    @Override
    public int getItemCount() {
        // Non-local mode reports one row more than items holds; e.g. 10 designs give 11 rows, the
        // last at position 10.
        if (local)
            return items.size();
        else
            return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

        DesignViewHolder holder = (DesignViewHolder) vh;

        Log.d("url", "is local: " + Boolean.toString(local));
        if (local) {
            // Height is half the screen width, halved as an int first, divided by 1.1: a
            // 1080-pixel screen gives 540 / 1.1 = 490.9, cast down to 490.
            holder.image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) ((getScreenWidth(context) / 2) / 1.1)));
            final String url = "assets://" + folder + "/" + items.get(position).fileName;
            Log.d("url", url);
            // The shared MemoryCache is created lazily on the first local bind if no instance
            // exists yet.
            if (MemoryCache.instance == null) {
                MemoryCache.instance = new MemoryCache(1);
            }
            ImageView image = holder.image;
            // Chooses between two option sets that differ only in the placeholder: a random opaque
            // colour here, plain white in the else branch.
            if (!url.contains("file://") && !url.contains("drawable://")) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                // random background colour while the image loads
                Random random = new Random();
                int color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                builder.showImageOnLoading(new ColorDrawable(color));
                builder.showImageForEmptyUri(R.mipmap.ic_launcher);
                builder.showImageOnFail(R.mipmap.ic_launcher);
                // Decoded images are cached in memory and on disk, EXIF orientation is honoured,
                // and RGB_565 stores two bytes per pixel with no alpha.
                builder.cacheInMemory(true);
                builder.cacheOnDisk(true);
                builder.considerExifParams(true);
                Bitmap.Config config = Bitmap.Config.RGB_565;
                builder.bitmapConfig(config);
                builder.imageScaleType(ImageScaleType.EXACTLY);
                // FadeInListener fades each URL in only on its first completed load.
                imageLoader.displayImage(url, image, builder.build(), new VideosAdapter.FadeInListener());
            } else {
                ImageLoader imageLoader = ImageLoader.getInstance();
                int color = Color.argb(255, 255, 255, 255);
                ColorDrawable drawable = new ColorDrawable(color);
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                builder.showImageOnLoading(drawable);
                builder.showImageForEmptyUri(R.mipmap.ic_launcher);
                builder.showImageOnFail(R.mipmap.ic_launcher);
                builder.cacheInMemory(true);
                builder.cacheOnDisk(true);
                builder.considerExifParams(true);
                Bitmap.Config config = Bitmap.Config.RGB_565;
                builder.bitmapConfig(config);
                builder.imageScaleType(ImageScaleType.EXACTLY);
                imageLoader.displayImage(url, image, builder.build(), new VideosAdapter.FadeInListener());
            }
        } else {

            if (position < items.size()) {

                final DesignItem item = items.get(position);

            }

            // Non-local rows are taller: 540 / 0.71 = 760.56, cast to 760 on a 1080-pixel screen;
            // FrameLayout params are used here instead of RelativeLayout ones.
            holder.image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) ((getScreenWidth(context) / 2) / 0.71)));

            // The trailing row is still bound, but its image is disabled so it reacts to no
            // clicks; a design's row enables it again when it reuses that holder.
            if (position == items.size()) {
                holder.image.setEnabled(false);
            } else {
                holder.image.setEnabled(true);
            }


        }


        // A new listener is made on every bind so the captured position matches the row now shown;
        // the trailing row gets position items.size().
        holder.image.setOnClickListener(new DesignClickListener(this, holder, position));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.items_designs_list, parent, false);
        return new DesignViewHolder(view);
    }

    /**
     * Caches the row's image view, found once per holder, so binds skip the lookup.
     */
    public static class DesignViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public DesignViewHolder(View designsview) {
            super(designsview);
            image = (ImageView) designsview.findViewById(R.id.pic_items);
        }
    }
}
