/*
 * Shows an interstitial through the designs activity's adHelper with the given callback as its
 * content callback, then relabels that activity's progress dialog, if one exists, to "Loading
 * Designs".
 */
package com.lanvinia.mehndidesigns.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public
class DesignLoadRunnable
    implements Runnable
{

    public final FullScreenContentCallback opener;
    public final AllDesignsActivity.DesignHandler handler;
    public DesignLoadRunnable(
        AllDesignsActivity.DesignHandler handler,
        FullScreenContentCallback opener)
    {
        this.handler = handler;
        this.opener = opener;
    }

    @Override
    public
    void run()
    {

        handler.activity.adHelper.showAd(handler.activity,opener);
        if (handler.activity.progressDialog
            != null)
        {
            handler.activity.progressDialog.setMessage(
                "Loading Designs");
        }

    }
}
