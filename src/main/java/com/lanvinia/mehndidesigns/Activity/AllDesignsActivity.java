package com.lanvinia.mehndidesigns.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.AdapterSource;
import app.adapters.DesignAdapter;

import app.ads.AdLoadable;
import app.ads.AdRequest;

import app.decoration.ItemOffsetDecoration;

import app.designs.DesignsAdapter;

import app.helpers.ConsentHelper;
import app.helpers.ResultListener;

import app.imageconfig.ImageLoaderConfig;

import app.imageloader.ImageLoader;

import app.logging.Logger;

import app.models.DesignItem;

import app.ui.BaseActivity;

import app.util.Utils;

import com.lanvinia.mehndidesigns.R;
import com.lanvinia.mehndidesigns.RecyclerView.MyRecyclerView;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AllDesignsActivity extends BaseActivity {

    public List<DesignItem> designs;
    public MyRecyclerView recyclerView;
    public String folderName;
    public ConsentHelper consentHelper;
    public ProgressDialog progressDialog;
    public int resumeCount =0;
    public int pendingCount =0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_designs);


        // Consent is asked for, when the helper requires it, before the banner ad is requested at
        // the end of onCreate.
        consentHelper = ConsentHelper.getInstance(this);
        if (consentHelper.shouldRequestConsent()){
            this.consentHelper.requestConsent();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing Your Request!");
        // Not cancelable, so back-press cannot dismiss it.
        progressDialog.setCancelable(false);

        ImageLoaderConfig.ImageLoaderConfigBuilder imageLoaderConfigBuilder = new ImageLoaderConfig.ImageLoaderConfigBuilder(this);

        imageLoaderConfigBuilder.denyCacheImageMultipleSizesInMemory = true;
        Utils fileNameGenerator = new Utils();
        // Check before assigning the generator so that a disk cache set earlier on the builder is
        // reported as overlapping with it.
        if (imageLoaderConfigBuilder.diskCache != null) {
            Logger.log(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        imageLoaderConfigBuilder.diskCacheFileNameGenerator = fileNameGenerator;
        // 100 * 1024 * 1024 = 104,857,600 bytes, i.e. 100 MiB.
        imageLoaderConfigBuilder.diskCacheSize(100 * 1024 * 1024);
        imageLoaderConfigBuilder.tasksProcessingOrder(2);
        ImageLoaderConfig imageLoaderConfig = imageLoaderConfigBuilder.build();

        ImageLoader.instance.init(imageLoaderConfig);

        folderName = getIntent().getStringExtra("folderimage");

        recyclerView = findViewById(R.id.detail_gird);
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(5);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        // Two columns, scrolling vertically.
        LinearLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        try {

            List<DesignItem> list = new ArrayList<>();
            // Each entry in the asset folder named by the "folderimage" extra becomes one design.
            // An IOException leaves designs unset and attaches no adapter.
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
            e.printStackTrace();
        }



        AdLoadable adView = (AdView) findViewById(R.id.adView);
        AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        adView.loadAd(adRequest);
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
        // The adapter is rebuilt on each call, wrapped for the ad-aware list.
        DesignsAdapter adapter = new DesignsAdapter(this, designs, 0, folderName, reload);
        adapter.listener = new ResultListener() {
        };
        recyclerView.setAdapter(new DesignAdapter(new AdapterSource(adapter)));
    }

}
