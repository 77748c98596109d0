/*
 * loadHome builds MainActivity and waits until its content is visible, so every test starts with
 * the catalog loaded. bind then produces an item's view outside layout, and each tap is judged by
 * the next intent the screen started or by the latest toast.
 */
package ir.in.sta.tools;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalnorix.storysavernew.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ir.in.sta.tools.activity.ListActivity;
import ir.in.sta.tools.activity.MainActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taps on the home's and the list's items, bound from the stub catalog by the real adapters. */
@RunWith(RobolectricTestRunner.class)
public class TapActionTest {
    /**
     * Equals Helper.getUrl("guide.html"): the catalog's host and folder plus the page name.
     */
    private static final String GUIDE = "http://www.appcatalog.example/cafe/guide.html";
    private MainActivity home;
    private ShadowActivity shadowHome;

    @Before
    public void loadHome() throws Exception {
        StubServer.start();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowHome = shadowOf(home);
        Wait.until(() -> home.findViewById(R.id.mainLinearLayout).getVisibility() == View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView rows, int position, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        // A fresh holder of view type 0 is bound outside layout, so the returned view carries
        // whatever listeners the binding set, for any position.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView.findViewById(id);
    }

    private View previewIcon(int position) {
        return bind((RecyclerView) home.findViewById(R.id.previewRecyclerView), position, R.id.mainImgIcon);
    }

    @Test
    public void action0WithTheAppMissingOpensItsStorePageAndSaysSo() {
        // The slider's last page is the JSON's first slide: action 0 for com.example.photoeditor.
        ViewPager slider = (ViewPager) ((ViewGroup) home.findViewById(R.id.mainLinearLayout)).getChildAt(0);
        ((View) slider.getAdapter().instantiateItem(slider, 2)).performClick();

        Intent store = shadowHome.getNextStartedActivity();
        // Action 0 with the app not installed is expected to open the store's details link for the
        // app's package, aimed at the store's own app.
        assertEquals(Uri.parse("bazaar://details?id=com.example.photoeditor"), store.getData());
        assertEquals("com.farsitel.bazaar", store.getPackage());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("نصب"));
    }

    @Test
    public void action1OpensTheLink() {
        // Preview item 2 is expected to open GUIDE with a plain VIEW intent, leaving the choice of
        // app to the system.
        previewIcon(2).performClick();
        Intent view = shadowHome.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(GUIDE), view.getData());
    }

    /**
     * Checks that the next start is WebViewActivity with GUIDE as its extra, and returns that
     * intent for further use.
     */
    private Intent nextIsTheWebViewOfTheGuide() {
        Intent web = shadowHome.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(GUIDE, web.getStringExtra(WebViewActivity.EXTRA_URL));
        return web;
    }

    @Test
    public void action2WithoutACustomTabBrowserOpensTheWebView() {
        // No installed browser serves custom tabs under Robolectric, so CustomTabsClient finds no
        // package and the fallback is expected to open the web view.
        previewIcon(1).performClick();
        Intent web = nextIsTheWebViewOfTheGuide();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(GUIDE, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void previewAction3WithoutTheAppOrTheStoreFallsBackToTheCustomTab() {
        // With neither the app nor the store present, action 3 tries a custom tab, which here ends
        // in the same web view fallback.
        previewIcon(0).performClick();
        nextIsTheWebViewOfTheGuide();
    }

    @Test
    public void specialAction3OpensTheStorySaver() {
        // Special item 2 carries action 3 and is expected to open the story saver's splash.
        bind((RecyclerView) home.findViewById(R.id.specialRecyclerView), 2, R.id.imgSpecial).performClick();
        assertEquals(SplashActivity.class.getName(), shadowHome.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listRowAction1OpensTheStorePageOfItsUrl() throws Exception {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        Wait.until(() -> list.findViewById(R.id.listLinearLayout).getVisibility() == View.VISIBLE);
        // Row 1 of ListActivity is bound and its hame view tapped; the store link is built from
        // that row's package.
        bind((RecyclerView) list.findViewById(R.id.listRecyclerView), 1, R.id.hame).performClick();
        assertEquals(Uri.parse("bazaar://details?id=com.example.followers"),
                shadowOf(list).getNextStartedActivity().getData());
    }

    @Test
    public void theReceiverTellsWhichMenuItemWasChosenForWhichPage() {
        // Source 2 selects title_menu_2 and the data string is the page, so the toast reads the
        // title, ": ", then GUIDE.
        Intent chosen = new Intent().setData(Uri.parse(GUIDE))
                .putExtra(ChromeTabActionBroadcastReceiver.KEY_ACTION_SOURCE, 2);
        new ChromeTabActionBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), chosen);
        assertEquals("Menu item 2: " + GUIDE, ShadowToast.getTextOfLatestToast());
    }
}
