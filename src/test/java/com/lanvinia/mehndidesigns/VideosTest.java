package com.lanvinia.mehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvinia.mehndidesigns.Activity.AllVideosActivity;
import com.lanvinia.mehndidesigns.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import models.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    static final String LONG_PLAYLIST = "PLFAomfac5avlUf0xat6Ra4vO3xnWI-dri";

    @Before
    public void setUp() throws Exception {
        Harness.reset();
        Harness.startStandIn();
    }

    /** A playlist as a video card opens it, after the start has made the favourites table. */
    static ActivityController<AllVideosActivity> playlist(String id) {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = new Intent(start, AllVideosActivity.class).putExtra("url", id);
        return Robolectric.buildActivity(AllVideosActivity.class, intent).setup();
    }

    static AllVideosActivity loaded(String id, int videos) {
        AllVideosActivity activity = playlist(id).get();
        Harness.await(() -> activity.videoAdapter != null && activity.adapterItems.size() == videos);
        return activity;
    }

    private static void scrollToEnd(AllVideosActivity activity, int videos) {
        RecyclerView grid = activity.findViewById(R.id.comingSoon_grid);
        Harness.await(() -> grid.getChildCount() > 0);
        grid.scrollBy(0, 1_000_000);
        Harness.await(() -> activity.adapterItems.size() == videos);
    }

    /** Each of the ten cards opens its playlist. */
    @Test
    public void videoCardsOpenTheirPlaylists() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] cards = {R.id.firstCard, R.id.arabic_vid, R.id.wedding_card, R.id.fullhand_vid, R.id.heart_card,
                R.id.back_hand, R.id.back_fullhand, R.id.beginners_card, R.id.bridal_card, R.id.jewellery_card};
        String[] playlists = {LONG_PLAYLIST, "PL3Vu4zQ6_sZxL4GKGL9GU6IyuGr7hXV5G", "PLuzoV9-rveHT4sOz-LIf631kd_x3H7HNJ",
                "PLuzoV9-rveHQlR0bTBrKLZq7CAd4IcYEe", "PLyxMq5j7S-WQ6ptWPrjTpXka2zaywNljh", "PL7eOIV5G4yfvM1f4BeB-2zGpHt9_w263V",
                "PLuzoV9-rveHQW85OdMLcUrZjNWozFqq7q", "PLEophbosFgqmJ8Xfry5347SCopRwg0MKw", "PLJl9k80UYXx39CX-DnykoFrHxfiHeo4mG",
                "PLyxMq5j7S-WRZIvvvis7I7FB8k3nr0m5Q"};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(AllVideosActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(playlists[i], intent.getStringExtra("url"));
        }
    }

    private static void rotate(ActivityController<AllVideosActivity> controller, int orientation) {
        Configuration configuration = new Configuration(controller.get().getResources().getConfiguration());
        configuration.orientation = orientation;
        controller.configurationChange(configuration);
    }

    /**
     * Fifteen items a page, deleted and private ones left out, the next page at the end of
     * the list until there is none, in either orientation after a rotation, which keeps the items;
     * back press counts for the rater.
     */
    @Test
    public void playlistLoadsPageByPageAndSurvivesRotation() {
        ActivityController<AllVideosActivity> controller = playlist(LONG_PLAYLIST);
        AllVideosActivity activity = controller.get();
        Harness.await(() -> activity.videoAdapter != null && activity.adapterItems.size() == 14);
        for (Object item : activity.adapterItems) {
            String title = ((VideoItem) item).title;
            assertFalse(title.equals("Deleted video") || title.equals("Private video"));
        }
        assertEquals("Simple Mehndi Design 1", ((VideoItem) activity.adapterItems.get(0)).title);
        AllVideosActivity bridal = loaded("PLJl9k80UYXx39CX-DnykoFrHxfiHeo4mG", 3);
        assertEquals("apostrophes go on the first page too", "Brides Mehndi Design 1", ((VideoItem) bridal.adapterItems.get(0)).title);
        RecyclerView grid = activity.findViewById(R.id.comingSoon_grid);
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(14, grid.getAdapter().getItemCount());
        scrollToEnd(activity, 28);
        rotate(controller, Configuration.ORIENTATION_PORTRAIT);
        assertFalse(grid.getLayoutManager() instanceof GridLayoutManager);
        scrollToEnd(activity, 33);
        assertEquals("Simple Mehndi Design 33", ((VideoItem) activity.adapterItems.get(32)).title);
        grid.scrollBy(0, 1_000_000);
        Harness.await(() -> !activity.findViewById(R.id.more_layout).isShown());
        Harness.await(() -> grid.findViewHolderForAdapterPosition(32) != null);
        assertEquals("no page after the last", 33, activity.adapterItems.size());

        activity.onBackPressed();
        assertEquals(1, activity.getSharedPreferences("apprater", 0).getInt("count", 0));
        assertTrue(activity.isFinishing());
    }

    /** A failed first call shows the dialog; Try again loads anew, Exit leaves. */
    @Test
    public void failedFirstCallOffersTryAgainAndExit() throws Exception {
        Harness.stopStandIn();
        AllVideosActivity activity = playlist(LONG_PLAYLIST).get();
        Harness.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Harness.startStandIn();
        dialog.findViewById(R.id.tryagain).performClick();
        assertFalse(dialog.isShowing());
        Harness.await(() -> activity.adapterItems.size() == 14);

        ShadowDialog.reset();
        AllVideosActivity unknown = playlist("PLunknown").get();
        Harness.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(unknown.isFinishing());
    }
}
