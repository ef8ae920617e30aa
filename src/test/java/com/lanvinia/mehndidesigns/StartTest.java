/*
 * Checks what MainActivity's onCreate sets up: a three-page pager of the designs, videos and
 * favourite-videos fragments, the favorit table with columns title and link, and a loaded
 * interstitial. Harness.reset clears the static ad first, so the final check sees only the ad this
 * start loaded.
 */
package com.lanvinia.mehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanvinia.mehndidesigns.Activity.MainActivity;
import com.lanvinia.mehndidesigns.Fragments.VideosFavFragment;
import com.lanvinia.mehndidesigns.Fragments.VideosFragment;
import com.lanvinia.mehndidesigns.Helpers.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ui.designs.DesignsFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Harness.reset();
    }

    /** Three pages, the favourites table, the first interstitial. */
    @Test
    public void startShowsThreePagesCreatesTheTableAndLoadsAnAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Moving to the last page brings all the fragments in; this waits until the fragment
        // manager holds all three, listed in the order they were added.
        Harness.await(() -> activity.getSupportFragmentManager().getFragments().size() == 3);
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof DesignsFragment);
        assertTrue(pages.get(1) instanceof VideosFragment);
        assertTrue(pages.get(2) instanceof VideosFavFragment);

        SQLiteDatabase database = activity.openOrCreateDatabase("system", 0, null);
        Cursor columns = database.rawQuery("pragma table_info(favorit)", null);
        StringBuilder names = new StringBuilder();
        while (columns.moveToNext()) {
            names.append(columns.getString(1)).append(' ');
        }
        assertEquals("title link ", names.toString());
        assertNotNull(AdManager.interstitialAd);
    }
}
