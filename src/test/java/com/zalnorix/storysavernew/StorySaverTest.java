/*
 * Robolectric tests of the story saver against the stub server. A user name typed on
 * SplashActivity leads through InstaAction's download to the grid, whose taps open the image and
 * video viewers and whose download-all button queues one DownloadManager request per story.
 * openStories is the shared way in; because processResult clears and refills InstaAction's static
 * lists, each call leaves them holding only that user's stories.
 */
package com.zalnorix.storysavernew;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import ir.in.sta.tools.R;
import ir.in.sta.tools.Wait;
import ir.in.sta.tools.activity.MainActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StorySaverTest {
    /**
     * Address prefix of the stub's media files; the expected story and video addresses are built
     * on it.
     */
    private static final String MEDIA = "http://www.storyserver.example/media/";
    /**
     * Folder, under the external storage root, where saved stories are expected to land.
     */
    private static final String SAVE_DIR = "/Download/Insta Story Saver/";

    @Before
    public void startStubServer() throws Exception {
        StubServer.start();
    }

    /** Types the user name into SplashActivity and returns the grid screen it opens. */
    private static StorysActivity openStories(String user) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((EditText) splash.findViewById(R.id.edtUsername)).setText(user);
        // The click starts the download on a real thread; the splash only starts the grid once
        // processResult has run.
        splash.findViewById(R.id.btnStories).performClick();
        // Wait keeps idling the main looper so onPostExecute, and with it processResult, can run.
        Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StorysActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user, next.getStringExtra("uname"));
        return Robolectric.buildActivity(StorysActivity.class, next).setup().get();
    }

    private static GridView grid(StorysActivity storys) {
        return storys.findViewById(R.id.gridView);
    }

    @Test
    public void aUserNameLeadsToTheirStoriesInTheGridAndHelpOpensGam2() throws Exception {
        StorysActivity storys = openStories("sara");
        // The stub serves one image and one video story: the image enters as its address plus
        // ".xxx", the video as its picture, which is also videoMap's key.
        assertEquals(Arrays.asList(MEDIA + "story1.png.xxx", MEDIA + "story2.png"), InstaAction.storyList);
        assertEquals(MEDIA + "story2.mp4", InstaAction.videoMap.get(MEDIA + "story2.png"));
        // The adapter counts storyList, so two entries mean two cells.
        assertEquals(2, grid(storys).getAdapter().getCount());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btnHelp).performClick();
        assertEquals(Gam2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownUserGivesAnEmptyGrid() throws Exception {
        // SplashActivity opens the grid even when no stories came back, and the cleared lists give
        // an adapter count of 0.
        assertEquals(0, grid(openStories("nobody")).getAdapter().getCount());
    }

    @Test
    public void tapsOpenTheImageAndTheVideoViewers() throws Exception {
        StorysActivity storys = openStories("sara");
        GridView grid = grid(storys);

        // Position 0 is the image entry, so the viewer is expected to get its address without the
        // ".xxx" suffix.
        grid.performItemClick(null, 0, 0);
        Intent image = shadowOf(storys).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(MEDIA + "story1.png", image.getStringExtra("url"));
        ImageView picture = (ImageView) Robolectric.buildActivity(ImageActivity.class, image).setup().get()
                .findViewById(R.id.imageView);
        // Picasso hands its pictures over in batches, 200 ms of the looper's clock apart.
        Wait.until(() -> {
            // Each pass advances the looper clock by 50 ms while Wait sleeps for real, so
            // Picasso's worker can finish the fetch and its batch gets delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return picture.getDrawable() != null;
        });

        // Position 1 is the video's picture; its videoMap value is what the player must get.
        grid.performItemClick(null, 1, 1);
        Intent video = shadowOf(storys).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(MEDIA + "story2.mp4", video.getStringExtra("url"));
        VideoView player = (VideoView) Robolectric.buildActivity(VideoActivity.class, video).setup().get()
                .findViewById(R.id.videoView);
        assertEquals(MEDIA + "story2.mp4", shadowOf(player).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
    }

    @Test
    public void downloadAllEnqueuesEachStoryIntoTheSaverFolder() throws Exception {
        StorysActivity storys = openStories("sara");
        ((ViewGroup) grid(storys).getParent()).getChildAt(2).performClick();

        // Clicking the grid parent's third child, the download-all button, is expected to queue
        // both stories synchronously, so the shadow's requests can be read at once.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) storys.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(2, downloads.getRequestCount());
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Requests keep storyList's order: the image comes first, by its address without ".xxx".
        DownloadManager.Request image = downloads.getRequest(0);
        assertEquals(MEDIA + "story1.png", shadowOf(image).getUri().toString());
        assertTrue(shadowOf(image).getDestination().getPath().startsWith(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Insta Story Saver/"));
        DownloadManager.Request video = downloads.getRequest(1);
        assertEquals(MEDIA + "story2.mp4", shadowOf(video).getUri().toString());
        String videoPath = shadowOf(video).getDestination().getPath();
        // The video goes into SAVE_DIR under the storage root and keeps an .mp4 name.
        assertTrue(videoPath.startsWith(root + SAVE_DIR) && videoPath.endsWith(".mp4"));
        assertEquals(videoPath, ShadowMediaScannerConnection.getSavedPaths().iterator().next());
    }

    @Test
    public void aDeniedStoragePermissionShowsTheSnackbarAndStopsTheDownloads() throws Exception {
        StorysActivity storys = openStories("sara");
        // Opening the grid asks for the storage permissions with request code 123.
        assertEquals(123, shadowOf(storys).getLastRequestedPermission().requestCode);
        // The result is answered with code 123 and DENIED for each of the two results, as if the
        // user refused.
        storys.onRequestPermissionsResult(123, storys.permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Idling lets the snackbar's view get attached before the tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(storys.getWindow().getDecorView(), "Oops, you just denied the permission!"));
        assertNotNull(findText(storys.getWindow().getDecorView(), "OK"));

        // Download all saves nothing then and asks again; once granted, it saves.
        View downloadAll = ((ViewGroup) grid(storys).getParent()).getChildAt(2);
        // Kept by reference so that assertNotSame below proves the click made a new permission
        // request.
        Object asked = shadowOf(storys).getLastRequestedPermission();
        downloadAll.performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) storys.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(0, downloads.getRequestCount());
        assertNotSame(asked, shadowOf(storys).getLastRequestedPermission());
        // Granting through the application's shadow makes the next click pass the permission
        // check.
        shadowOf(storys.getApplication()).grantPermissions(storys.permissions);
        downloadAll.performClick();
        assertEquals(2, downloads.getRequestCount());
    }

    /**
     * Depth-first search of a view tree for a TextView showing exactly this text; contentEquals
     * also matches styled CharSequence text. Returns the first match, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void gam2SizesItsTextBySeekBarAndBackOpensTheHome() {
        Gam2 gam2 = Robolectric.buildActivity(Gam2.class).setup().get();
        ((SeekBar) gam2.findViewById(R.id.seekgam2)).setProgress(10);
        // Progress 10 is expected to set 35 sp on all five texts, converted here to pixels with
        // the same display metrics because getTextSize reports pixels.
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, gam2.getResources().getDisplayMetrics());
        for (int id : new int[]{R.id.txt1gam2, R.id.txt2gam2, R.id.txt3gam2, R.id.txt4gam2, R.id.txt5gam2}) {
            assertEquals(expected, ((TextView) gam2.findViewById(id)).getTextSize(), 0.01f);
        }

        // Back is expected both to finish Gam2 and to start MainActivity.
        gam2.onBackPressed();
        assertTrue(gam2.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(gam2).getNextStartedActivity().getComponent().getClassName());
    }
}
