/*
 * Downloads the main-screen JSON and splits it into seven App lists: slide images, two groups of
 * special images and four app rows. execute sets the parent's raw URL and starts DownloadJsonData,
 * whose onPostExecute runs the parent's handling and then processResult. processResult goes on
 * only when getDownloadStatus is OK, and then parses getData. All seven lists are created in the
 * constructor and cleared and refilled in place, so references returned by the getters stay valid
 * and show the latest completed download. Each inner array is walked from its last element to its
 * first, so every list holds the reverse of the JSON order.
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

public class GetMainAppJsonData extends GetRawData{
    private String LOG_TAG= GetMainAppJsonData.class.getSimpleName();
    /**
     * Filled from inner array 1, each entry built from icon, name, price, action, bazar and url;
     * no rating is read in this file.
     */
    private List<App> mApps;
    /**
     * Filled from inner array 0 with image, action, bazar and url only.
     */
    private List<App> mSlideImages;
    /**
     * mApps2, mApps3 and mApps4 come from inner arrays 3, 4 and 6 and are read the same way as
     * mApps.
     */
    private List<App> mApps2;
    private List<App> mApps3;
    private List<App> mApps4;

    /**
     * Filled from inner array 2; mSpecialImages2 below comes from array 5.
     */
    private List<App> mSpecialImages;
    private List<App> mSpecialImages2;

    private Uri mDestinationUri;


    /**
     * Builds the URI before the lists so that execute can use it; null goes to the parent because
     * the raw URL is set only when execute runs.
     */
    public GetMainAppJsonData() {
        super(null);
        createAndUpdateUri();
        mApps = new ArrayList<>();
        mSlideImages = new ArrayList<>();
        mSpecialImages = new ArrayList<>();
        mApps2= new ArrayList<>();
        mApps3= new ArrayList<>();
        mSpecialImages2= new ArrayList<>();
        mApps4= new ArrayList<>();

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

    /**
     * Reports whether the stored URI is non-null; the constructor does not use this result.
     */
    public boolean createAndUpdateUri(){
        mDestinationUri = Uri.parse("http://www.appcatalog.example/cafe/inmain.php?action=read");
        return mDestinationUri!=null;
    }

    public List<App> getApps() {
        return mApps;
    }

    public List<App> getSlideImages() {
        return mSlideImages;
    }

    public List<App> getSpecialImages() {
        return mSpecialImages;
    }

    public List<App> getApps2() {
        return mApps2;
    }

    public List<App> getApps3() {
        return mApps3;
    }

    public List<App> getApps4() {
        return mApps4;
    }

    public List<App> getSpecialImages2() {
        return mSpecialImages2;
    }

    /**
     * The early return skips the clearing below, so a failed download leaves all seven lists
     * holding the previous results.
     */
    public void processResult(){
        if (getDownloadStatus()!=DownloadStatus.OK){
            Log.e(LOG_TAG,"Error Downloading raw file");
            return;
        }

        final String JSON_NAME= "name";
        final String JSON_ICON= "icon";
        final String JSON_IMAGE="image";
        final String JSON_PRICE= "price";
        final String JSON_BAZAR= "bazar";
        final String JSON_ACTION= "action";
        final String JSON_URL= "url";

        mApps.clear();
        mSlideImages.clear();
        mSpecialImages.clear();
        mApps2.clear();
        mApps3.clear();
        mSpecialImages2.clear();
        mApps4.clear();


        try {
            // Expects a top-level array of at least seven arrays of objects; the position of each
            // array, not any key, decides which list its entries land in.
            JSONArray jsonArray= new JSONArray(getData());
            JSONArray slideimagesarray;
            JSONArray specialimagesarray;
            JSONArray appsarray;
            JSONArray apps2array;
            JSONArray apps3array;
            JSONArray specialimages2array;
            JSONArray apps4array;

            slideimagesarray= jsonArray.getJSONArray(0);
            // Counting down reverses the order: for a JSON array [a, b, c] the loop visits index
            // 2, then 1, then 0, so mSlideImages ends up as [c, b, a].
            for (int i = slideimagesarray.length()-1 ; i >=0 ; i--) {
                JSONObject slideimagejson= slideimagesarray.getJSONObject(i);
                String image= slideimagejson.getString(JSON_IMAGE);
                String bazar= slideimagejson.getString(JSON_BAZAR);
                String url= slideimagejson.getString(JSON_URL);
                int action= slideimagejson.getInt(JSON_ACTION);
                App app= new App(image,action,bazar,url);
                mSlideImages.add(app);

            }
            for (App app:mSlideImages) {
                Log.v(LOG_TAG,app.toString());

            }
            appsarray= jsonArray.getJSONArray(1);
            for (int i = appsarray.length()-1 ; i >=0 ; i--) {
                JSONObject appjson= appsarray.getJSONObject(i);
                String icon= appjson.getString(JSON_ICON);
                String name= appjson.getString(JSON_NAME);
                String bazar= appjson.getString(JSON_BAZAR);
                String url= appjson.getString(JSON_URL);
                // getInt throws JSONException when the price cannot be read as an int, and that
                // stops parsing of this array and every later one.
                int price= appjson.getInt(JSON_PRICE);
                int action= appjson.getInt(JSON_ACTION);
                App app= new App(icon,name,price,action,bazar,url);
                mApps.add(app);

            }
            for (App app:mApps) {
                Log.v(LOG_TAG,app.toString());

            }

            specialimagesarray= jsonArray.getJSONArray(2);
            for (int i = specialimagesarray.length()-1 ; i >=0 ; i--) {
                JSONObject specialimagejson= specialimagesarray.getJSONObject(i);
                String image= specialimagejson.getString(JSON_IMAGE);
                String bazar= specialimagejson.getString(JSON_BAZAR);
                String url= specialimagejson.getString(JSON_URL);
                int action= specialimagejson.getInt(JSON_ACTION);
                // Passes action before image, which is a different App constructor from the one
                // used for the slides and for array 5.
                App app= new App(action,image,bazar,url);
                mSpecialImages.add(app);

            }
            for (App app:mSpecialImages) {
                Log.v(LOG_TAG,app.toString());

            }
            // All the arrays are parsed in turn inside a single try, so a JSONException stops the
            // rest. For example, with a bad array 3, the lists from arrays 0 to 2 stay filled
            // while mApps2, mApps3, mSpecialImages2 and mApps4 stay empty.
            apps2array= jsonArray.getJSONArray(3);
            for (int i = apps2array.length()-1 ; i >=0 ; i--) {
                JSONObject appjson= apps2array.getJSONObject(i);
                String icon= appjson.getString(JSON_ICON);
                String name= appjson.getString(JSON_NAME);
                String bazar= appjson.getString(JSON_BAZAR);
                String url= appjson.getString(JSON_URL);
                int price= appjson.getInt(JSON_PRICE);
                int action= appjson.getInt(JSON_ACTION);
                App app= new App(icon,name,price,action,bazar,url);
                mApps2.add(app);

            }
            for (App app:mApps2) {
                Log.v(LOG_TAG,app.toString());

            }
            apps3array= jsonArray.getJSONArray(4);
            for (int i = apps3array.length()-1 ; i >=0 ; i--) {
                JSONObject appjson= apps3array.getJSONObject(i);
                String icon= appjson.getString(JSON_ICON);
                String name= appjson.getString(JSON_NAME);
                String bazar= appjson.getString(JSON_BAZAR);
                String url= appjson.getString(JSON_URL);
                int price= appjson.getInt(JSON_PRICE);
                int action= appjson.getInt(JSON_ACTION);
                App app= new App(icon,name,price,action,bazar,url);
                mApps3.add(app);

            }
            for (App app:mApps3) {
                Log.v(LOG_TAG,app.toString());

            }

            specialimages2array= jsonArray.getJSONArray(5);
            for (int i = specialimages2array.length()-1 ; i >=0 ; i--) {
                JSONObject specialimagejson= specialimages2array.getJSONObject(i);
                String image= specialimagejson.getString(JSON_IMAGE);
                String bazar= specialimagejson.getString(JSON_BAZAR);
                String url= specialimagejson.getString(JSON_URL);
                int action= specialimagejson.getInt(JSON_ACTION);
                App app= new App(image,action,bazar,url);
                mSpecialImages2.add(app);

            }
            for (App app:mSpecialImages2) {
                Log.v(LOG_TAG,app.toString());

            }
            apps4array= jsonArray.getJSONArray(6);
            for (int i = apps4array.length()-1 ; i >=0 ; i--) {
                JSONObject appjson= apps4array.getJSONObject(i);
                String icon= appjson.getString(JSON_ICON);
                String name= appjson.getString(JSON_NAME);
                String bazar= appjson.getString(JSON_BAZAR);
                String url= appjson.getString(JSON_URL);
                int price= appjson.getInt(JSON_PRICE);
                int action= appjson.getInt(JSON_ACTION);
                App app= new App(icon,name,price,action,bazar,url);
                mApps4.add(app);

            }
            for (App app:mApps4) {
                Log.v(LOG_TAG,app.toString());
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
            // Calls processResult only after the parent's onPostExecute returns, so anything the
            // parent records from the result is in place when the status is checked.
            processResult();
        }

        /**
         * Ignores the arguments given to execute and downloads mDestinationUri instead.
         */
        @Override
        protected String doInBackground(String... strings) {
            //yarne jadid vaselem az parente(super) in class ro oon method ha estefade kardim
            return super.doInBackground(mDestinationUri.toString());
        }
    }
}
