package helpers;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a JSON reply, such as the YouTube Data API's, over HTTPS.
 */
public class ApiClient {
    private final OkHttpClient client = new OkHttpClient();

    /**
     * The callers hand their screen in; the call itself needs no context.
     */
    public ApiClient(Context context) {
    }

    /**
     * Blocks, so it runs off the UI thread. Returns null when the call fails: no connection, an
     * error status or a reply that is not a JSON object.
     */
    public JSONObject getJson(String url) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.d("ApiClient", "HTTP " + response.code() + " for " + url);
                return null;
            }
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            Log.d("ApiClient", "failed: " + url, e);
            return null;
        }
    }
}
