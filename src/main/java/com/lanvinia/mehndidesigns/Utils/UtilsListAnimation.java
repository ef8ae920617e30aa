/*
 * Wraps a RecyclerView adapter in animation adapters so items animate in as they appear.
 */
package com.lanvinia.mehndidesigns.Utils;

import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class UtilsListAnimation {
    public static RecyclerView.Adapter addScaleandAlphaAnim(RecyclerView.Adapter adapter) {
        // The alpha adapter wraps the original and the scale adapter wraps that, so items both
        // fade and scale in. The caller must attach the returned outer adapter to the
        // RecyclerView.
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(adapter));

        return scaleInAnimationAdapter;
    }

    public static AlphaInAnimationAdapter addAlphaAnim(RecyclerView.Adapter adapter) {
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);

        return alphaInAnimationAdapter;


    }
}
