/*
 * Fetches a URL's body as text on an AsyncTask and keeps it, with a status, for the owner to read.
 * execute moves the status from IDLE to PROCESSING and starts an inner DownloadRawData.
 * doInBackground reads the body on a worker thread, and onPostExecute, back on the main thread,
 * stores it in the outer object's mData and sets OK or FAILED_OR_EMPTY. Because the task is an
 * inner class, a subclass can start its own DownloadRawData subclass and hook onPostExecute to run
 * its parsing after those fields are set.
 */
package ir.in.sta.tools.manage_data;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the text at a URL off the UI thread. The JSON loaders extend it and read getData once
 * getDownloadStatus is OK.
 */
public class GetRawData {
    private String LOG_TAG = GetRawData.class.getSimpleName();
    private String mRawUrl;
    private String mData;
    private DownloadStatus mDownloadStatus;

    public GetRawData(String rawUrl) {
        mRawUrl = rawUrl;
        mDownloadStatus = DownloadStatus.IDLE;
    }

    public void setRawUrl(String rawUrl) {
        mRawUrl = rawUrl;
    }

    public String getData() {
        return mData;
    }

    public DownloadStatus getDownloadStatus() {
        return mDownloadStatus;
    }

    public void execute() {
        mDownloadStatus = DownloadStatus.PROCESSING;
        new DownloadRawData().execute(mRawUrl);
    }

    public class DownloadRawData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String webData) {
            mData = webData;
            // A failed download gives null, and an empty answer holds nothing to process either.
            mDownloadStatus = webData == null || webData.isEmpty() ? DownloadStatus.FAILED_OR_EMPTY : DownloadStatus.OK;
        }

        @Override
        protected String doInBackground(String... params) {
            // A missing URL yields null without touching the network, which onPostExecute turns
            // into FAILED_OR_EMPTY.
            if (params == null || params.length == 0 || params[0] == null) {
                return null;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(params[0]).openConnection();
                connection.setRequestMethod("GET");
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder buffer = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line, the last one too, gets a '\n', so "ab" becomes "ab\n" while an
                    // empty body stays "".
                    buffer.append(line).append('\n');
                }
                reader.close();
                return buffer.toString();
            } catch (IOException e) {
                Log.e(LOG_TAG, "Error downloading " + params[0], e);
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
