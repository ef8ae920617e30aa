package com.lanvinia.mehndidesigns.Activity;

import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.lanvinia.mehndidesigns.Helpers.AdManager;

/**
 * Callback that opens ViewDesignActivity at the chosen position once the ad step ends.
 */
public
class ViewDesignOpener
    extends FullScreenContentCallback
{
    public final AllDesignsActivity.DesignHandler handler;
    public final int position;

    public ViewDesignOpener(AllDesignsActivity.DesignHandler handler, int position)
    {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public
    void onAdDismissedFullScreenContent()
    {
        // interstitialAd is cleared and any progress dialog dismissed before the viewer starts.
        AdManager.interstitialAd = null;
        if (handler.activity.progressDialog
            != null)
        {
            handler.activity.progressDialog.dismiss();
        }
        Intent intent =
            new Intent(handler.activity, ViewDesignActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("folderimage", handler.activity.folderName);
        handler.activity.startActivity(intent);
    }
}
