// Stand-in for the YouTube Android Player API's view (no YouTube player here): initialize hands a
// player at once; the view shows the key it was given and the video the player loads.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        setText("YouTube player (stand-in)\nkey: " + developerKey);
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId, int timeMillis) {
                Log.i("YouTubePlayer", "loadVideo " + videoId + " at " + timeMillis + " ms");
                append("\nvideo: " + videoId);
            }
        }, false);
    }
}
