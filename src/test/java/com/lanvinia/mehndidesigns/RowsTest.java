/*
 * Robolectric checks of the video rows, the favourites page, the title filters and the player, run
 * against the local server that setUp starts through Harness. Favourites live in the favorit table
 * of the "system" database. favourites reads that table back as title|link strings,
 * removeFavourite confirms the removal dialog, and favouritesPage seeds rows before swiping to the
 * third page, so the page loads them when it shows.
 */
package com.lanvinia.mehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvinia.mehndidesigns.Activity.AllVideosActivity;
import com.lanvinia.mehndidesigns.Activity.MainActivity;
import com.lanvinia.mehndidesigns.Activity.PlayVidActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RowsTest {

    @Before
    public void setUp() throws Exception {
        Harness.reset();
        // startStandIn returns at once when something already answers on port 443, so later tests
        // reuse the server the first test started.
        Harness.startStandIn();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.comingSoon_grid);
        // Rows are bound only after the playlist or the table loads, so this waits until a holder
        // exists for that position.
        Harness.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String[] favourites(Activity activity) {
        SQLiteDatabase database = activity.openOrCreateDatabase("system", 0, null);
        Cursor cursor = database.rawQuery("select title, link from favorit", null);
        // The array is sized by the row count and filled by cursor position, so an empty table
        // gives a zero-length array; the row ("Bridal", "pTyGJMuHbEL") reads back as
        // Bridal|pTyGJMuHbEL.
        String[] rows = new String[cursor.getCount()];
        while (cursor.moveToNext()) {
            rows[cursor.getPosition()] = cursor.getString(0) + "|" + cursor.getString(1);
        }
        cursor.close();
        return rows;
    }

    /** Taps the heart of a favourite, then Remove in the dialog it asks. */
    private static void removeFavourite(View row) {
        row.findViewById(R.id.fav_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets any work queued by the confirmation run before the caller checks the table or the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Favourites page as a user reaches it: swiping across the videos page to the third. */
    private static MainActivity favouritesPage(String... rows) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SQLiteDatabase database = activity.openOrCreateDatabase("system", 0, null);
        for (String row : rows) {
            // Splitting on the escaped bar gives the two bind arguments, so "Bridal|a" inserts
            // title Bridal and link a; rows go in in the order given.
            database.execSQL("insert into favorit values(?,?)", row.split("\\|"));
        }
        swipeToFavourites(activity);
        return activity;
    }

    private static void swipeToFavourites(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // An idle follows each move so the pager's fragment changes and page-visibility calls
        // finish before the next move.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A playlist row has its title in the asset font and its thumbnail (mqdefault where
     * there is no maxresdefault); it plays, shares, and the heart adds and, asking, removes.
     */
    @Test
    public void videoRowPlaysSharesAndTogglesTheFavourite() {
        // Opens the playlist screen loaded with the 14 videos of LONG_PLAYLIST.
        AllVideosActivity activity = VideosTest.loaded(VideosTest.LONG_PLAYLIST, 14);
        View first = row(activity, 0);
        TextView title = first.findViewById(R.id.videos_list_title);
        assertEquals("Simple Mehndi Design 1", title.getText().toString());
        assertNotNull(title.getTypeface());
        assertNotSame(Typeface.DEFAULT, title.getTypeface());
        ImageView maxres = first.findViewById(R.id.videos_list_image);
        ImageView fallback = row(activity, 1).findViewById(R.id.videos_list_image);
        // Rows 0 and 1 cover both thumbnail paths, so both must end up with a drawable.
        Harness.await(() -> maxres.getDrawable() != null && fallback.getDrawable() != null);

        // The thumbnail, the title and the play button each start the player with the row's id and
        // title; getNextStartedActivity pops each intent, so every pass checks its own.
        for (int view : new int[]{R.id.videos_list_image, R.id.videos_list_title, R.id.play_button}) {
            first.findViewById(view).performClick();
            Intent play = shadowOf(activity).getNextStartedActivity();
            assertEquals(PlayVidActivity.class.getName(), play.getComponent().getClassName());
            assertEquals("pTyGJMuHbEL", play.getStringExtra("vid"));
            assertEquals("Simple Mehndi Design 1", play.getStringExtra("title"));
        }
        first.findViewById(R.id.share_button).performClick();
        // The share tap starts a chooser, and the share intent itself sits in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=pTyGJMuHbEL", share.getStringExtra(Intent.EXTRA_TEXT));

        View button = first.findViewById(R.id.fav_button);
        button.performClick();
        // Adding writes one row to the table, shows a toast, swaps the button background and
        // selects the heart.
        assertEquals("Simple Mehndi Design 1|pTyGJMuHbEL", favourites(activity)[0]);
        assertEquals("Video is Added to Your Favourites List", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_favourite, shadowOf(button.getBackground()).getCreatedFromResId());
        View heart = first.findViewById(R.id.like_heart);
        assertTrue(heart.isSelected());
        RecyclerView list = activity.findViewById(R.id.comingSoon_grid);
        // Scrolls until the view that held row 0 is bound to a later position; the heart checked
        // next then belongs to another video and must be cleared.
        Harness.await(() -> {
            list.scrollBy(0, 200);
            return list.getChildAdapterPosition(first) > 0;
        });
        assertFalse("a row reused for another video", heart.isSelected());
        list.scrollToPosition(0);
        // Removal asks first. After confirming, the table is empty, the row is back to the
        // unfavourite background and the heart is unselected.
        removeFavourite(row(activity, 0));
        assertEquals(0, favourites(activity).length);
        assertEquals(R.drawable.unfavourite, shadowOf(row(activity, 0).findViewById(R.id.fav_button).getBackground()).getCreatedFromResId());
        assertFalse(row(activity, 0).findViewById(R.id.like_heart).isSelected());
    }

    /** The favourites, newest first; removing one there takes its row out. */
    @Test
    public void favouritesPageListsNewestFirstAndRemoves() {
        // The rows are inserted oldest first, so newest first shows Back hand, Arabic, Bridal.
        MainActivity activity = favouritesPage("Bridal|pTyGJMuHbEL", "Arabic|31IeL2HPcHy", "Back hand|GcFRl1SPnXN");
        assertEquals("Back hand", ((TextView) row(activity, 0).findViewById(R.id.videos_list_title)).getText().toString());
        assertEquals("Arabic", ((TextView) row(activity, 1).findViewById(R.id.videos_list_title)).getText().toString());
        // The empty-list panel stays hidden while there are favourites.
        assertFalse(activity.findViewById(R.id.no_favoutite).isShown());

        View removed = row(activity, 0);
        removeFavourite(removed);
        assertFalse(removed.findViewById(R.id.like_heart).isSelected());
        RecyclerView list = activity.findViewById(R.id.comingSoon_grid);
        // The removed row leaves the adapter as well as the table.
        assertEquals(2, list.getAdapter().getItemCount());
        // The row below moved up: removing it takes out its own row.
        removeFavourite(row(activity, 0));
        // After two removals, Bridal, the oldest favourite, is the only row left in both the table
        // and the list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bridal|pTyGJMuHbEL", favourites(activity)[0]);
        assertEquals(1, favourites(activity).length);
        assertEquals("Bridal", ((TextView) row(activity, 0).findViewById(R.id.videos_list_title)).getText().toString());
    }

    /** With no favourites the panel shows. */
    @Test
    public void emptyFavouritesShowThePanel() {
        MainActivity activity = favouritesPage();
        View panel = activity.findViewById(R.id.no_favoutite);
        // isShown also requires every parent to be visible, so this proves the panel is on screen.
        assertTrue(panel.isShown());
    }

    /**
     * Either adapter keeps the titles containing the text, in any case; empty text
     * restores each of them once.
     */
    @Test
    public void filterKeepsMatchingTitles() {
        AllVideosActivity playlist = VideosTest.loaded(VideosTest.LONG_PLAYLIST, 14);
        playlist.videoAdapter.getFilter().filter("DESIGN 1");
        // Of the 14 titles, Design 1 and Design 10 to 14 contain "design 1" once case is ignored,
        // which gives 6.
        Harness.await(() -> playlist.videoAdapter.getItemCount() == 6);
        TextView second = row(playlist, 1).findViewById(R.id.videos_list_title);
        // Position 1 is Design 10 because the filtered list keeps the playlist's order.
        Harness.await(() -> second.getText().toString().equals("Simple Mehndi Design 10"));
        playlist.videoAdapter.getFilter().filter("");
        Harness.await(() -> playlist.videoAdapter.getItemCount() == 14);

        MainActivity activity = favouritesPage("Bridal|a", "Arabic|b", "Back hand|c");
        RecyclerView list = activity.findViewById(R.id.comingSoon_grid);
        Filterable adapter = (Filterable) list.getAdapter();
        // Only Arabic contains "ar" in any case; Bridal and Back hand do not.
        adapter.getFilter().filter("aR");
        Harness.await(() -> list.getAdapter().getItemCount() == 1);
        adapter.getFilter().filter("");
        Harness.await(() -> list.getAdapter().getItemCount() == 3);

        // A second visit reloads the page. The completion listener makes the check wait for the
        // empty filter to finish, and a count of 3 rather than 6 shows the reload did not append
        // the favourites again.
        swipeToFavourites(activity);
        boolean[] filtered = {false};
        ((Filterable) list.getAdapter()).getFilter().filter("", count -> filtered[0] = true);
        Harness.await(() -> filtered[0]);
        assertEquals("each favourite once after a second visit", 3, list.getAdapter().getItemCount());
    }

    /** The player gets the key and loads the video; its description comes from the API. */
    @Test
    public void playerLoadsTheVideoAndFetchesItsDescription() throws Exception {
        Intent intent = new Intent().putExtra("vid", "pTyGJMuHbEL").putExtra("title", "Simple Mehndi Design 1");
        PlayVidActivity activity = Robolectric.buildActivity(PlayVidActivity.class, intent).setup().get();
        String player = ((TextView) activity.findViewById(R.id.youtube_view)).getText().toString();
        // Checks the player view's text for the key and the video id it was given.
        assertTrue(player, player.contains("key: YOUR_YOUTUBE_API_KEY") && player.contains("video: pTyGJMuHbEL"));
        // The description comes from a background call, so this waits until the items array is
        // set.
        Harness.await(() -> activity.getItemsArray() != null);
        JSONObject snippet = activity.getItemsArray().getJSONObject(0).getJSONObject("snippet");
        assertEquals("Step by step: simple mehndi design number 1.", snippet.getString("description"));
    }
}
