/*
 * Plays one YouTube video, whose id arrives in the "vid" intent extra, and fetches that video's
 * description from the YouTube Data API in the background. onCreate stores the id, starts the
 * description request and then initializes the player view. The player reports back through
 * onInitializationSuccess or onInitializationFailure. A recoverable failure shows an error dialog,
 * and its result returns through onActivityResult, which initializes the player again. The
 * background task writes videoJson and itemsArray, which are fields on the activity.
 */
package com.lanvinia.mehndidesigns.Activity

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import com.lanvinia.mehndidesigns.R
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import java.io.IOException
import java.net.URL
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class PlayVidActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {
    lateinit var playerView: YouTubePlayerView
    var videoJson: JSONObject? = null
    var itemsArray: JSONArray? = null

    /**
     * Null until onCreate reads the intent extra. Later uses call toString on it or concatenate
     * it, so a missing id becomes the text "null".
     */
    var videoId:String? = null

    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, result: YouTubeInitializationResult) {
        // The library's dialog is opened with RECOVERY_REQUEST, so its outcome comes back through
        // onActivityResult.
        if (result.isUserRecoverableError) {
            result.getErrorDialog(this, RECOVERY_REQUEST).show()
        } else {
            Toast.makeText(this@PlayVidActivity, "error ", Toast.LENGTH_LONG).show()
        }
    }

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider?,
        player: YouTubePlayer?,
        wasRestored: Boolean
    ) {
        // A restored player keeps its own video. Only a fresh player is given the id, starting at
        // 0 milliseconds.
        if (!wasRestored) {
            player!!.loadVideo(videoId.toString(), 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked, so any return from the recovery dialog starts another
        // initialization with this activity as listener.
        if (requestCode == RECOVERY_REQUEST) {

            playerView.initialize(API_KEY,this)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_video_play)

        videoId = intent.getStringExtra("vid")
        // Started once videoId is set: the task's request reads it from its own thread.
        VideoDescriptionTask().execute()


         playerView = findViewById(R.id.youtube_view)
        playerView.initialize(API_KEY,this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        return true
    }

    inner class VideoDescriptionTask : AsyncTask<String, Any, Any>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: String?): Any? {
            try {
                val client = OkHttpClient()
                // The fields filter limits the reply to item snippet descriptions, shaped like
                // {"items":[{"snippet":{"description":...}}]}.
                val url = URL("https://www.googleapis.com/youtube/v3/videos?id=" + videoId + "&key=" + API_KEY + "&fields=items(snippet(description))&part=snippet")

                val request = Request.Builder().url(url).build()


                // An IOException yields null here. The dereference below then throws into the
                // outer catch, which only prints the trace.
                val response: Response? = try {
                    client.newCall(request)
                        .execute()
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }

                val body = response!!.body!!.string()
                videoJson = JSONObject(body)
                if (videoJson != null) {
                itemsArray = videoJson!!.getJSONArray("items")

                var description: String
                    if (itemsArray != null) {
                        // Only the first item is read, since one id was requested. An empty array
                        // makes getJSONObject throw into the outer catch.
                        val item = itemsArray!!.getJSONObject(0)
                        val snippet = item.getJSONObject("snippet")
                        description = snippet.getString("description")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Every path returns null, so onPostExecute always receives null.
            return null
        }

        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result)

        }
    }

    companion object {
        private const val API_KEY = "YOUR_YOUTUBE_API_KEY"

        // Request code used when the user recovers from a player initialization error
        private const val RECOVERY_REQUEST = 1
    }
    }
