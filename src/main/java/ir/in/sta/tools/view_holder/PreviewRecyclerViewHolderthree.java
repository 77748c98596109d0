/*
 * Binds one App to a list row: Picasso loads its icon, and its name and price are filled in. A tap
 * on the icon runs the action picked by app.getAction(). Action 0 starts the installed package or
 * falls back to a store page. Action 1 hands the URL to any ACTION_VIEW handler. Action 2 opens
 * the URL in a styled custom tab, with WebViewActivity as the fallback. The constructor finds the
 * views once, and update() runs on every bind and replaces the click listener.
 */
package ir.in.sta.tools.view_holder;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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

public class PreviewRecyclerViewHolderthree extends RecyclerView.ViewHolder {

    private CustomTabActivityHelper mCustomTabActivityHelper;
    /**
     * Used for Picasso, resources and every activity start; openCustomChromeTab() casts it to
     * Activity, so it must be one for action 2 to work.
     */
    Context mContext;
    ImageView imgIcon;
    TextView txtName;
    TextView txtPrice;


    /**
     * The layout must contain mainImgIcon, mainTxtName and mainTxtPrice; a missing id leaves its
     * field null and update() fails on it.
     */
    public PreviewRecyclerViewHolderthree(View itemView , Context context) {
        super(itemView);
        this.mContext = context;
        imgIcon = itemView.findViewById(R.id.mainImgIcon);
        txtName = itemView.findViewById(R.id.mainTxtName);
        txtPrice = itemView.findViewById(R.id.mainTxtPrice);
    }

    public void update(final App app , final int position){
        Log.e("LOG", "download app icon link : " + app.getIcon());
        // Loads asynchronously; when a recycled holder is rebound, Picasso drops the older request
        // for the same ImageView, so a stale icon does not land late.
        Picasso.with(mContext)
                .load(Helper.getUrl(app.getIcon()))
                .into(imgIcon);
        // A price of 0 empties txtPrice. Any other value is shown as its plain number,
        // e.g. 15000 becomes "15000".
        if (app.getPrice() != 0){
            txtPrice.setText(""+app.getPrice());
        } else {
            txtPrice.setText("");
        }
        txtName.setText(app.getName());
        // A new listener is set on each bind and captures the final app, so a recycled row acts on
        // the App bound last.
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (app.getAction()){
                    case 0 :
                        // getLaunchIntentForPackage() returns null when the package is absent or
                        // has no launcher; the catch relies on the NullPointerException that
                        // follows, and a null getBazar() also ends up there.
                        try {
                            Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(app.getBazar().toString());
                            mContext.startActivity(launchIntent);
                        }catch (NullPointerException npe){
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // Opens the package's details page in the store app fixed by
                            // setPackage. If that app is absent, startActivitySafely() swallows
                            // the error, but the toast below still shows.
                            i.setData(Uri.parse("bazaar://details?id=" + app.getBazar()));
                            i.setPackage("com.farsitel.bazaar");
                            startActivitySafely(i);
                            Toast.makeText(mContext, "این اپلیکیشن بر روی دستگاه شما نصب نیست ... از اینجا اقدام به نصب کنید", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 1 :
                        // The ""+ concatenation turns a null URL into the text "null" instead of
                        // throwing; if no handler matches, the tap does nothing visible.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(""+app.getUrl()));
                        startActivitySafely(intent);
                        break;
                    case 2 :
                        openCustomChromeTab(Uri.parse(""+app.getUrl()));
                        break;
                }
            }
        });
    }

    /**
     * Only ActivityNotFoundException is swallowed; any other failure from startActivity still
     * reaches the click handler.
     */
    private void startActivitySafely(Intent intent) {
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            //nothing todo ...
        }
    }

    /**
     * Menu items 1 and 2 and action button 3 each get their own broadcast, tagged with that
     * number. The cast throws ClassCastException if mContext is not an Activity.
     */
    public void openCustomChromeTab(Uri uri) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        intentBuilder.setSecondaryToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        intentBuilder.addMenuItem(mContext.getString(R.string.title_menu_1), createPendingIntent(1));
        intentBuilder.addMenuItem(mContext.getString(R.string.title_menu_2), createPendingIntent(2));
        intentBuilder.setActionButton(BitmapFactory.decodeResource(
                mContext.getResources(), R.mipmap.ic_launcher), "Action Button", createPendingIntent(3));
        intentBuilder.setStartAnimations(mContext, R.anim.slide_in_right, R.anim.slide_out_left);
        intentBuilder.setExitAnimations(mContext, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        CustomTabActivityHelper.openCustomTab((Activity) mContext, customTabsIntent, uri, new CustomTabActivityHelper.CustomTabFallback() {
            @Override
            public void openUri(Activity activity, Uri uri) {
                openWebView(uri);
            }
        });
    }


    private void openWebView(Uri uri) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, uri.toString());
        mContext.startActivity(intent);
    }

    /**
     * Calls startActivity directly, so unlike startActivitySafely() a missing handler throws
     * ActivityNotFoundException to the caller.
     */
    private void openInExternalBrowser(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

    /**
     * actionSourceId is also the request code because PendingIntent matching ignores extras; with
     * one shared code the three intents would collapse into one. With flags 0, a repeated id
     * reuses the existing PendingIntent.
     */
    private PendingIntent createPendingIntent(int actionSourceId) {
        Intent actionIntent = new Intent(mContext, ChromeTabActionBroadcastReceiver.class);
        actionIntent.putExtra(ChromeTabActionBroadcastReceiver.KEY_ACTION_SOURCE, actionSourceId);
        return PendingIntent.getBroadcast(mContext, actionSourceId, actionIntent, 0);
    }


}
