/*
 * Binds an App to a row that shows only a rounded image, loaded by Picasso, and turns a tap on the
 * image into the action chosen by app.getAction(). Codes 0 to 2 work as in the other holders:
 * launch or store page, ACTION_VIEW on the URL, and a custom tab with a WebViewActivity fallback.
 * Code 3 starts SplashActivity. update() runs on each bind and replaces the listener, so a
 * recycled holder acts on the App it currently shows.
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
import android.widget.Toast;

import com.zalnorix.storysavernew.SplashActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import ir.in.sta.tools.ChromeTabActionBroadcastReceiver;
import ir.in.sta.tools.CustomTabActivityHelper;
import ir.in.sta.tools.R;
import ir.in.sta.tools.WebViewActivity;
import ir.in.sta.tools.helper.Helper;
import ir.in.sta.tools.model.App;

public class SpecialRecyclerViewHolder extends RecyclerView.ViewHolder {
    private CustomTabActivityHelper mCustomTabActivityHelper;
    /**
     * openCustomChromeTab() casts this to Activity, so action 2 needs an Activity here; action 3
     * does not use it.
     */
    Context mContext;
    RoundedImageView imgSpecial;
    /**
     * The layout must contain imgSpecial, or the field stays null and update() fails.
     */
    public SpecialRecyclerViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        imgSpecial = itemView.findViewById(R.id.imgSpecial);
    }
    public void update(final App app , final int position){
        Log.e("LOG", "download app icon link : " + app.getIcon());
        // Asynchronous load; Picasso cancels an earlier pending request for the same view, so
        // rebinding a recycled row does not leave the old image arriving late.
        Picasso.with(mContext)
                .load(Helper.getUrl(app.getIcon()))
                .into(imgSpecial);
        // The listener captures the final app; because it is replaced on every bind, taps follow
        // the latest App.
        imgSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes outside 0 to 3 match no case, so the tap does nothing.
                switch (app.getAction()){
                    case 0 :
                        // A null launch intent, for a package that is absent or has no launcher,
                        // makes startActivity throw the NullPointerException caught below; a null
                        // getBazar() fails on toString() and lands there as well.
                        try {
                            Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(app.getBazar().toString());
                            mContext.startActivity(launchIntent);
                        }catch (NullPointerException npe){
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // Opens the package's details page in the store app fixed by
                            // setPackage. If that app is absent, startActivitySafely() swallows
                            // the error, but the toast still shows.
                            i.setData(Uri.parse("bazaar://details?id=" + app.getBazar()));
                            i.setPackage("com.farsitel.bazaar");
                            startActivitySafely(i);
                            Toast.makeText(mContext, "بدلیل محدودیت های گوگل پلی از اینجا اقدام به نصب کنید", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 1 :
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Concatenation turns a null URL into the text "null"; an unhandled URI is
                        // ignored silently.
                        intent.setData(Uri.parse(""+app.getUrl()));
                        startActivitySafely(intent);
                        break;
                    case 2 :
                        openCustomChromeTab(Uri.parse(""+app.getUrl()));
                        break;
                    case 3 :
                        // Uses the tapped view's context rather than mContext, so this case needs
                        // no Activity cast.
                        Intent i = new Intent(v.getContext(), SplashActivity.class);
                        v.getContext().startActivity(i);
                        break;
                }
            }
        });
    }
    /**
     * Swallows only ActivityNotFoundException; other exceptions from startActivity propagate.
     */
    private void startActivitySafely(Intent intent) {
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            //nothing todo ...
        }
    }
    /**
     * Three controls each get a broadcast PendingIntent numbered 1, 2 and 3, and the (Activity)
     * cast fails with ClassCastException for a non-Activity context.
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
    private void openInExternalBrowser(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }
    /**
     * actionSourceId is both the extra and the request code; extras alone do not make
     * PendingIntents distinct, and flag 0 reuses one already created for the same id.
     */
    private PendingIntent createPendingIntent(int actionSourceId) {
        Intent actionIntent = new Intent(mContext, ChromeTabActionBroadcastReceiver.class);
        actionIntent.putExtra(ChromeTabActionBroadcastReceiver.KEY_ACTION_SOURCE, actionSourceId);
        return PendingIntent.getBroadcast(mContext, actionSourceId, actionIntent, 0);
    }
}
