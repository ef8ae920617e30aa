package com.lanvinia.mehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lanvinia.mehndidesigns.Activity.ViewDesignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.designs.SaveImageClickListener;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private static final String SAVED = "Picture Has Been Saved To Gallery";
    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void setUp() {
        Harness.reset();
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /** The viewer as the grid's opener starts it. */
    private static ViewDesignActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewDesignActivity.class)
                .putExtra("position", position).putExtra("folderimage", "love");
        ViewDesignActivity activity = Robolectric.buildActivity(ViewDesignActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page on screen: the one whose save button saves the current position. */
    private static View currentPage(ViewDesignActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            SaveImageClickListener save = (SaveImageClickListener) shadowOf((View) page.findViewById(R.id.save)).getOnClickListener();
            if (save.position == pager.getCurrentItem()) {
                return page;
            }
        }
        throw new AssertionError("no page for " + pager.getCurrentItem());
    }

    private static File[] saved() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Mehndi Designs").listFiles();
        return files == null ? new File[0] : files;
    }

    /** A page per file, opened at the position, each showing its image; swiping moves on. */
    @Test
    public void viewerOpensAtThePositionAndSwipes() throws Exception {
        ViewDesignActivity activity = open(2);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(activity.getAssets().list("love").length, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertNotNull(((ImageView) currentPage(activity).findViewById(R.id.imgDisplay)).getDrawable());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) currentPage(activity).findViewById(R.id.imgDisplay)).getDrawable());
    }

    /** Back press counts in "apprater": one more, or back to 0 at 3 or once "later" is set. */
    @Test
    public void backPressCountsForTheRater() {
        int[][] cases = {{0, 0, 1}, {2, 0, 3}, {3, 0, 0}, {1, 1, 0}};
        for (int[] c : cases) {
            ViewDesignActivity activity = open(0);
            SharedPreferences rater = activity.getSharedPreferences("apprater", 0);
            rater.edit().putInt("count", c[0]).putBoolean("later", c[1] == 1).commit();
            activity.onBackPressed();
            assertEquals(c[2], rater.getInt("count", -1));
            assertTrue(activity.isFinishing());
        }
    }

    /** From API 29 the page's image is saved, indexed and told at once. */
    @Test
    public void saveWritesThePageAsPngIntoPictures() {
        ViewDesignActivity activity = open(1);
        currentPage(activity).findViewById(R.id.save).performClick();
        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png") && files[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.designBitmap);
    }

    /** Below API 29: saved at once with the storage permission, else asked for, saved on grant, refused with a toast. */
    @Test
    public void saveBelowApi29AsksForTheStoragePermission() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        ViewDesignActivity activity = open(0);
        currentPage(activity).findViewById(R.id.save).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(0, saved().length);

        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, saved().length);
        assertEquals("Basic Permissions for app working is Denied!!!", ShadowToast.getTextOfLatestToast());

        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, saved().length);
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewDesignActivity allowed = open(0);
        currentPage(allowed).findViewById(R.id.save).performClick();
        assertNull(shadowOf(allowed).getLastRequestedPermission());
        assertEquals(2, saved().length);
    }

    /** The page's image is written to the cache and offered through the FileProvider. */
    @Test
    public void shareOffersThePageThroughTheFileProvider() {
        ViewDesignActivity activity = open(2);
        currentPage(activity).findViewById(R.id.share).performClick();
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        Harness.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.lanvinia.mehndidesigns.fileprovider/images/image.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }
}
