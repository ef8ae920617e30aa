package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Exit button of the no-internet dialog: leaves the screen.
 */
public class ExitClickListener implements View.OnClickListener {
    public final Activity activity;

    public ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
