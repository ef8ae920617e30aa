package com.lanvinia.mehndidesigns.Activity;

import androidx.activity.result.c_2;

/**
 * Passes the opener to the activity's adHelper, then relabels the progress dialog.
 */
public
class DesignLoadRunnable
    implements Runnable
{

    public final c_2 opener;
    public final AllDesignsActivity.DesignHandler handler;
    public DesignLoadRunnable(
        AllDesignsActivity.DesignHandler allDesignsActivityDesignHandler,
        c_2 viewDesignOpenerClass)
    {
        this.handler = allDesignsActivityDesignHandler;
        this.opener = viewDesignOpenerClass;
    }

    @Override
    public
    void run()
    {

        handler.activity.adHelper.d(handler.activity,opener);
        // progressDialog may be null; the message changes only when one exists.
        if (handler.activity.progressDialog
            != null)
        {
            handler.activity.progressDialog.setMessage(
                "Loading Designs");
        }

    }
}
