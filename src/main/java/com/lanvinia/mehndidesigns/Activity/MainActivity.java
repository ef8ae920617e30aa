/*
 * Builds the start screen. It makes sure the favourites table exists, starts an ad through
 * AdManager, then gives a three-page ViewPager an adapter that builds the design, video and
 * favourite-video pages. The table is created and the database closed before the adapter is set,
 * so the table exists before any page is built.
 */
package com.lanvinia.mehndidesigns.Activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvinia.mehndidesigns.Fragments.VideosFavFragment;
import com.lanvinia.mehndidesigns.Fragments.VideosFragment;
import com.lanvinia.mehndidesigns.Helpers.AdManager;
import com.lanvinia.mehndidesigns.R;

import ui.designs.DesignsFragment;

/**
 * The launcher: designs, videos and favourite videos as three pages.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The video rows and the favourites page read and write this table.
        SQLiteDatabase database = openOrCreateDatabase("system", MODE_PRIVATE, null);
        // "if not exists" makes this a no-op on every later start; title and link are the columns
        // StartTest reads back.
        database.execSQL("create table if not exists favorit(title text, link text)");
        database.close();

        AdManager.getInstance(this).createAd();

        ViewPager pager = findViewById(R.id.pager);
        // The legacy behaviour calls setUserVisibleHint, on which the favourites page loads.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount limits positions to 0 to 2, so any position other than 0 and 1 is 2,
                // the favourites page. The adapter calls this only for a page the fragment manager
                // does not already hold.
                if (position == 0) {
                    return new DesignsFragment();
                } else if (position == 1) {
                    return new VideosFragment();
                }
                return new VideosFavFragment();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
    }
}
