package com.zalnorix.storysavernew;

import android.net.Uri;
import android.util.Log;

import ir.in.sta.tools.manage_data.GetRawData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a user's stories from the story server, a JSON array of {"image": url} or
 * {"image": url, "video": url}. An image story enters storyList as its url + ".xxx"; a video story
 * enters as its image, the grid's thumbnail, and videoMap maps that image to the video.
 */
public class InstaAction extends GetRawData {
    private static final String LOG_TAG = InstaAction.class.getSimpleName();
    public static List<String> storyList = new ArrayList<>();
    public static Map<String, String> videoMap = new HashMap<>();
    private String mDestinationUrl;

    public InstaAction(String userName) {
        super(null);
        mDestinationUrl = Uri.parse("http://www.storyserver.example/stories.php").buildUpon()
                .appendQueryParameter("user", userName).build().toString();
    }

    @Override
    public void execute() {
        setRawUrl(mDestinationUrl);
        new DownloadStories().execute(mDestinationUrl);
    }

    public void processResult() {
        storyList.clear();
        videoMap.clear();
        if (getData() == null) {
            Log.e(LOG_TAG, "Error Downloading stories");
            return;
        }
        try {
            JSONArray stories = new JSONArray(getData());
            for (int i = 0; i < stories.length(); i++) {
                JSONObject story = stories.getJSONObject(i);
                String image = story.getString("image");
                if (story.has("video")) {
                    storyList.add(image);
                    videoMap.put(image, story.getString("video"));
                } else {
                    storyList.add(image + ".xxx");
                }
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error Processing Json data", e);
        }
    }

    public class DownloadStories extends DownloadRawData {
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            processResult();
        }
    }
}
