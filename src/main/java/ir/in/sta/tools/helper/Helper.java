package ir.in.sta.tools.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Helper {
    // Host and folder of the catalog's .php addresses; the JSON names its images relative to it.
    private static final String BASE_URL = "http://www.appcatalog.example/cafe/";

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getUrl(String name) {
        return BASE_URL + name;
    }
}
