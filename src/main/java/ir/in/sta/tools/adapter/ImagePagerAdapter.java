/*
 * Feeds the banner pager: each page is an ImageView that Picasso fills from the item's icon, and a
 * click on it acts according to the item's action code. Code 0 launches an installed app by
 * package name and falls back to a store details page. Code 1 hands the url to any app that can
 * view it. Code 2 opens the url in a themed custom tab, with WebViewActivity as the fallback. The
 * page view is itself the key object the pager tracks, so isViewFromObject compares by identity
 * and destroyItem removes that same view.
 */
package ir.in.sta.tools.adapter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import ir.in.sta.tools.ChromeTabActionBroadcastReceiver;
import ir.in.sta.tools.CustomTabActivityHelper;
import ir.in.sta.tools.R;
import ir.in.sta.tools.WebViewActivity;
import ir.in.sta.tools.helper.Helper;
import ir.in.sta.tools.model.App;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Held by reference, not copied; its size is the page count and positions index into it
     * directly.
     */
    private List<App> mImage;
    private Context mContext;
    private static final String LOG_TAG = ImagePagerAdapter.class.getSimpleName();
    private CustomTabActivityHelper mCustomTabActivityHelper;


    public ImagePagerAdapter(List<App> mImage, Context mContext) {
        this.mImage = mImage;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mImage.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the ImageView itself as the key, so identity is the right test.
        return v == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imgV = new ImageView(mContext);
        // The same padding goes on all four sides; FIT_XY then stretches the picture over the
        // space left, ignoring its aspect ratio.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.padding_medium);
        imgV.setPadding(padding, padding, padding, padding);
        imgV.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = Helper.getUrl(mImage.get(position).getIcon());
        Picasso.with(mContext).load(url).into(imgV);
        imgV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The action is read from the list at click time; any value other than 0, 1 or 2
                // matches no case and the click does nothing.
                switch (mImage.get(position).getAction()) {
                    // open the installed app, or its Bazaar page when it is missing
                    case 0:
                        Intent launchintent;
                        try {
                            // Any NullPointerException in this block, such as one from a null
                            // getBazar(), goes to the catch below, which shows a toast and opens
                            // the store page for the same id.
                            launchintent = mContext.getPackageManager().getLaunchIntentForPackage(mImage.get(position).getBazar().toString());
                            mContext.startActivity(launchintent);
                        } catch (NullPointerException e) {
                            Toast.makeText(mContext, "این اپلیکیشن بر روی دستگاه شما نصب نیست ... از اینجا اقدام به نصب کنید", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://details?id=" + mImage.get(position).getBazar()));
                            // Restricted to the store app's package. If that app is missing,
                            // startActivitySafely drops the ActivityNotFoundException.
                            intent.setPackage("com.farsitel.bazaar");
                            startActivitySafely(intent);
                        }
                        break;
                    // open the link in a browser
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Appending "" turns a null url into the text "null" before Uri.parse; if
                        // no app can view the result, startActivitySafely drops the error.
                        intent.setData(Uri.parse(mImage.get(position).getUrl() + ""));
                        startActivitySafely(intent);
                        break;

                    // open the link in a Chrome custom tab
                    case 2:
                        Uri uri = Uri.parse(mImage.get(position).getUrl() + "");
                        openCustomChromeTab(uri);
                        break;
                }
            }
        });
        Log.i(LOG_TAG, url);
        // Added at child index 0, then returned as this page's key.
        container.addView(imgV, 0);
        return imgV;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, reached through the key object.
        container.removeView((View) object);
    }

    /**
     * Swallows ActivityNotFoundException, so a missing handler leaves the click with no effect
     * instead of crashing.
     */
    private void startActivitySafely(Intent intent) {
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Builds a themed custom tab with two menu items and an action button, each backed by a
     * broadcast PendingIntent, and opens uri in it; mContext must be an Activity because of the
     * cast below, and MainActivity passes itself.
     */
    public void openCustomChromeTab(Uri uri) {

        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        builder.setSecondaryToolbarColor(
                ContextCompat.getColor(mContext, R.color.colorPrimaryDark)
        );

        builder.addMenuItem(
                mContext.getString(R.string.title_menu_1),
                createPendingIntent(1)
        );
        builder.addMenuItem(
                mContext.getString(R.string.title_menu_2),
                createPendingIntent(2)
        );

        builder.setActionButton(
                BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher),
                "Action Button",
                createPendingIntent(3)
        );
        builder.setStartAnimations(mContext, R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(mContext, android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        final CustomTabsIntent customTabsIntent = builder.build();

        // The fallback given here opens the page in WebViewActivity.
        CustomTabActivityHelper.openCustomTab((Activity) mContext, customTabsIntent, uri, new CustomTabActivityHelper.CustomTabFallback() {
            @Override
            public void openUri(Activity activity, Uri uri) {
                openWebView(uri);
            }
        });


    }

    private void openWebView(Uri uri) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The address travels as a string extra under WebViewActivity.EXTRA_URL.
        intent.putExtra(WebViewActivity.EXTRA_URL, uri.toString());
        mContext.startActivity(intent);
    }

    /**
     * Fallback open calls onto native default browser.
     */
    private void openInExternalBrowser(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

    /**
     * Each id (1, 2 or 3) is used both as the extra and as the request code. PendingIntents that
     * differ only in extras would match as one, so the separate request codes let both menu items
     * and the action button report their own source id.
     */
    private PendingIntent createPendingIntent(int actionSourceId) {
        Intent actionIntent = new Intent(
                mContext,
                ChromeTabActionBroadcastReceiver.class
        );
        actionIntent.putExtra(ChromeTabActionBroadcastReceiver.KEY_ACTION_SOURCE, actionSourceId);
        return PendingIntent.getBroadcast(mContext, actionSourceId, actionIntent, 0);
    }


}
