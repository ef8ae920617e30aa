/*
 * Lists the videos of a YouTube playlist, whose id arrives in the intent's "url" extra, as a
 * one-column list in portrait and a two-column grid in landscape. onCreate picks the layout
 * manager, builds the playlistItems request and starts LoadFirstPageTask, then attaches a scroll
 * listener that starts LoadMoreVideosTask whenever the last item is on screen. Both tasks fetch
 * JSON through ApiClient off the UI thread, drop deleted and private entries and append VideoItems
 * to videos. nextPageToken links each page to the next. Later pages pass through pendingItems
 * before reaching adapterItems on the UI thread.
 */
package com.lanvinia.mehndidesigns.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.designs.VideosAdapter;

import com.lanvinia.mehndidesigns.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import helpers.ApiClient;

import java.util.ArrayList;
import java.util.List;

import models.VideoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public
class AllVideosActivity
extends AppCompatActivity
{
    public ApiClient apiClient;
    public JSONObject firstPageResponse;
    public JSONArray firstPageItems;
    /**
     * Paging cursor from the last response. It is null before the first page arrives and after a
     * page without nextPageToken; while it is null, LoadMoreVideosTask fetches nothing.
     */
    public String nextPageToken;
    /**
     * Request for one page of up to 15 playlist items; later pages append a pageToken parameter to
     * it.
     */
    public String apiUrl;
    public String playlistUrl;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    /**
     * Tells the scroll listener which layout manager to read: gridLayoutManager when true,
     * linearLayoutManager when false.
     */
    public boolean isLandscape;
    /**
     * Every kept VideoItem in load order; it is handed to each VideosAdapter together with
     * adapterItems.
     */
    public List<VideoItem> videos;
    public VideosAdapter videoAdapter;
    public List<String>videoTitles;
    public List<String>videoIds;
    public VideoItem currentVideo;
    public RecyclerView videoGrid;
    /**
     * Items the adapter shows. First-page items are added here directly; later pages arrive only
     * via pendingItems in LoadMoreVideosTask.onPostExecute.
     */
    public List<Object>adapterItems=new ArrayList<>();
    /**
     * Later-page items staged on the background thread; the list is also the lock for moving them
     * into adapterItems.
     */
    public List<Object>pendingItems;
    public List<Object>unusedItems;
    public int ratingCount;
    public LinearLayout progressLayout;
    /**
     * Each flag is set in LoadMoreVideosTask.doInBackground when videos.size() equals its number
     * right after an add; all of them are cleared in that task's onPostExecute.
     */
    public boolean reached20 = false, reached35 = false, reached50 = false,
            reached65 = false, reached85 = false, reached105 = false,
            reached130 = false;

    public
    AllVideosActivity()
    {
        this.videos = new ArrayList<>();
        this.pendingItems = new ArrayList<>();
        this.unusedItems = new ArrayList<>();
    }


    /**
     * Updates the shared rating counter in the "apprater" preferences on each back press, then
     * finishes the activity.
     */
    @Override
    public
    void onBackPressed()
    {
        super.onBackPressed();
        SharedPreferences sharedPreferences = getSharedPreferences("apprater", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        ratingCount = sharedPreferences.getInt("count", 0);
        boolean isClicked = sharedPreferences.getBoolean("later", false);
        // Example: a stored count of 0, 1 or 2 becomes 1, 2 or 3; a count of 3 goes back to 0;
        // when "later" is true the count is set to 0 on every press.
        if (ratingCount == 3 || isClicked)
        {
            editor.putInt("count", 0);
            editor.commit();
        }
        else
        {
            int count = sharedPreferences.getInt("count", 0);
            count += 1;
            if (editor != null)
            {
                editor.putInt("count", count);
                editor.commit();
            }
        }
        finish();
    }

    @Override
    public
    void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // A new layout manager and adapter are built over the same adapterItems and videos, so
        // loaded items survive rotation. The manager, isLandscape and the adapter go into the
        // fields that the scroll listener and LoadMoreVideosTask read.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Switch to landscape layout
            isLandscape = true;
            // Two spans with vertical orientation, the same grid that onCreate builds for
            // landscape.
            gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            videoGrid.setLayoutManager(gridLayoutManager);
            videoAdapter =
                new VideosAdapter(this, adapterItems, false, videos);
            videoGrid.setAdapter(videoAdapter);

        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // Switch to portrait layout
            isLandscape = false;
            // Replacing the field keeps the scroll listener reading the manager that is actually
            // attached to videoGrid.
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            videoGrid.setLayoutManager(linearLayoutManager);
            videoAdapter =
                new VideosAdapter(this, adapterItems, false, videos);
            videoGrid.setAdapter(videoAdapter);
        }

    }

    /**
     * The layout manager is attached before LoadFirstPageTask sets the adapter. The task starts
     * before the scroll listener is added, and the listener's loads fetch nothing until
     * nextPageToken exists.
     */
    @Override
    public
    void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_videos);
        // The rows' thumbnails load through UIL; the designs grid, when opened first, configures it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        videoGrid = findViewById(R.id.comingSoon_grid);
        Configuration configuration = getResources().getConfiguration();
        // Orientation values other than landscape and portrait attach no layout manager and leave
        // isLandscape false.
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            isLandscape = true;
            gridLayoutManager =
                new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            videoGrid.setLayoutManager(gridLayoutManager);

        }
        else if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            isLandscape = false;
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            videoGrid.setLayoutManager(linearLayoutManager);
        }
        Intent intent = getIntent();
        // The "url" extra holds a playlist id; it becomes the playlistId query parameter.
        playlistUrl = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // Requests only the snippet part, 15 results per page; LoadMoreVideosTask appends its
        // pageToken parameter after the key.
        apiUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=15&playlistId=" +
            playlistUrl + "&key=YOUR_API_KEY";
        apiClient = new ApiClient(this);

        // Without a playlist id no request is made and no scroll listener is attached, so the list
        // stays empty.
        if (playlistUrl!= null)
        {
            new LoadFirstPageTask().execute();


            // Loads the next page when the first visible position plus the visible child count
            // reaches the item count. Example: with 15 items, first visible position 11 and 4
            // children on screen, 15 >= 15, so a LoadMoreVideosTask starts. With an empty list the
            // first position is -1 and the test fails.
            RecyclerView.OnScrollListener scrollListener =
                new RecyclerView.OnScrollListener() {
                    @Override
                    public
                    void onScrolled(
                        @NonNull
                            RecyclerView recyclerView,
                        int dx,
                        int dy)
                    {
                        if (!isLandscape)
                        {
                            int visibleItemCount = linearLayoutManager.getChildCount();
                            int totalItemCount = linearLayoutManager.getItemCount();
                            int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();


                            if ((visibleItemCount + pastVisibleItems)
                                >= totalItemCount)
                            {
                                new LoadMoreVideosTask().execute();
                            }
                        }
                        else if (isLandscape)
                        {
                            // In the two-column grid getChildCount counts item views, not rows, so
                            // the same sum reaches the item count when the last row is on screen.
                            int visibleItemCount = gridLayoutManager.getChildCount();
                            int totalItemCount = gridLayoutManager.getItemCount();
                            int pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();


                            if ((visibleItemCount + pastVisibleItems)
                                >= totalItemCount)
                            {
                                new LoadMoreVideosTask().execute();
                            }
                        }
                    }

                    @Override
                    public
                    void onScrollStateChanged(
                        @NonNull
                            RecyclerView recyclerView,
                        int newState)
                    {
                    }
                };

            videoGrid.addOnScrollListener(scrollListener);

        }
    }

    @Override
    public
    void onResume()
    {
        super.onResume();

    }

    @Override
    public
    void onPause()
    {
        super.onPause();
    }

    @Override
    public
    void onDestroy()
    {

        super.onDestroy();
    }

    /**
     * Loads the first page. onPreExecute shows the progress layout, doInBackground fills videos
     * and adapterItems, and onPostExecute hides the progress layout and sets a new VideosAdapter.
     * A retry creates a new instance, because an AsyncTask runs only once.
     */
    public
    class LoadFirstPageTask
        extends AsyncTask<String, Void, String>
    {
        /**
         * Outer activity, exposed so NoInternetDialogRunnable can reach it through the task.
         */
        public final AllVideosActivity activity = AllVideosActivity.this;

        @Override
        public
        String doInBackground(
            String ... params)
        {

            // A null response means nothing was fetched; it leads to the no-internet dialog in the
            // else branch.
            firstPageResponse = apiClient.getJson(apiUrl);
            if (firstPageResponse !=null)
            {
                try
                {
                    // Without this key the response is the only page, and nextPageToken keeps its
                    // previous value (null on a first load).
                    if (firstPageResponse.has("nextPageToken")) {
                        nextPageToken = firstPageResponse.getString("nextPageToken");
                    }

                    firstPageItems = new JSONArray(firstPageResponse.getString("items"));

                    if (firstPageResponse != null)
                    {
                        // An empty items array throws JSONException here, so nothing is added and
                        // the list stays empty.
                        JSONObject jsonSnippet =
                            firstPageItems.getJSONObject(0).getJSONObject("snippet");
                        String videoTitle =
                            jsonSnippet.getString("title");
                        if (videoTitle !=null)
                        {
                            for(
                                int i = 0 ; i < firstPageItems.length(); i++)
                            {
                                JSONObject videoItem =
                                    firstPageItems.getJSONObject(i);
                                videoTitle =
                                    videoItem.getJSONObject("snippet").getString("title");
                                // Playlist entries for deleted or private videos carry these
                                // placeholder titles; they are only logged, never shown.
                                if(videoTitle.equals("Deleted video")
                                || videoTitle.equals("Private video"))
                                {
                                    Log.d("Video TYpe", "found");
                                }else {
                                    // Removes every apostrophe, as the later-page loader does.
                                    videoTitle =
                                        videoTitle.replaceAll("'", "");
                                    // The playable id comes from snippet.resourceId.videoId; the
                                    // item's own id is not used.
                                    String videoId =
                                        videoItem.getJSONObject("snippet")
                                            .getJSONObject("resourceId")
                                            .getString("videoId");
                                    currentVideo =
                                        new VideoItem(videoTitle, videoId);
                                    videos.add(currentVideo);
                                    // These items are added before onPostExecute builds the
                                    // adapter, so the first page needs no notify call.
                                    adapterItems.add(currentVideo);

                                }
                            }

                        }
                    }
                }

                catch(
                    JSONException e)
                {
                    // Items parsed before a failing entry stay in both lists; the rest of the page
                    // is dropped.
                    e.printStackTrace();
                }
            }
            else
            {
               if(firstPageResponse == null){
                   // The dialog must be built on the UI thread, so it is posted there. The
                   // runnable receives this task so it can reach the activity.
                   runOnUiThread(new NoInternetDialogRunnable(this));
               }
            }

            return null;
        }

        @Override
        public
        void onPreExecute()
        {
            // Runs on the UI thread before the fetch; bringToFront keeps the progress layout drawn
            // above the list.
            progressLayout = findViewById(R.id.main_Progress);
            progressLayout.bringToFront();
            progressLayout.setVisibility(View.VISIBLE);

            super.onPreExecute();

        }

        @Override
        public
        void onPostExecute(
            String result)
        {

            // All UI work is skipped once the activity is finishing, leaving the loaded items
            // unshown.
            if(!isFinishing()) {
                progressLayout.setVisibility(View.GONE);
                if (isLandscape) {

                    // Both orientations build the same adapter; the attached layout manager alone
                    // decides between one and two columns.
                    videoAdapter =
                        new VideosAdapter(AllVideosActivity.this, adapterItems, false, videos);
                    videoGrid.setAdapter(videoAdapter);
                } else {
                    videoAdapter =
                        new VideosAdapter(AllVideosActivity.this, adapterItems, false, videos);
                    videoGrid.setAdapter(videoAdapter);
                }
                cancel(true);
            }
            super.onPostExecute(result);
        }

        @Override
        public
        void onCancelled()
        {
            super.onCancelled();
        }
    }

    /**
     * Loads one more page. It shows the more_layout footer, fetches with the current
     * nextPageToken, stages kept items in pendingItems and advances or clears the token; then, on
     * the UI thread, it appends the batch and notifies the adapter.
     */
    public
    class LoadMoreVideosTask
        extends AsyncTask<String, Void, String>
    {

        /**
         * Looked up when the task is constructed, which happens on the UI thread inside the scroll
         * listener.
         */
        public LinearLayout moreLayout = findViewById(R.id.more_layout);

        @Override
        public
        String doInBackground(
            String ... params)
        {

            // With no token, nothing is fetched, but onPostExecute still runs: it hides the
            // footer, appends an empty batch and notifies the adapter.
            if(nextPageToken != null)
            {
                String nextPageParam = "&pageToken=" + nextPageToken;
                // Example: a token T gives apiUrl followed by &pageToken=T.
                String url = apiUrl+nextPageParam;

                JSONObject data = apiClient.getJson(url);

                try
                {
                    if (data != null)
                    {
                        JSONArray items =
                            new JSONArray(data.getString("items"));
                        JSONObject jsonSnippet =
                            items.getJSONObject(0).getJSONObject("snippet");
                        String videoTitle =
                            jsonSnippet.getString("title");
                        if (videoTitle !=null)
                        {
                            // Rebuilt for every page, so these lists hold only the titles and ids
                            // kept from the latest page.
                            videoTitles =
                                new ArrayList<>(items.length());

                            videoIds =
                                new ArrayList<>(items.length());

                            for(
                                int i = 0; i < items.length(); i++)
                            {
                                JSONObject item =
                                    items.getJSONObject(i);
                                videoTitle =
                                    item.getJSONObject("snippet").getString("title");
                                if(videoTitle.equals("Deleted video")
                                    || videoTitle.equals("Private video"))
                                {
                                    Log.d("Video TYpe", "found");
                                }else {
                                    videoTitle =
                                        videoTitle.replaceAll("'", "");
                                    videoTitles.add(
                                        videoTitle);

                                    String videoId =
                                        item.getJSONObject("snippet")
                                            .getJSONObject("resourceId")
                                            .getString("videoId");
                                    videoIds.add(
                                        videoId);

                                    currentVideo =
                                        new VideoItem(videoTitle, videoId);
                                    // Staged off the UI thread and moved into adapterItems on the
                                    // UI thread, both under pendingItems' lock. The videos list
                                    // grows here directly.
                                    synchronized (pendingItems) {
                                        pendingItems.add(currentVideo);
                                    }
                                    videos.add(currentVideo);
                                    // Checked after every add, so a threshold is caught mid-page.
                                    // With 15 items from the first page, the fifth kept item of
                                    // the second page makes the size 20 and sets reached20.
                                    if(videos.size() == 20)
                                    {
                                        reached20 = true;
                                    }
                                    if(videos.size() == 35)
                                    {
                                        reached35 = true;
                                    }
                                    if (videos.size() == 50)
                                    {
                                        reached50 = true;
                                    }
                                    if(videos.size() == 65)
                                    {
                                        reached65 = true;
                                    }
                                    if(videos.size() == 85)
                                    {
                                        reached85 = true;
                                    }
                                    if(videos.size() == 105)
                                    {
                                        reached105 = true;
                                    }
                                    if(videos.size() == 130)
                                    {
                                        reached130 = true;
                                    }
                                }
                            }
                        }

                        // The token is replaced, or set to null on the last page; null stops
                        // further requests from this task.
                        if (data.has("nextPageToken"))
                        {
                            nextPageToken = data.getString(
                                "nextPageToken");
                        }
                        else if (!data.has("nextPageToken"))
                        {
                            nextPageToken = null;
                        }
                    }
                }
                catch(
                    JSONException e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public
        void onPreExecute()
        {
            // Shown on the UI thread before the fetch and hidden again in onPostExecute.
            moreLayout.setVisibility(View.VISIBLE);

            super.onPreExecute();
        }

        @Override
        public
        void onPostExecute(
            String result)
        {
            moreLayout.setVisibility(View.GONE);
            // The staged batch is appended and cleared under its lock, so a later task staging
            // its own batch meanwhile loses nothing, and the same items are never appended twice.
            synchronized (pendingItems) {
                adapterItems.addAll(pendingItems);
                pendingItems.clear();
            }

            // All flags are cleared after each batch, whether or not the batch set them.
            if(reached20){
                reached20 = false;
            }
            if(reached35){
                reached35 = false;
            }
            if(reached50)
            {
                reached50 = false;
            }
            if(reached65)
            {
                reached65 = false;
            }
            if(reached85)
            {
                reached85 = false;
            }
            if(reached105)
            {
                reached105 = false;
            }
            if(reached130)
            {
                reached130 = false;
            }
            // Redraws the list after the batch is appended. videoAdapter is the adapter set by
            // LoadFirstPageTask or by the last configuration change.
            videoAdapter.notifyDataSetChanged();


            cancel(true);

            super.onPostExecute(result);

        }

        @Override
        public
        void onCancelled()
        {
            super.onCancelled();
        }
    }


}
