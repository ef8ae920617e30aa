package app.designs;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Callbacks for loading the max-resolution thumbnail; only the failure callback does anything.
 */
public class ThumbnailFallbackListener implements y4.a_2 {
    public final VideosAdapter.VideoViewHolder holder;
    public final String videoId;

    public ThumbnailFallbackListener(VideosAdapter.VideoViewHolder holder, String videoId) {
        this.holder = holder;
        this.videoId = videoId;
    }

    @Override
    public void g(String imageUri, View view) {
    }

    // falls back to the medium quality thumbnail
    @Override
    public void i(String imageUri, View view, n6.a_2 fail) {
        // Same video id; only the file name changes from maxresdefault.jpg to mqdefault.jpg.
        String thumbnailUrl = "https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg";
        r4.d_2.d().c(thumbnailUrl, new x4.b_2(holder.thumbnail),
                holder.adapter.imageOptions, null, null);
    }

    @Override
    public void d(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void k(String imageUri, View view) {

    }
}
