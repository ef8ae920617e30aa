/*
 * Pages full-screen through the design images in one assets folder, opened at a chosen position.
 * onCreate shows an interstitial from AdManager when one is available and loads the banner. It
 * then lists the folder named by the "folderimage" extra, hands the file names to
 * ImagePagerAdapter and selects the "position" extra. The back handler advances the same
 * "apprater" count as the videos screen. When permission request 101 is granted, designBitmap is
 * saved through ImageSaver.
 */
package com.lanvinia.mehndidesigns.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.designs.ImagePagerAdapter;

import com.lanvinia.mehndidesigns.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanvinia.mehndidesigns.Helpers.AdManager;

import java.io.IOException;
import java.util.Arrays;

import utils.ImageSaver;

public class ViewDesignActivity extends Activity implements ViewPager.OnPageChangeListener{




    public ViewPager pager;
    public Bitmap designBitmap;
    /**
     * Passed to ImagePagerAdapter by value in onCreate, when it is still false;
     * onRequestPermissionsResult sets it only after a grant.
     */
    public boolean permissionGranted = false;
    public AdManager adManager;



    /**
     * Same "apprater" counter as the videos screen: a count below 3 is incremented, and a count of
     * 3 or a true "later" flag resets it to 0.
     */
    @Override
    public
    void onBackPressed() {
        super.onBackPressed();
        SharedPreferences sharedPreferences = getSharedPreferences("apprater", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int ratingCount = sharedPreferences.getInt("count", 0);
        boolean isClicked = sharedPreferences.getBoolean("later", false);

        if (ratingCount == 3 || isClicked) {
            editor.putInt("count", 0);
            editor.commit();
        }
        else
        {
            int count = sharedPreferences.getInt("count", 0);
            count +=1;
            if (editor != null)
            {
                editor.putInt("count", count);
                editor.commit();
            }
        }
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewdesign);









        adManager = AdManager.getInstance(this);
        // An interstitial is shown only when checkIfAdNull() returns false, and no callback is
        // passed with it.
        if (!adManager.checkIfAdNull()) {
            adManager.showAd(this, null);
        }

        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        Intent intent = getIntent();
        // With no "position" extra the pager opens at the first image.
        int clickedIndex = intent.getIntExtra("position", 0);
        String folderImage = intent.getStringExtra("folderimage");


        Log.d("ImageDetails", "Details are: "+clickedIndex+", "+folderImage);

        pager = (ViewPager) findViewById(R.id.pager);



        ImagePagerAdapter imageAdapter;
        try {
            // The folder's asset file names become the pages; an IOException while listing them is
            // rethrown unchecked, which ends onCreate.
            imageAdapter = new ImagePagerAdapter(ViewDesignActivity.this, folderImage, Arrays.asList(getAssets().list(folderImage)), permissionGranted );
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        pager.setAdapter(imageAdapter);

        // Called after setAdapter because ViewPager ignores a current-item request while it has no
        // adapter pages.
        pager.setCurrentItem(clickedIndex);
        // Register this activity as a page change listener
        pager.addOnPageChangeListener(this);




    }

    @Override
    public
    void onPause()
    {

        super.onPause();
    }

    @Override
    public
    void onResume()
    {

        super.onResume();
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 101 are handled; any other code is ignored.
        if (requestCode == 101) {
            // An empty grantResults array, as from an interrupted request, counts as a denial and
            // shows the toast.
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;

                ImageSaver.saveImage(ViewDesignActivity.this, designBitmap);
            } else {
                Toast.makeText(ViewDesignActivity.this, "Basic Permissions for app working is Denied!!!", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
