/*
 * Shows a two-column grid of the asset files in the folder named by the launching Intent, and
 * loads a banner ad. onCreate requests consent when needed, configures the shared ImageLoader,
 * turns the folder listing into DesignItems and hands them to loadDesigns, which builds a fresh
 * animated DesignsAdapter. Tapping a tile shows a non-cancelable progress dialog and, 900 ms later
 * on the main thread, runs a DesignLoadRunnable wrapping a ViewDesignOpener for that position.
 */
package com.lanvinia.mehndidesigns.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.ItemOffsetDecoration;

import app.designs.DesignsAdapter;

import app.helpers.ConsentHelper;

import com.lanvinia.mehndidesigns.Helpers.AdManager;
import com.lanvinia.mehndidesigns.R;
import com.lanvinia.mehndidesigns.Utils.UtilsListAnimation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import listeners.OnRecyclerItemClick;
import models.DesignItem;

public class AllDesignsActivity extends AppCompatActivity {

    public List<DesignItem> designs;
    public RecyclerView recyclerView;
    public String folderName;
    public ConsentHelper consentHelper;
    public ProgressDialog progressDialog;
    public AdManager adHelper;
    public int resumeCount =0;
    public int pendingCount =0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_designs);


        // Consent is requested before the rest of the setup, and only when the helper reports it
        // is needed.
        consentHelper = ConsentHelper.getInstance(this);
        if (consentHelper.shouldRequestConsent()){
            this.consentHelper.requestConsent();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing Your Request!");
        progressDialog.setCancelable(false);
        adHelper = AdManager.getInstance(this);

        // Builds the configuration for the process-wide ImageLoader singleton that is initialised
        // below.
        ImageLoaderConfiguration.Builder imageLoaderConfigBuilder = new ImageLoaderConfiguration.Builder(this);

        imageLoaderConfigBuilder.denyCacheImageMultipleSizesInMemory();
        imageLoaderConfigBuilder.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());
        // 100 * 1024 * 1024 = 104,857,600 bytes, a 100 MB disk cache.
        imageLoaderConfigBuilder.diskCacheSize(100 * 1024 * 1024);
        // LIFO serves the most recent requests first, so tiles just scrolled into view are not
        // held behind older ones.
        imageLoaderConfigBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoaderConfiguration imageLoaderConfig = imageLoaderConfigBuilder.build();

        ImageLoader.getInstance().init(imageLoaderConfig);

        // Names the asset folder whose files become the grid entries.
        folderName = getIntent().getStringExtra("folderimage");

        recyclerView = findViewById(R.id.detail_gird);
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(5);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        // Declared as LinearLayoutManager, which GridLayoutManager extends, so setOrientation
        // applies; the grid has two columns.
        LinearLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        try {

            List<DesignItem> list = new ArrayList<>();
            // Each file name in the folder becomes one DesignItem, in the order the AssetManager
            // returns them.
            String[] folderlist = getAssets().list(folderName);
            for (String childList : folderlist){
                list.add(new DesignItem(childList));
            }

            designs = list;

            Log.d("url size",Integer.toString(designs.size()));

            if (designs != null) {

                loadDesigns(true);
            }

        } catch (IOException e) {
            // A failed listing is only logged: designs stays null, loadDesigns is never called and
            // the grid stays empty.
            e.printStackTrace();
        }



        // The banner ad loads whether or not the listing succeeded.
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts every resume, including the first one after onCreate.
        resumeCount++;
    }

    public final void loadDesigns(boolean reload) {
        // The adapter is rebuilt on each call, wrapped so that tiles scale and fade in.
        DesignsAdapter adapter = new DesignsAdapter(this, designs, 0, folderName, reload);
        adapter.listener = new DesignHandler();
        recyclerView.setAdapter(UtilsListAnimation.addScaleandAlphaAnim(adapter));
    }

    /**
     * A tile tap: the dialog shows while the ad step runs, then the viewer opens at that tile.
     */
    public class DesignHandler implements OnRecyclerItemClick {
        /**
         * Outer activity reference, reachable by whatever receives this handler, such as the
         * runnable built below.
         */
        public final AllDesignsActivity activity = AllDesignsActivity.this;

        @Override
        public void onClicked(View view, int position) {
            progressDialog.show();
            // Posted to the main looper with a 900 ms delay; the dialog is not dismissed anywhere
            // in this class.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new DesignLoadRunnable(this, new ViewDesignOpener(this, position)), 900);
        }
    }

}
