/*
 * Retry handler for the no-internet dialog: dismisses the dialog and starts a fresh
 * LoadFirstPageTask, since an AsyncTask instance can execute only once.
 */
package com.lanvinia.mehndidesigns.Activity;

import android.app.Dialog;
import android.view.View;

public
class RetryClickListener
    implements View.OnClickListener
{
    public final AllVideosActivity activity;

    public final Dialog dialog;

    public RetryClickListener(
        AllVideosActivity activity,
        Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public
    void onClick(View view)
    {
        dialog.dismiss();
        activity.new LoadFirstPageTask()
            .execute();
    }
}
