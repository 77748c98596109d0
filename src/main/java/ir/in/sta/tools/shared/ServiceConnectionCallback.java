/*
 * Receives the connected custom tabs client, or notice that the service was lost.
 */
package ir.in.sta.tools.shared;

import android.support.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient client);
    void onServiceDisconnected();
}
