package com.lanvinia.mehndidesigns.Helpers;

import android.content.Context;

/**
 * Connection checker of the favourites page, which only creates it: this version checks nothing.
 */
public class Internet_Checker {

    public Internet_Checker(Context context) {
    }
}
