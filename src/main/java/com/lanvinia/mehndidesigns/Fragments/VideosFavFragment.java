/*
 * Lists the videos saved as favourites, read from the "favorit" table of a private SQLite database
 * named "system", in a RecyclerView fed by AllVideosAdapter. onCreateView inflates the layout,
 * sets the font of the no-favourites text and picks a two-column grid in landscape or a
 * single-column list in portrait. Loading is driven by setUserVisibleHint: when the page becomes
 * visible after its view exists, fetch_db fills fav and videos from the table and favouritList
 * binds a new adapter to them. When the page is hidden, both lists are cleared. The empty-state
 * layout is shown and animated only when the table has no rows.
 */
package com.lanvinia.mehndidesigns.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appolica.flubber.Flubber;
import com.lanvinia.mehndidesigns.Adapters.AllVideosAdapter;
import com.lanvinia.mehndidesigns.Helpers.Internet_Checker;
import com.lanvinia.mehndidesigns.R;
import com.facebook.ads.NativeAdsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import helpers.ApiClient;
import models.VideoItem;

public class VideosFavFragment extends Fragment {
    RecyclerView video_list;
    String nextPageToken;
    RelativeLayout no_fav;
    GridLayoutManager gridlayoutManager;
    LinearLayoutManager layoutManager;
    AllVideosAdapter adapter;
    LinearLayout more, main_progress;
    List title, vid;
    List<String> next_title, next_vid;
    String Toolsbar_Title;
    private int totalCount;
    boolean checkfav;
    AllVideosAdapter favourit_adapter;
    boolean orientation;
    boolean onStartOrientation;
    boolean isSearchVisible;
    boolean viewCreated;

    private ApiClient parserVideo;			//!< Holds the HTTP connection handler object.

    Internet_Checker checkingconnection_obj;
    LinearLayout no_internet;
    TextView no_fav_text;


    private SharedPreferences.Editor editor;        //!< Holds the share preferences editor object.
    private NativeAdsManager mNativeAdsManager;



    private SharedPreferences prefs;
    VideoItem video;
    ArrayList<VideoItem> videos = new ArrayList<>();
    ArrayList<VideoItem> toclear = new ArrayList<>();
    View rootView;

    List<Object> fav = new ArrayList<>();
    String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=15&playlistId=PL6QdyanwIPez_6Zu94W5Ucc2SIuO8HE0W&key=YOUR_API_KEY";
    boolean reveal_st = false;

    boolean visibleFragment = false;
    boolean VisibleToUser = false;


    public VideosFavFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkingconnection_obj = new Internet_Checker(getContext());
        // The rows' thumbnails load through UIL; the designs grid, when opened first, configures it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.activity_fav_videos, container, false);
        main_progress = (LinearLayout) rootView.findViewById(R.id.main_Progress);
        more = (LinearLayout) rootView.findViewById(R.id.more_layout);
        no_fav = (RelativeLayout) rootView.findViewById(R.id.no_favoutite);
        no_fav_text = (TextView) rootView.findViewById(R.id.no_fav_text);
        // The font is read from assets each time the view is created and is applied only to the
        // empty-state text.
        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/poetsenone_regular.ttf");

        no_fav_text.setTypeface(custom_font);

        // Together with the getView() check in setUserVisibleHint, this flag keeps the table from
        // being read before video_list exists; nothing in this class sets it back to false.
        viewCreated = true;

        video_list = (RecyclerView) rootView.findViewById(R.id.comingSoon_grid);

        Configuration configuration = getResources().getConfiguration();
        // Landscape gets a two-column grid and portrait a single column. For any other orientation
        // value no layout manager is set, and the RecyclerView lays out no rows.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onStartOrientation = true;
            gridlayoutManager = new GridLayoutManager(getActivity(), 2);
            gridlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            video_list.setLayoutManager(gridlayoutManager);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onStartOrientation = false;
            layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            video_list.setLayoutManager(layoutManager);
        }

        return rootView;
    }

    public void fetch_db() {
        // The database is opened on each call and closed at the end. openOrCreateDatabase makes an
        // empty file if none exists, but the favorit table must already be present or rawQuery
        // throws.
        SQLiteDatabase news_db = getActivity().openOrCreateDatabase("system", Context.MODE_PRIVATE, null);
        Cursor cursor_news = news_db.rawQuery("select * from favorit", null);

        // Walks from the last row back to the first, so rows are added in reverse of the query's
        // order: rows A, B, C give the lists C, B, A.
        if (cursor_news.moveToLast()) {
            do {
                String link = cursor_news.getString(cursor_news.getColumnIndexOrThrow("link"));
                String title = cursor_news.getString(cursor_news.getColumnIndexOrThrow("title"));

                // The same VideoItem object goes into both fav and videos, so the two lists keep
                // the same length and order.
                video = new VideoItem(title, link);

                fav.add(video);
                videos.add(video);
                no_fav.setVisibility(View.GONE);
            } while (cursor_news.moveToPrevious());


        } else if (cursor_news.getCount() == 0) {
            no_fav.setVisibility(View.VISIBLE);
            Flubber.with().animation(Flubber.AnimationPreset.WOBBLE)
                    .interpolator(Flubber.Curve.BZR_EASE_IN_CUBIC)
                    .duration(1000)                              // Last for 1000 milliseconds(1 second)
                    .autoStart(true)
                    .createFor(no_fav);
        }
        cursor_news.close();
        news_db.close();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists takes the else branch and loads nothing. Each
        // visible pass appends the table's rows to fav and videos and then builds a new adapter
        // over them.
        if (getView() != null && isVisibleToUser && viewCreated) {
            VisibleToUser = true;
            fetch_db();
            favouritList();
        } else {
            // Emptying fav and videos whenever the page is not shown lets the next visible pass
            // rebuild them from the table.
            fav.clear();
            videos.clear();
        }
    }


    /**
     * Sets a new AllVideosAdapter over fav and videos on every call. Both branches build it the
     * same way, so grid or list comes only from the layout manager chosen in onCreateView.
     * video_list must already exist, which the checks in setUserVisibleHint ensure.
     */
    public void favouritList() {

        if (!orientation && !onStartOrientation) {
            favourit_adapter = new AllVideosAdapter(getActivity(), fav, true, videos);
            video_list.setAdapter(favourit_adapter);
        } else {
            favourit_adapter = new AllVideosAdapter(getActivity(), fav, true, videos);
            video_list.setAdapter(favourit_adapter);
        }

    }

}
