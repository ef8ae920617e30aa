/*
 * Shows a list of videos mixed with Facebook native ads in a RecyclerView, lets the user mark each
 * video as a favourite in a local SQLite table, open it in PlayVidActivity or share its link, and
 * narrows the list by title through a Filter. getItemViewType picks the row kind from each entry's
 * class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Favourite
 * state is read from the database on every bind and written on click. The filter searches the full
 * video list, swaps the adapter's vid list for its result and redraws all rows. The database and
 * cursor fields are shared by the favourite click and the dialog it opens.
 */
package com.lanvinia.mehndidesigns.Adapters;

import android.app.Activity;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvinia.mehndidesigns.Activity.PlayVidActivity;
import com.lanvinia.mehndidesigns.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import models.VideoItem;
import xyz.hanks.library.bang.SmallBangView;

/**
 * RecyclerView adapter over one mixed list: VideoItem items become video rows and Ad items
 * become native ad rows. The runtime class of each entry decides which.
 */
public class AllVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private static final int AD_DISPLAY_FREQUENCY = 10;
    /**
     * View-type codes returned by getItemViewType and matched by both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int NATIVE_AD = 1;
    private static final int RECIPE = 0;

    Activity context;
    private DisplayImageOptions options;
    View view;
    /**
     * Prefix that the share action puts before the video id to form the shared text.
     */
    String appLink = "https://www.youtube.com/watch?v=";
    /**
     * Opened in the favourite click and closed by whichever path that click takes: the insert
     * branch, the Remove button or the Cancel button.
     */
    SQLiteDatabase db_connect;
    Cursor db_cursor;

    CustomFilter filter;

    boolean orientation;

    /**
     * Rows being shown. The filter replaces this list wholesale, so after filtering it holds
     * either new VideoItem copies or the video list itself.
     */
    List<Object> vid;
    /**
     * Unfiltered source that the filter searches; this class never changes it directly.
     */
    List<VideoItem> video;

    /**
     * When true, removing a favourite also removes its row from the shown list.
     */
    boolean search;

    private NativeAdsManager mNativeAdsManager;
    /**
     * Created empty, and nothing in this class adds to it.
     */
    private List<NativeAd> mAdItems;

    public AllVideosAdapter(Activity context, List<Object> vid, boolean search, List<VideoItem> video) {
        this.context = context;
        this.vid = vid;
        this.video = video;
        this.search = search;

        mAdItems = new ArrayList<>();
    }

    /**
     * Picks the layout from the code given by getItemViewType; the ad layout's root must be a
     * NativeAdLayout for the cast to hold.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == RECIPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_all_videolist, parent, false);
            return new ViewHolder(view);
        } else if (viewType == NATIVE_AD) {
            View nativeAdLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, parent, false);
            return new NativeAdViewHolder((NativeAdLayout) nativeAdLayout);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The holder casts below rely on onCreateViewHolder having built the holder type that
        // matches this same code.
        int viewType = getItemViewType(position);

        if (viewType == RECIPE) {
            final Button favourite = ((ViewHolder) holder).favourite;
            final ImageView image_mobile = ((ViewHolder) holder).image_mobile;
            final TextView tv_title = ((ViewHolder) holder).tv_title;
            final SmallBangView SmallBangView = ((ViewHolder) holder).SmallBangView;

            final VideoItem recipe = (VideoItem) vid.get(position);

            final Button play, share;
            play = ((ViewHolder) holder).play;
            share = ((ViewHolder) holder).share;

            // Database

            // The bind's own handles, closed below; db_connect and db_cursor belong to the click.
            SQLiteDatabase database = context.openOrCreateDatabase("system", Context.MODE_PRIVATE, null);
            Cursor cursor = database.rawQuery("select * from favorit where link=?",
                    new String[]{String.valueOf(recipe.getVid())});

            // Favourite state is looked up by video id alone; any matching row marks the heart as
            // selected.
            if (cursor.moveToFirst()) {
                favourite.setBackgroundResource(R.drawable.icon_favourite);
                SmallBangView.setSelected(true);
            } else {
                favourite.setBackgroundResource(R.drawable.unfavourite);
                SmallBangView.setSelected(false);
            }
            cursor.close();
            database.close();

            // Button Works

            favourite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Apostrophes are stripped, so a title such as Bride's Henna is stored and
                    // matched as Brides Henna. The delete below needs the same stripped form to
                    // find the row.
                    final String name = recipe.getTitle().replaceAll("'", "");

                    db_connect = context.openOrCreateDatabase("system", Context.MODE_PRIVATE, null);
                    // The lookup runs again at click time rather than reusing the bind result, so
                    // a change made since the bind is seen.
                    db_cursor = db_connect.rawQuery("select * from favorit where link=?",
                            new String[]{String.valueOf(recipe.getVid())});

                    if (db_cursor.moveToFirst()) {

                        // Already a favourite, so removal waits for the dialog and db_connect
                        // stays open until one of its buttons closes it. setCancelable(false)
                        // keeps a back press from dismissing the dialog while the connection is
                        // open.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do You Want To Delete Video From Favourites List?");
                        alertDialog.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes by stripped title and video id together, the same pair
                                // the insert branch stores.
                                db_connect.delete("favorit", "title=? and link=?", new String[]{name, recipe.getVid()});
                                db_connect.close();

                                SmallBangView.setSelected(false);
                                SmallBangView.likeAnimation();

                                favourite.setBackgroundResource(R.drawable.unfavourite);

                                if (search == true) {
                                    // position was captured at bind time; the rows below are bound
                                    // again, so their listeners take their new positions.
                                    vid.remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, vid.size());
                                }

                            }
                        });
                        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                db_connect.close();
                            }
                        });
                        AlertDialog alert = alertDialog.create();
                        alert.show();

                    } else {
                        SmallBangView.setSelected(true);
                        SmallBangView.likeAnimation();
                        // Values go in the table's column order: the stripped title first, then
                        // the video id. This is the pair the delete matches as title and link.
                        db_connect.execSQL("insert into favorit values(?,?); ",
                                new Object[]{name, String.valueOf(recipe.getVid())});
                        db_connect.close();

                        Toast.makeText(context, "Video is Added to Your Favourites List", Toast.LENGTH_SHORT).show();
                        favourite.setBackgroundResource(R.drawable.icon_favourite);
                    }
                    // Closed here, before any dialog button is pressed; the dialog callbacks use
                    // only db_connect, not the cursor.
                    db_cursor.close();
                }

            });

            // Items All Videolist Layout

            ((ViewHolder) holder).BindHolder(recipe.getTitle().toString(), recipe.getVid());

            // The image, the title and the play button each open PlayVidActivity with the same vid
            // and title extras.
            image_mobile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(context, PlayVidActivity.class);
                    intent.putExtra("vid", recipe.getVid());
                    intent.putExtra("title", recipe.getTitle());
                    context.startActivity(intent);
                }
            });

            tv_title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(context, PlayVidActivity.class);
                    intent.putExtra("vid", recipe.getVid());
                    intent.putExtra("title", recipe.getTitle());
                    context.startActivity(intent);
                }
            });

            play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(context, PlayVidActivity.class);
                    intent.putExtra("vid", recipe.getVid());
                    intent.putExtra("title", recipe.getTitle());
                    context.startActivity(intent);
                }
            });

            share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // Shares a watch link, built from the fixed prefix and the video id, as plain
                    // text.
                    share.putExtra(Intent.EXTRA_TEXT, appLink + recipe.getVid());
                    context.startActivity(Intent.createChooser(share, "Share"));
                }
            });
        } else if (viewType == NATIVE_AD) {

            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;

            NativeAd nativeAd = (NativeAd) vid.get(position);
            if (nativeAd != null) {
                adHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
                adHolder.tvAdBody.setText(nativeAd.getAdBodyText());
                adHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
                adHolder.tvAdSponsoredLabel.setText(R.string.sponsored);
                adHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                adHolder.btnAdCallToAction.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                // The options view is rebuilt on every bind and the container is emptied first, so
                // a recycled ad row never shows two.
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adHolder.nativeAdLayout);
                adHolder.adChoicesContainer.removeAllViews();
                adHolder.adChoicesContainer.addView(adOptionsView, 0);

                // Register the icon, media and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.ivAdIcon);
                clickableViews.add(adHolder.mvAdMedia);
                clickableViews.add(adHolder.btnAdCallToAction);
                // The media, the icon and the call-to-action button become the clickable areas,
                // and the root layout is passed as the ad's view.
                nativeAd.registerViewForInteraction(
                        adHolder.nativeAdLayout, adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = vid.get(position);

        // An entry that is neither a VideoItem nor an Ad gets -1, which matches no branch in
        // create or bind.
        if (item instanceof VideoItem) {
            return RECIPE;
        } else if (item instanceof Ad) {
            return NATIVE_AD;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // mAdItems stays empty, so the total equals vid.size().
        return vid.size() + mAdItems.size();
    }

    @Override
    public Filter getFilter() {

        // Created lazily on the first call and reused afterwards, so every caller shares one
        // CustomFilter.
        if (filter == null) {
            filter = new CustomFilter();
        }

        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are removed or the list is
        // filtered.
        return position;
    }

    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading. The static
     * synchronized list records URIs across all instances and threads, so a later load of the same
     * URI shows without the animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Holds lookups for each view of the ad layout, so binding does no findViewById.
     */
    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {

        NativeAdLayout nativeAdLayout;
        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        LinearLayout adChoicesContainer;
        MediaView ivAdIcon;

        NativeAdViewHolder(NativeAdLayout nativeAdView) {
            super(nativeAdView);

            this.nativeAdLayout = nativeAdView;

            mvAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
            tvAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
            tvAdBody = nativeAdView.findViewById(R.id.native_ad_body);
            tvAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
            adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        }
    }

    /**
     * Inner rather than static so it can reach context, orientation and the adapter's options
     * field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public ImageView image_mobile;
        Button favourite, play, share;
        SmallBangView SmallBangView;

        /**
         * Each holder that is created rebuilds the adapter-wide options field, which caches in
         * memory and on disk and honours EXIF orientation; all bindings use the most recent one.
         */
        public ViewHolder(View view) {
            super(view);

            SmallBangView = view.findViewById(R.id.like_heart);
            tv_title = view.findViewById(R.id.videos_list_title);
            image_mobile = view.findViewById(R.id.videos_list_image);

            favourite = view.findViewById(R.id.fav_button);
            play = view.findViewById(R.id.play_button);
            share = view.findViewById(R.id.share_button);

            // When orientation is true, the thumbnail is sized to half the screen width and the
            // screen height divided by 2.5. For example, a 1080x1920 display gives 540x768.
            if (orientation == true) {
                int width = context.getWindowManager().getDefaultDisplay().getWidth();
                image_mobile.getLayoutParams().width = width / 2;
                image_mobile.setScaleType(ImageView.ScaleType.FIT_CENTER);

                double height = context.getWindowManager().getDefaultDisplay().getHeight();
                image_mobile.getLayoutParams().height = (int) (height / 2.5);
            }

            // Creating Display Options
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        /**
         * Sets the title in the bundled font and loads the video's largest thumbnail, falling back
         * to the medium one if that fails. A Typeface is created from assets on every call.
         */
        public void BindHolder(String title, final String vidId) {

            Typeface tf = Typeface.createFromAsset(context.getAssets(),
                    "fonts/poetsenone_regular.ttf");

            tv_title.setTypeface(tf);
            tv_title.setText(title);

            // The thumbnail URL is built from the video id alone.
            String urlImg = "https://img.youtube.com/vi/" + vidId + "/maxresdefault.jpg";

            ImageLoader.getInstance()
                    .displayImage(urlImg, image_mobile, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            // The fallback is loaded without a listener, so a failure there
                            // triggers no further retry.
                            String urlImg2 = "https://img.youtube.com/vi/" + vidId + "/mqdefault.jpg";

                            ImageLoader.getInstance()
                                    .displayImage(urlImg2, image_mobile, options);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap b) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
        }

    }

    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (constraint != null && constraint.length() > 0) {
                // Both the query and each title are lowercased, so matching is a case-insensitive
                // substring test: the query arabic matches the title Simple Arabic Design.
                constraint = constraint.toString().toLowerCase();

                ArrayList filterList = new ArrayList<>();

                for (int i = 0; i < video.size(); i++) {
                    if (video.get(i).getTitle().toString().toLowerCase().contains(constraint)) {
                        // Matches are copied into new VideoItem objects, so a filtered list
                        // holds videos only and no ads.
                        VideoItem vidmodel = new VideoItem(video.get(i).getTitle(), video.get(i).getVid());
                        filterList.add(vidmodel);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;

            } else {
                // A null or empty query restores the full video list, which holds no ad entries.
                results.count = video.size();
                results.values = video;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Stores the result list itself in vid. In the empty-query case that is the video
            // list, so later removals in search mode act on that same list object.
            vid = (List<Object>) results.values;
            notifyDataSetChanged();
        }
    }

}
