/*
 * Asks, in a dialog that cannot be dismissed without an answer, whether ads may be personalised,
 * and stores the answer as a boolean in the private "consent" preferences. shouldRequestConsent
 * only checks whether that key exists. requestConsent asks again every time it is called, so a
 * caller checks shouldRequestConsent first.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks once whether ads may be personalised and remembers the answer.
 */
public class ConsentHelper {
    private static final String PERSONALISED_ADS = "personalised_ads";
    private final Activity activity;
    private final SharedPreferences prefs;

    private ConsentHelper(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new helper; helpers share the answer only through the preferences file.
     */
    public static ConsentHelper getInstance(Activity activity) {
        return new ConsentHelper(activity);
    }

    /**
     * True until the user has answered.
     */
    public boolean shouldRequestConsent() {
        return !prefs.contains(PERSONALISED_ADS);
    }

    public void requestConsent() {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes stores true and No stores false. Since the dialog is not cancelable, closing
                // it through either button always writes the key.
                prefs.edit().putBoolean(PERSONALISED_ADS, which == DialogInterface.BUTTON_POSITIVE).apply();
            }
        };
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage("May the ads you see be personalised to your interests?")
                .setPositiveButton("Yes", answer)
                .setNegativeButton("No", answer)
                .show();
    }
}
