/*
 * Downloads a JSON catalog and splits it into two lists of App entries. execute sets the parent's
 * raw URL and starts DownloadJsonData. When the download finishes, its onPostExecute runs the
 * parent's handling and then processResult, which checks getDownloadStatus and parses getData to
 * rebuild both lists. The lists are created once and refilled in place, so callers holding them
 * from the getters see the new contents after each completed download.
 */
package ir.in.sta.tools.manage_data;

import android.net.Uri;
import android.util.Log;

import ir.in.sta.tools.model.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetListAppJsonData extends GetRawData {
    private String LOG_TAG= GetListAppJsonData.class.getSimpleName();
    private List<App> mPreviewApps;
    private List<App> mPreviewApps4;
    private Uri mDestinationUri;


    /**
     * Passes null as the URL to the parent; execute supplies the real URL through setRawUrl before
     * the download starts, which is why the URI is built here first.
     */
    public GetListAppJsonData() {
        super(null);
        createAndUpdateUri();
        mPreviewApps = new ArrayList<>();
        mPreviewApps4 = new ArrayList<>();

    }

    @Override
    public void execute() {
        super.setRawUrl(mDestinationUri.toString());
        //nisan mikone che url dare dakheleye class estefade beshe
        DownloadJsonData downloadJsonData= new DownloadJsonData();
        Log.v(LOG_TAG,"Built URI = "+ mDestinationUri.toString());
        downloadJsonData.execute(mDestinationUri.toString());
        //method khasi vase ejraye asynctask as class downloaddata
    }

    public boolean createAndUpdateUri(){
        mDestinationUri = Uri.parse("http://www.appcatalog.example/cafe/list2.php?action=read");
        return mDestinationUri!=null;



    }

    public List<App> getPreviewApps() {
        return mPreviewApps;
    }

    public List<App> getPreviewApps4() {
        return mPreviewApps4;
    }

    /**
     * Returns before the clearing below when the status is not OK, so both lists keep whatever the
     * previous successful run left in them.
     */
    public void processResult(){
        if (getDownloadStatus()!=DownloadStatus.OK){
            Log.e(LOG_TAG,"Error Downloading raw file");
            return;
        }

        final String JSON_NAME= "name";
        final String JSON_ICON= "icon";
        final String JSON_RATING= "rating";
        final String JSON_PRICE= "price";
        final String JSON_BAZAR= "bazar";
        final String JSON_ACTION= "action";
        final String JSON_URL= "url";

        mPreviewApps.clear();
        mPreviewApps4.clear();


        try {
            // Expects a top-level array whose elements 0 and 1 are arrays of objects, each object
            // carrying all seven keys. A missing key, a rating, price or action that cannot be
            // read as an int, or fewer than two inner arrays throws JSONException.
            JSONArray jsonArray= new JSONArray(getData());
            JSONArray appsArray;


            appsArray= jsonArray.getJSONArray(0);
            for (int i = 0; i <appsArray.length() ; i++) {
                JSONObject previewappjson= appsArray.getJSONObject(i);


                        String name = previewappjson.getString(JSON_NAME);
                        String icon = previewappjson.getString(JSON_ICON);
                        int rating = previewappjson.getInt(JSON_RATING);
                        int price = previewappjson.getInt(JSON_PRICE);
                        String bazar = previewappjson.getString(JSON_BAZAR);
                        int action = previewappjson.getInt(JSON_ACTION);
                        String url = previewappjson.getString(JSON_URL);
                        // The App constructor takes icon before name and price before rating,
                        // which is not the order the keys are read above.
                        App app = new App(icon, name, price, rating, action, bazar, url);
                        mPreviewApps.add(app);

                    }
            for (App app:mPreviewApps) {
                Log.v(LOG_TAG,app.toString());

            }

            // If the first array failed, control has already jumped to the catch and mPreviewApps4
            // stays empty; if only this second array fails, mPreviewApps keeps its fully parsed
            // entries.
            appsArray= jsonArray.getJSONArray(1);
            for (int i = 0; i <appsArray.length() ; i++) {
                JSONObject previewappjson= appsArray.getJSONObject(i);


                String name= previewappjson.getString(JSON_NAME);
                String icon= previewappjson.getString(JSON_ICON);
                int rating= previewappjson.getInt(JSON_RATING);
                int price= previewappjson.getInt(JSON_PRICE);
                String bazar= previewappjson.getString(JSON_BAZAR);
                int action= previewappjson.getInt(JSON_ACTION);
                String url= previewappjson.getString(JSON_URL);
                App app= new App(icon,name,price,rating,action,bazar,url);
                mPreviewApps4.add(app);

            }
            for (App app4:mPreviewApps4) {
                Log.v(LOG_TAG,app4.toString());
            }




        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(LOG_TAG,"Error Processing Json data");

        }
    }

    public class DownloadJsonData extends DownloadRawData{
        @Override
        protected void onPostExecute(String s) {
            //yani age felan bekhay yani age mesal daryafte data tamam shode va boroo
            //dar payan hameye in kar ha barayash mikonim
            super.onPostExecute(s);
            processResult();
        }

        /**
         * Ignores the arguments passed to execute and always downloads the URI built in
         * createAndUpdateUri.
         */
        @Override
        protected String doInBackground(String... strings) {
            //yarne jadid vaselem az parente(super) in class ro oon method ha estefade kardim
            return super.doInBackground(mDestinationUri.toString());
        }
    }
}
