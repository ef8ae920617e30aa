package com.lanvinia.mehndidesigns.Helpers;

import android.content.Context;

/**
 * Connection checker of the favourites page; that page only creates it.
 */
public class Internet_Checker {
    public final Context context;

    public Internet_Checker(Context context) {
        this.context = context;
    }
}
