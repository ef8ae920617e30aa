package com.lanvinia.mehndidesigns.Activity;

import android.content.Intent;

import androidx.activity.result.c_2;

import helpers.AdManager;

/**
 * Callback that opens ViewDesignActivity at the chosen position once m() runs.
 */
public
class ViewDesignOpener
    extends c_2
{
    public final AllDesignsActivity.DesignHandler handler;
    public final int position;

    public ViewDesignOpener(AllDesignsActivity.DesignHandler handle, int i)
    {
        this.handler = handle;
        this.position = i;
    }

    @Override
    public
    void m()
    {
        // loadedAd is cleared and any progress dialog dismissed before the viewer starts.
        AdManager.loadedAd = null;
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
