/*
 * Binds one App to a preview tile showing icon, name and price, with a click listener on the icon
 * image only. The action code chooses what the click does. Code 0 launches the package in
 * getBazar() or falls back to its store page. Code 1 views getUrl() through any app that handles
 * it. Code 2 opens getUrl() in a styled custom tab, and WebViewActivity is the fallback. Code 3
 * launches the package; if that fails, it opens the store page when the store app is installed and
 * the custom tab otherwise. Custom tabs need mContext to be an Activity.
 */
package ir.in.sta.tools.view_holder;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import ir.in.sta.tools.ChromeTabActionBroadcastReceiver;
import ir.in.sta.tools.CustomTabActivityHelper;
import ir.in.sta.tools.R;
import ir.in.sta.tools.WebViewActivity;
import ir.in.sta.tools.helper.Helper;
import ir.in.sta.tools.model.App;

public class PreviewRecyclerViewHolder extends RecyclerView.ViewHolder {
    Context mContext;
    ImageView imgIcon;
    TextView txtName;
    TextView txtPrice;
    private CustomTabActivityHelper mCustomTabActivityHelper;

    /**
     * The context must be an Activity for codes 2 and 3, because openCustomChromeTab casts it; any
     * other context throws ClassCastException there.
     */
    public PreviewRecyclerViewHolder(View view, Context context) {
        super(view);

        mContext= context;
        imgIcon = view.findViewById(R.id.mainImgIcon);
        txtName = view.findViewById(R.id.mainTxtName);
        txtPrice = view.findViewById(R.id.mainTxtPrice);
    }

    public void update(final App app, final int position) {
        // Logs the icon link at error level on every bind.
        Log.e("LOG", "download app icon link : " + app.getIcon());
        Picasso.with(mContext)
                .load(Helper.getUrl(app.getIcon()))
                .into(imgIcon);
        // A zero price shows blank text; 990 shows "990".
        if (app.getPrice() != 0)
            txtPrice.setText(app.getPrice() + "");
        else
            txtPrice.setText("");
        txtName.setText(app.getName());
        // Only the icon is clickable here, not the whole tile; each rebind replaces the listener
        // with one bound to the new app.
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (app.getAction()) {
                    case 0:
                        try {
                            // A null getBazar() throws NullPointerException at toString(), which
                            // selects the store page fallback.
                            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(app.getBazar().toString());
                            mContext.startActivity(intent);
                        } catch (NullPointerException e) {
                            Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
                            intentBrowser.setData(Uri.parse("bazaar://details?id=" + app.getBazar()));
                            intentBrowser.setPackage("com.farsitel.bazaar");
                            // The toast appears whether or not the store page started, because
                            // startActivitySafely hides ActivityNotFoundException.
                            startActivitySafely(intentBrowser);
                            //install
                            Toast.makeText(mContext, "این اپلیکیشن بر روی دستگاه شما نصب نیست ... از اینجا اقدام به نصب کنید", Toast.LENGTH_LONG).show();

                        }
                        break;
                    case 1:
                        Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
                        // Concatenating with "" turns a null URL into the text "null" instead of
                        // passing null to Uri.parse. No package is set, so the system picks the
                        // handler.
                        intentBrowser.setData(Uri.parse("" + app.getUrl()));
                        startActivitySafely(intentBrowser);
                        break;
                    case 2:
                        // Opens getUrl() in a custom tab, which falls back to WebViewActivity.
                        openCustomChromeTab(Uri.parse("" + app.getUrl()));
                        break;
                    case 3:
                        //install or open
                        try {
                            // Tries the launch intent first, like code 0; only a
                            // NullPointerException moves on to the store-or-tab choice.
                            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(app.getBazar().toString());
                            mContext.startActivity(intent);
                        } catch (NullPointerException e) {
                            //check bazar installed or no
                            if (appInstalledOrNot("com.farsitel.bazaar")) {
                                Intent intentBrowser4 = new Intent(Intent.ACTION_VIEW);
                                intentBrowser4.setData(Uri.parse("bazaar://details?id=" + app.getBazar()));
                                intentBrowser4.setPackage("com.farsitel.bazaar");
                                startActivitySafely(intentBrowser4);
                                //install
                                Toast.makeText(mContext, "این اپلیکیشن بر روی دستگاه شما نصب نیست ... از اینجا اقدام به نصب کنید", Toast.LENGTH_LONG).show();
                            } else {
                                //custom tab
                                openCustomChromeTab(Uri.parse("" + app.getUrl()));
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Swallows ActivityNotFoundException, so an intent nothing can handle ends silently.
     */
    private void startActivitySafely(Intent intentBrowser) {
        try {
            mContext.startActivity(intentBrowser);
        } catch (ActivityNotFoundException ifNotInstallExcep) {
        }
    }


    /**
     * Builds the custom tab look (toolbar colours, two menu items, an action button and slide
     * animations), then hands the tab to CustomTabActivityHelper. The builder calls can run in any
     * order before build(). The cast to Activity is a precondition for this method.
     */
    public void openCustomChromeTab(Uri uri) {

        // The menu items and the action button get PendingIntents with ids 1, 2 and 3, which the
        // broadcast receiver reads back from KEY_ACTION_SOURCE.
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        //Adds the secondary toolbar (with a custom color - optional)
        //Secondary toolbar is the bar under the location field of chrome
        intentBuilder.setSecondaryToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        //First menu item
        intentBuilder.addMenuItem(mContext.getString(R.string.title_menu_1), createPendingIntent(1));
        //Second menu item
        intentBuilder.addMenuItem(mContext.getString(R.string.title_menu_2), createPendingIntent(2));
        //Sets the action button with the launcher icon
        intentBuilder.setActionButton(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher),
                "Action Button", createPendingIntent(3));
        //Adds custom  start and exit animations for the activity view.
        intentBuilder.setStartAnimations(mContext, R.anim.slide_in_right, R.anim.slide_out_left);
        intentBuilder.setExitAnimations(mContext, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        //Build and start the custom tab activity
        CustomTabsIntent customTabsIntent = intentBuilder.build();

        //The Helper supplies the best available browser to launch the url (or falls back to the WebView)
        CustomTabActivityHelper.openCustomTab((Activity) mContext,
                customTabsIntent,
                uri,
                new CustomTabActivityHelper.CustomTabFallback() {
                    // Runs when CustomTabActivityHelper chooses the fallback; the given activity
                    // is ignored and this holder's context opens the WebView.
                    @Override
                    public void openUri(Activity activity, Uri uri) {
                        openWebView(uri);
                    }
                });
    }

    /**
     * Opens a URL in the default browser.
     *
     * @param uri to open
     */
    private void openInExternalBrowser(Uri uri) {
        // Unlike startActivitySafely, this has no catch, so an ActivityNotFoundException reaches
        // the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

    /**
     * Creates a PendingIntent that is called when the CustomTabs related action is selected by user.
     *
     * @param actionSourceId the source id of the action
     * @return a newly created PendingIntent
     */
    private PendingIntent createPendingIntent(int actionSourceId) {
        // The id doubles as the request code. Intents that differ only in extras match each other,
        // so without distinct codes the three PendingIntents would collapse into one. With flags
        // 0, a matching PendingIntent that already exists is reused with its original extras.
        Intent startActivityIntent = new Intent(mContext, ChromeTabActionBroadcastReceiver.class);
        startActivityIntent.putExtra(ChromeTabActionBroadcastReceiver.KEY_ACTION_SOURCE, actionSourceId);
        return PendingIntent.getBroadcast(mContext, actionSourceId, startActivityIntent, 0);
    }


    private void openWebView(Uri uri) {
        //Open the WebView Activity
        Intent webIntent = new Intent(mContext, WebViewActivity.class);
        // The URL travels as a string extra under EXTRA_URL.
        webIntent.putExtra(WebViewActivity.EXTRA_URL, uri.toString());
        mContext.startActivity(webIntent);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that exception alone
     * maps to false. The returned info is discarded, so the GET_ACTIVITIES flag does not affect
     * the result.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = mContext.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
