/*
 * Robolectric tests of the catalog screens, MainActivity and both list screens, against the stub
 * server. They check what each screen shows once loaded, how the screens behave offline and after
 * a failed download, and whether every row holder clears its price when rebound. waitForRows is
 * the shared gate: it idles the main looper until the content is visible and either the first row
 * is laid out or the adapter is empty. The network state lives on the shared ConnectivityManager
 * shadow, so each offline check sets it again before building its screen.
 */
package ir.in.sta.tools.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.Function;

import ir.in.sta.tools.R;
import ir.in.sta.tools.Wait;
import ir.in.sta.tools.model.App;
import ir.in.sta.tools.view_holder.ListRecyclerViewHolder;
import ir.in.sta.tools.view_holder.ListRecyclerViewHolderfour;
import ir.in.sta.tools.view_holder.PreviewRecyclerViewHolder;
import ir.in.sta.tools.view_holder.PreviewRecyclerViewHolderfour;
import ir.in.sta.tools.view_holder.PreviewRecyclerViewHolderthree;
import ir.in.sta.tools.view_holder.PreviewRecyclerViewHoldertwo;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Before
    public void startStubServer() throws Exception {
        StubServer.start();
    }

    /** Waits for the screen's content to show and its first row to be laid out. */
    static void waitForRows(Activity activity, int contentId, int recyclerId) throws Exception {
        View content = activity.findViewById(contentId);
        RecyclerView rows = activity.findViewById(recyclerId);
        // The empty-adapter case lets the wait end after a failed download; otherwise position 0
        // must already have a view holder, so that text can read it.
        Wait.until(() -> content.getVisibility() == View.VISIBLE
                && (rows.getAdapter().getItemCount() == 0 || rows.findViewHolderForAdapterPosition(0) != null));
    }

    private static String text(RecyclerView rows, int position, int id) {
        // Reads a row by adapter position; the position must already be laid out, as
        // findViewHolderForAdapterPosition gives null otherwise.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheSliderAndBothRowsAndOpensTheList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRows(activity, R.id.mainLinearLayout, R.id.previewRecyclerView);

        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        ViewPager slider = (ViewPager) ((ViewGroup) activity.findViewById(R.id.mainLinearLayout)).getChildAt(0);
        // The stub catalog gives 3 slides, 4 preview apps and 3 special ones.
        assertEquals(3, slider.getAdapter().getCount());
        RecyclerView preview = activity.findViewById(R.id.previewRecyclerView);
        assertEquals(4, preview.getAdapter().getItemCount());
        // The JSON's last app comes first.
        assertEquals("زمان بندی پست", text(preview, 0, R.id.mainTxtName));
        assertEquals("9000", text(preview, 0, R.id.mainTxtPrice));
        RecyclerView special = activity.findViewById(R.id.specialRecyclerView);
        assertEquals(3, special.getAdapter().getItemCount());

        // The slider turns every 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // One turn moves it from page 0 to page 1.
        assertEquals(1, slider.getCurrentItem());
        // The special card's picture comes from the catalog server; Picasso hands it over in
        // batches, 200 ms of the looper's clock apart.
        ImageView card = (ImageView) special.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgSpecial);
        Wait.until(() -> {
            // Real sleeps in Wait let Picasso's worker fetch, while each 50 ms step of the looper
            // clock lets its batch be delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return card.getDrawable() != null;
        });

        activity.findViewById(R.id.txtAll).performClick();
        assertEquals(ListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listScreensShowTheirArraysRows() throws Exception {
        Activity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        waitForRows(list, R.id.listLinearLayout, R.id.listRecyclerView);
        RecyclerView rows = list.findViewById(R.id.listRecyclerView);
        // ListActivity's array has 3 apps; row 1 shows its name, its price 15000 on the button and
        // a rating of exactly 3.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("فالوئر یاب", text(rows, 1, R.id.txtName));
        assertEquals("15000", text(rows, 1, R.id.btnPrice));
        assertEquals(3f, ((RatingBar) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rtb)).getRating(), 0f);

        // ListActivityfour reads a different array of 2 apps; its first row's price button shows
        // 9000.
        Activity four = Robolectric.buildActivity(ListActivityfour.class).setup().get();
        waitForRows(four, R.id.listLinearLayout, R.id.listRecyclerView);
        rows = four.findViewById(R.id.listRecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("زمان بندی پست", text(rows, 0, R.id.txtName));
        assertEquals("9000", ((Button) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPrice)).getText().toString());
    }

    @Test
    public void offlineTheNoticeShowsAndTheLoadStartsOnceConnected() throws Exception {
        // The same offline check runs for each of the three screens in turn.
        checkOffline(MainActivity.class, R.id.mainLinearLayout, R.id.previewRecyclerView);
        checkOffline(ListActivity.class, R.id.listLinearLayout, R.id.listRecyclerView);
        checkOffline(ListActivityfour.class, R.id.listLinearLayout, R.id.listRecyclerView);
    }

    private void checkOffline(Class<? extends Activity> screen, int contentId, int recyclerId) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity check reports offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The latest dialog is the offline notice, shown while the screen is created.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // A real 700 ms wait plus an idle shows the content stays INVISIBLE, so nothing was loaded
        // while offline.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(contentId).getVisibility());

        // A connected Wi-Fi network is expected to let the screen's own polling notice the change,
        // close the notice and load the rows.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        waitForRows(activity, contentId, recyclerId);
        assertFalse(notice.isShowing());
        assertTrue(((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void leavingAScreenWhileOfflineEndsItsPolling() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline for all three screens, so each is left while it is still waiting for a network.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, ListActivity.class, ListActivityfour.class)) {
            Robolectric.buildActivity(screen).setup().pause().stop().destroy();
            // Inner and anonymous classes of a screen are named Screen$..., so the wait ends only
            // when no live thread runs code of one; Wait fails after 10 s.
            Wait.until(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                    .noneMatch(frame -> frame.getClassName().startsWith(screen.getName() + "$")));
        }
    }

    @Test
    public void aRowBoundToAFreeAppAfterAPaidOneShowsNoPrice() {
        // The activity is only built, not created, so no download starts; it serves just as the
        // context for inflation and for the holders.
        Activity activity = Robolectric.buildActivity(ListActivity.class).get();
        // Each check covers one holder type with its row layout: the two list holders share
        // list_activity_row, and the four preview holders share preview_card_row.
        checkFreeAfterPaid(activity, R.layout.list_activity_row, R.id.btnPrice, row -> new ListRecyclerViewHolder(row, activity)::update);
        checkFreeAfterPaid(activity, R.layout.list_activity_row, R.id.btnPrice, row -> new ListRecyclerViewHolderfour(row, activity)::update);
        checkFreeAfterPaid(activity, R.layout.preview_card_row, R.id.mainTxtPrice, row -> new PreviewRecyclerViewHolder(row, activity)::update);
        checkFreeAfterPaid(activity, R.layout.preview_card_row, R.id.mainTxtPrice, row -> new PreviewRecyclerViewHoldertwo(row, activity)::update);
        checkFreeAfterPaid(activity, R.layout.preview_card_row, R.id.mainTxtPrice, row -> new PreviewRecyclerViewHolderthree(row, activity)::update);
        checkFreeAfterPaid(activity, R.layout.preview_card_row, R.id.mainTxtPrice, row -> new PreviewRecyclerViewHolderfour(row, activity)::update);
    }

    private static void checkFreeAfterPaid(Activity activity, int layout, int priceId,
                                           Function<View, BiConsumer<App, Integer>> holder) {
        View row = LayoutInflater.from(activity).inflate(layout, null);
        // Applying the function evaluates "new ...(row, activity)::update" once, so both updates
        // below run on the same holder instance, as when a recycled row is rebound.
        BiConsumer<App, Integer> update = holder.apply(row);
        TextView price = row.findViewById(priceId);
        update.accept(new App("icon.png", "paid", 9000, 3, 0, "a.paid", ""), 0);
        assertEquals("9000", price.getText().toString());
        // A free app, 0 where the paid one had 9000, must clear the price left by the previous
        // binding.
        update.accept(new App("icon.png", "free", 0, 3, 0, "a.free", ""), 1);
        assertEquals("", price.getText().toString());
    }

    @Test
    public void aFailedDownloadLeavesTheScreensEmptyWithoutACrash() throws Exception {
        // Kept so the finally block can restore it, because the property is global to the JVM.
        String proxyPort = System.getProperty("http.proxyPort");
        // Port 0 lets the system pick a free port, and closing the socket at the end of this block
        // leaves nothing listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // waitForRows also ends on an empty adapter, so it returns once the content is visible
            // even with no rows.
            waitForRows(home, R.id.mainLinearLayout, R.id.previewRecyclerView);
            assertEquals(0, ((RecyclerView) home.findViewById(R.id.previewRecyclerView)).getAdapter().getItemCount());

            Activity list = Robolectric.buildActivity(ListActivity.class).setup().get();
            waitForRows(list, R.id.listLinearLayout, R.id.listRecyclerView);
            assertEquals(0, ((RecyclerView) list.findViewById(R.id.listRecyclerView)).getAdapter().getItemCount());
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
    }
}
