/*
 * Builds and shows, on the UI thread, a dialog from internet_dialog with no title, after a
 * first-page load gets no response. Its retry button restarts the load through RetryClickListener,
 * and its exit button uses ExitClickListener.
 */
package com.lanvinia.mehndidesigns.Activity;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;

import com.lanvinia.mehndidesigns.R;

import listeners.ExitClickListener;

public
class NoInternetDialogRunnable
    implements Runnable
{
    public final AllVideosActivity.LoadFirstPageTask task;

    public NoInternetDialogRunnable(
        AllVideosActivity.LoadFirstPageTask task)
    {
        this.task = task;
    }

    @Override
    public
    void run()
    {
        // No dialog is built once the activity is finishing.
        if (!task.activity.isFinishing())
        {
            AllVideosActivity activity = task.activity;
            final Dialog dialog =
                new Dialog(activity);
            dialog.requestWindowFeature(
                Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.internet_dialog);
            // Back presses and outside touches cannot dismiss the dialog; the user must choose
            // retry or exit.
            dialog.setCancelable(false);

            Button tryAgain =
                dialog.findViewById(R.id.tryagain);

            Button exit =
                dialog.findViewById(R.id.exit);

                tryAgain.setOnClickListener(
                    new RetryClickListener(activity, dialog));

            exit.setOnClickListener(
                new ExitClickListener(activity)
            );
            dialog.show();
        }
    }
}
