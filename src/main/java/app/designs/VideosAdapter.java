/*
 * Lists YouTube videos in a RecyclerView with favourite, play and share controls and a title
 * search. Only VideoItem entries in items are rendered; each bind checks the local "system" SQLite
 * table favorit to paint the favourite state, loads the high-resolution thumbnail with a fallback,
 * and wires play and share actions. Toggling a favourite goes through FavouriteClickListener,
 * which inserts directly or confirms removal in a dialog before deleting. VideoFilter searches the
 * full videos list and swaps the result into items.
 */
package app.designs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvinia.mehndidesigns.Activity.PlayVidActivity;
import com.lanvinia.mehndidesigns.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import models.VideoItem;
import xyz.hanks.library.bang.SmallBangView;

public class VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {
    /**
     * Prefix joined with a video id to form the link sent by the share button.
     */
    public String videoUrlPrefix = "https://www.youtube.com/watch?v=";
    /**
     * Rows currently shown; replaced wholesale by VideoFilter results.
     */
    public List<Object> items;
    public Activity activity;
    /**
     * When true, confirming removal of a favourite also deletes its row from the list.
     */
    public boolean removable;

    /**
     * Holds the view most recently inflated by onCreateViewHolder; each new holder overwrites it.
     */
    public View itemView;
    /**
     * Cursor of the latest favourite click's lookup, closed before that click returns.
     */
    public Cursor cursor;
    /**
     * Handle opened by each favourite click; on the remove path it stays open through the
     * confirmation dialog and is closed by either dialog button.
     */
    public SQLiteDatabase database;
    /**
     * Full, unfiltered list that VideoFilter searches; items may be a subset of it.
     */
    public List<VideoItem> videos;

    public VideoFilter filter;
    /**
     * Shared thumbnail options, rebuilt by each VideoViewHolder constructor and used by both the
     * first load and the fallback.
     */
    public DisplayImageOptions imageOptions;

    public VideosAdapter(Activity activity, List<Object> items, boolean removable, List<VideoItem> videos) {
        this.activity = activity;
        this.items = items;
        this.videos = videos;
        this.removable = removable;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only VideoItem entries get view type 0; any other object gets -1 and is skipped by
        // onBindViewHolder.
        if (items.get(position) instanceof VideoItem) {
            return 0;

        }
        return -1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {

            VideoViewHolder vholder = (VideoViewHolder) holder;
            final Button favouriteButton = vholder.favButton;
            final ImageView thumbnail = vholder.thumbnail;
            final TextView title = vholder.title;
            final SmallBangView likeHeart = vholder.likeHeart;
            final VideoItem item = (VideoItem) items.get(position);

            Button playButton = vholder.playButton;
            Button shareButton = vholder.shareButton;

            // Every bind opens the "system" database and looks up this video's id in favorit.link.
            // A hit shows the row as a favourite. Both handles are the bind's own and are closed
            // here; the adapter's fields belong to the favourite button's click.
            SQLiteDatabase database = activity.openOrCreateDatabase("system", 0, null);
            Cursor cursor = database.rawQuery("select * from favorit where link=?",
                    new String[]{String.valueOf(item.videoId)});

            if (cursor.moveToFirst()) {
                favouriteButton.setBackgroundResource(R.drawable.icon_favourite);
                likeHeart.setSelected(true);
            } else {
                favouriteButton.setBackgroundResource(R.drawable.unfavourite);
                likeHeart.setSelected(false);
            }
            cursor.close();
            database.close();

            // The position is captured now; ConfirmRemoveListener uses it to remove the row.
            favouriteButton.setOnClickListener(new FavouriteClickListener(this, item, likeHeart, favouriteButton, position));

            // Load Thumbnails
            String titleText = item.title.toString();
            String videoId = item.videoId;
            // The typeface is loaded from assets again on every bind.
            Typeface myfont = Typeface.createFromAsset(activity.getAssets(), "fonts/poetsenone_regular.ttf");
            title.setTypeface(myfont);
            title.setText(titleText);

            // Asks for the maximum-resolution image first; ThumbnailFallbackListener retries with
            // the medium one if this load fails.
            String url = "https://img.youtube.com/vi/" + videoId + "/maxresdefault.jpg";
            ImageLoader.getInstance().displayImage(
                    url,
                    thumbnail, imageOptions, new ThumbnailFallbackListener(vholder, videoId));

            // One listener shared by thumbnail, title and play button: opens PlayVidActivity with
            // the video id under "vid" and the title under "title".
            View.OnClickListener playVideoListener = new View.OnClickListener() {

                @Override
                public void onClick(View event) {
                    Intent in = new Intent(activity, PlayVidActivity.class);
                    in.putExtra("vid", item.videoId);
                    in.putExtra("title", item.title);
                    activity.startActivity(in);
                }
            };
            thumbnail.setOnClickListener(playVideoListener);
            title.setOnClickListener(playVideoListener);
            playButton.setOnClickListener(playVideoListener);
            // Shares the watch link as plain text, e.g. id abc gives videoUrlPrefix followed by
            // abc.
            shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, videoUrlPrefix + item.videoId);
                    activity.startActivity(Intent.createChooser(sendIntent, "Share"));
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_all_videolist, parent, false);
            holder = new VideoViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public Filter getFilter() {

        // One filter per adapter, made lazily and reused by later calls.
        if (filter == null) {
            filter = new VideoFilter();
        }
        return filter;
    }

    /**
     * Toggles one video's favourite state. It is declared inner, so the bare database and cursor
     * names refer to the outer adapter's fields, the same ones ConfirmRemoveListener reaches
     * through adapter.
     */
    public class FavouriteClickListener implements View.OnClickListener {
        public final VideosAdapter adapter;
        public final VideoItem item;
        public final SmallBangView likeHeart;
        public final Button favButton;
        public final int position;

        public FavouriteClickListener(VideosAdapter adapter, VideoItem item, SmallBangView likeHeart, Button favouriteButton, int position) {
            this.adapter = adapter;
            this.item = item;
            this.likeHeart = likeHeart;
            this.favButton = favouriteButton;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Apostrophes are stripped from the title, and the same stripped form is both inserted
            // and used in the delete, so the two match.
            String videoTitle = item.title.replaceAll("'", "");
            // Mode 0 is Context.MODE_PRIVATE; the database is opened again on every click.
            database = activity.openOrCreateDatabase("system", 0, null);
            cursor = database.rawQuery("select * from favorit where link=?",
                    new String[]{String.valueOf(item.videoId)});

            // Already a favourite, so removal is confirmed first; the dialog is not cancelable, so
            // it can only be left through its two buttons, each of which closes the database.
            if (cursor.moveToFirst()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setMessage("Do You Want To Delete Video From Favourites List?");
                ConfirmRemoveListener removeListener = new ConfirmRemoveListener(this, videoTitle);
                builder.setPositiveButton("Remove", removeListener);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                        database.close();
                    }
                };
                builder.setNegativeButton("Cancel", cancelListener);
                builder.create().show();
            } else {
                likeHeart.setSelected(true);
                likeHeart.likeAnimation();
                // Values go in by column position: stripped title first, then the video id as
                // link.
                database.execSQL("insert into favorit values(?,?)",
                        new Object[]{videoTitle, String.valueOf(item.videoId)});
                database.close();
                Toast.makeText(activity, "Video is Added to Your Favourites List", Toast.LENGTH_SHORT).show();
                favButton.setBackgroundResource(R.drawable.icon_favourite);
            }
            // Closed in both branches, after the dialog has been shown but before any of its
            // buttons is pressed.
            cursor.close();
        }

        /**
         * Positive button of the removal dialog; deletes the favorit row matching both stripped
         * title and id, then resets the heart and the button.
         */
        public class ConfirmRemoveListener implements DialogInterface.OnClickListener {
            public final FavouriteClickListener owner;
            public final String title;

            public ConfirmRemoveListener(FavouriteClickListener owner, String videoTitle) {
                this.owner = owner;
                this.title = videoTitle;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the database left open by the click that showed this dialog.
                owner.adapter.database.delete("favorit", "title=? and " + "link=?", new String[]{title, owner.item.videoId});
                owner.adapter.database.close();
                owner.likeHeart.setSelected(false);
                owner.likeHeart.likeAnimation();
                owner.favButton.setBackgroundResource(R.drawable.unfavourite);

                // Only a removable adapter also takes the row out of items, using the position
                // captured at bind time; the rows below are bound again with their new positions.
                if (owner.adapter.removable) {
                    owner.adapter.items.remove(owner.position);
                    owner.adapter.notifyItemRemoved(owner.position);
                    owner.adapter.notifyItemRangeChanged(owner.position, owner.adapter.items.size());
                }
            }
        }
    }

    /**
     * Fades an image in only the first time its URI finishes loading; the static synchronized list
     * remembers URIs already shown across every FadeInListener instance, so a later reload of the
     * same URI appears without the animation.
     */
    public static class FadeInListener extends
            SimpleImageLoadingListener {
        public static final List<String> loadedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                      Bitmap loadedBitmap) {
            // A null bitmap leaves the URI unrecorded, so a later successful load still fades.
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedImages.contains(imageUri);
                if (firstDisplay) {
                    // Runs a 500 ms fade on the view; only then is the URI recorded.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Looks up all row views once per holder. Its constructor also rebuilds the adapter-wide
     * imageOptions with memory and disk caching and EXIF orientation, so the options exist before
     * any bind, since binding needs a holder first.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public final VideosAdapter adapter;
        public TextView title;
        public ImageView thumbnail;
        public SmallBangView likeHeart;
        public Button favButton;
        public Button playButton;
        public Button shareButton;

        public VideoViewHolder(View view) {
            super(view);
            adapter = VideosAdapter.this;
            likeHeart = (SmallBangView) view.findViewById(R.id.like_heart);
            title = (TextView) view.findViewById(R.id.videos_list_title);
            thumbnail = (ImageView) view.findViewById(R.id.videos_list_image);
            favButton = (Button) view.findViewById(R.id.fav_button);
            playButton = (Button) view.findViewById(R.id.play_button);
            shareButton = (Button) view.findViewById(R.id.share_button);

            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.considerExifParams(true);

            imageOptions = builder.build();
        }
    }

    /**
     * Title search run by Filter: performFiltering runs off the UI thread and publishResults on
     * it.
     */
    public class VideoFilter extends Filter {

        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {

                // Matching is a case-insensitive substring test: "henna" matches a title "Easy
                // Henna Art" once both are lowercased.
                constraint = constraint.toString().toLowerCase();
                List<Object> filteredItems = new ArrayList<>();
                // Always searches videos, not items, so each query starts from the full list.
                for (int i = 0; i < videos.size(); i++) {
                    String data = videos.get(i).title.toString();
                    if (data.toLowerCase().contains(constraint.toString())) {
                        // Matches become new VideoItem objects with the same title and id.
                        filteredItems.add(new VideoItem(videos.get(i).title, videos.get(i).videoId));
                    }
                }
                results.count = filteredItems.size();
                results.values = filteredItems;
            } else {

                // An empty or null query returns the videos list object itself, so items then
                // shares it and any removal from items also removes from videos.
                results.count = videos.size();
                results.values = videos;
            }

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            // Unchecked cast; the whole list is rebound since any position may have changed.
            items = (List<Object>) results.values;
            notifyDataSetChanged();
        }
    }
}
