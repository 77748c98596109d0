package ir.in.sta.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Receives the custom tab's two menu items and its action button, and tells the user which one was
 * chosen for which page. The browser puts the page's address in the intent's data.
 */
public class ChromeTabActionBroadcastReceiver extends BroadcastReceiver {
    public static final String KEY_ACTION_SOURCE = "org.chromium.customtabsdemos.ACTION_SOURCE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String choice;
        switch (intent.getIntExtra(KEY_ACTION_SOURCE, -1)) {
            case 1:
                choice = context.getString(R.string.title_menu_1);
                break;
            case 2:
                choice = context.getString(R.string.title_menu_2);
                break;
            case 3:
                choice = "Action Button";
                break;
            default:
                return;
        }
        Toast.makeText(context, choice + ": " + intent.getDataString(), Toast.LENGTH_SHORT).show();
    }
}
