/*
 * Image loading listener for a video thumbnail that reacts only to failure. When the first request
 * for a video's thumbnail fails, it starts a second load for the same video id into the holder's
 * thumbnail view, with the adapter's shared options and no listener, so a second failure ends the
 * chain there.
 */
package app.designs;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ThumbnailFallbackListener implements ImageLoadingListener {
    public final VideosAdapter.VideoViewHolder holder;
    public final String videoId;

    public ThumbnailFallbackListener(VideosAdapter.VideoViewHolder holder, String videoId) {
        this.holder = holder;
        this.videoId = videoId;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    // falls back to the medium quality thumbnail
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason fail) {
        String thumbnailUrl = "https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg";
        ImageLoader.getInstance().displayImage(thumbnailUrl, new ImageViewAware(holder.thumbnail),
                holder.adapter.imageOptions, null, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
