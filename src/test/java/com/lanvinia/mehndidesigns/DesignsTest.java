/*
 * Robolectric checks of the design screens: the eight cards of the start page, the ad-free
 * shortcut, the older five-card page and the folder grid. A card or tile shows a progress dialog
 * and starts its screen only after 900 ms of main-looper time, which idleFor advances.
 * folderOpened pops the next started intent and reads its folder. Harness.reset runs first because
 * the loaded ad and the image loader live in statics that an earlier test would leave behind.
 */
package com.lanvinia.mehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvinia.mehndidesigns.Activity.AllDesignsActivity;
import com.lanvinia.mehndidesigns.Activity.MainActivity;
import com.lanvinia.mehndidesigns.Activity.ViewDesignActivity;
import com.lanvinia.mehndidesigns.Helpers.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DesignsTest {

    @Before
    public void setUp() {
        Harness.reset();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what was
     * started since the last one; null means nothing was started.
     */
    private static String folderOpened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(AllDesignsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("folderimage");
    }

    private static void idleFor(long millis) {
        // Moves the paused main looper's clock forward and runs everything that falls due by then,
        // such as the delayed step after a card tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Each card, after the 900 ms ad step, opens its folder; the first through the loaded ad. */
    @Test
    public void designCardsOpenTheirFolderThroughTheAdStep() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever setup left queued on the main looper, so the ad check sees a loaded ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the start loads an ad", AdManager.interstitialAd);
        // cards and folders pair by index: alphabets_card opens alphabet, and wedding_btn opens
        // wedding.
        int[] cards = {R.id.alphabets_card, R.id.arabic_card, R.id.feet_card, R.id.fhand_card,
                R.id.fingers_card, R.id.indian_card, R.id.love_card, R.id.wedding_btn};
        String[] folders = {"alphabet", "arabic", "feets", "full_hand", "fingers", "indian", "love", "wedding"};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
            assertNull("nothing opens before the ad step", folderOpened(activity));
            idleFor(900);
            assertEquals(folders[i], folderOpened(activity));
            // The first tap uses up the loaded ad, so every later card reaches its folder with no
            // ad, still after the same delay.
            assertNull("a shown ad is used up", AdManager.interstitialAd);
            assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        }
    }

    /** An ad-free user gets the folder at once, with no dialog or ad step. */
    @Test
    public void adFreeUserOpensAFolderAtOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commit writes synchronously, so the click on the next line already reads ad_free as
        // true.
        activity.getSharedPreferences("purchases", 0).edit().putBoolean("ad_free", true).commit();
        activity.findViewById(R.id.love_card).performClick();
        assertEquals("love", folderOpened(activity));
        // The result is null because no progress dialog was created in this test.
        assertNull(ShadowProgressDialog.getLatestDialog());
    }

    /** The older five-card page, hosted by a caller, opens the same folders directly. */
    @Test
    public void olderDesignsPageOpensItsFiveFolders() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow replaces the pager's pages synchronously, so the older page's view exists for
        // the clicks; the test takes the first listed fragment to be that page.
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.pager, new com.lanvinia.mehndidesigns.Fragments.DesignsFragment()).commitNow();
        int[] cards = {R.id.arabic_card, R.id.indian_card, R.id.wedding_btn, R.id.fingers_card, R.id.feet_card};
        String[] folders = {"arabic", "indian", "wedding", "fingers", "feets"};
        for (int i = 0; i < cards.length; i++) {
            host.getSupportFragmentManager().getFragments().get(0).getView().findViewById(cards[i]).performClick();
            // No delay is idled here, because each folder is started by the click itself.
            assertEquals(folders[i], folderOpened(host));
        }
    }

    /**
     * A tile per asset file in two columns, images from the assets, consent asked
     * once, the banner requested; a tile opens the viewer at its position after the ad step.
     */
    @Test
    public void gridShowsTheFolderAndATileOpensTheViewer() throws Exception {
        Intent intent = new Intent().putExtra("folderimage", "arabic");
        AllDesignsActivity grid = Robolectric.buildActivity(AllDesignsActivity.class, intent).setup().get();
        RecyclerView tiles = grid.findViewById(R.id.detail_gird);
        // There is one tile for each file listed in the arabic asset folder.
        assertEquals(grid.getAssets().list("arabic").length, tiles.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
        assertEquals("Ad", ((TextView) grid.findViewById(R.id.adView)).getText().toString());
        ImageView tile = tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pic_items);
        // Tiles load their bitmaps off the main thread, so this waits until position 1 holds one.
        Harness.await(() -> tile.getDrawable() instanceof BitmapDrawable);

        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // No stores false; the default of true in the read below would otherwise hide a missing
        // key.
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(grid.getSharedPreferences("consent", 0).getBoolean("personalised_ads", true));
        ShadowDialog.reset();
        // A second grid reading the same preferences must not show the dialog, because the key now
        // exists.
        Robolectric.buildActivity(AllDesignsActivity.class, intent).setup();
        assertNull("asked once", ShadowDialog.getLatestDialog());

        tile.performClick();
        assertTrue(grid.progressDialog.isShowing());
        idleFor(900);
        Intent viewer = shadowOf(grid).getNextStartedActivity();
        assertEquals(ViewDesignActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the tile's adapter position, here 1, and the folder the tile came from.
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals("arabic", viewer.getStringExtra("folderimage"));
        assertFalse(grid.progressDialog.isShowing());
    }
}
