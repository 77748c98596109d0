/*
 * Shows the stories in InstaAction.storyList in a grid, opens a tapped one in ImageActivity or
 * VideoActivity, and saves all of them when dowenloadAll is called. Each entry is either an image
 * URL carrying a ".xxx" marker or a key into InstaAction.videoMap, and both the tap handler and
 * the download loop branch on that marker. Images are queued with the system DownloadManager in
 * file_download, while videos go through RxDownloader followed by a media scan. Storage
 * permissions are requested on create, and a denial makes later downloads check them again first.
 */
package com.zalnorix.storysavernew;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.esafirm.rxdownloader.RxDownloader;

import ir.in.sta.tools.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StorysActivity extends AppCompatActivity {
    ImageAdapter adapter;

    Toolbar toolbar;
    public String uname;
    /**
     * Starts true, so downloads run without a check. Only onRequestPermissionsResult sets it false
     * and nothing here sets it back, so after a denial every dowenloadAll call runs
     * checkPermissions first.
     */
    private boolean permission = true;
    String []  permissions = new String []{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    String fileN = null;

    private boolean isShort;
    ProgressDialog mProgressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storys);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        uname =  getIntent().getStringExtra("uname");


        GridView gridview = findViewById(R.id.gridView);
        adapter = new ImageAdapter(this);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Entries ending in ".xxx" are images; the rest are keys into videoMap
                if (InstaAction.storyList.get(position).endsWith(".xxx")) {
                    // The text before the marker is the image URL, e.g. "U.xxx" gives "U".
                    String url = InstaAction.storyList.get(position).split(".xxx")[0];
                    Intent intent = new Intent(StorysActivity.this, ImageActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                else
                {
                    // A key missing from videoMap yields null, which is then passed as the "url"
                    // extra.
                    String url = InstaAction.videoMap.get(InstaAction.storyList.get(position));
                    Intent intent = new Intent(StorysActivity.this, VideoActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);

                }

            }
        });

        // The result is ignored here, because a grant or denial arrives later in
        // onRequestPermissionsResult.
        checkPermissions();

    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and is handled like
            // the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts one download per storyList entry in list order and returns before any of them
     * finishes; an empty list does nothing.
     */
    public void dowenloadAll(View v)
    {
        // After a denial nothing is saved until the permissions are held; they are asked for again.
        if (!permission && !checkPermissions()) {
            return;
        }


        for (String str: InstaAction.storyList
             ) {
            Log.d("Story Url: ", str);

            if (str.endsWith(".xxx")) {
                String url = str.split(".xxx")[0];
                file_download(url);

            } else {
                // The file name is "storysaver+" plus the first 10 characters of a random UUID,
                // e.g. "storysaver+1b4e28ba-2", so repeated saves of one story get different
                // names.
                String randomid = "storysaver+" + UUID.randomUUID().toString().substring(0, 10);
                RxDownloader.getInstance(this).download(
                        InstaAction.videoMap.get(str),
                        "/Download/Insta Story Saver/" + randomid + ".mp4",
                        "video/mp4"
                );

                // Make the downloaded video visible to the media scanner
                String filetobescanned = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download/Insta Story Saver/" + randomid + ".mp4";

                // Points the scanner at the same folder and randomid passed to RxDownloader above;
                // the callback only logs the path and uri it reports.
                MediaScannerConnection.scanFile(this,
                        new String[] { filetobescanned},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
            }
        }
    }

    /**
     * Requests, under code 123, only the entries of permissions that are not yet granted and
     * returns false; it returns true only when all of them are already held.
     */
    private boolean checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p:permissions) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 123);
            return false;
        }
        return true;
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 123:
                // Only the write permission is checked. Below API level M the first test is true,
                // so the flag is cleared and the snackbar is shown there as well.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permission = false;
                    ISSnackbar.showSnackbar(this, "Oops, you just denied the permission!", "OK");
                }
                break;
        }
    }

    /**
     * Queues one image with the system DownloadManager into a subfolder of the public Downloads
     * directory, named "storysaver+", 10 UUID characters and ".jpg", and creates the folder first
     * if it is missing. The request allows Wi-Fi or mobile data but not roaming and keeps its
     * notification after completion. The method returns as soon as the request is enqueued.
     */
    public void file_download(String url) {

        File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download/Insta Story Saver/");
        String str_randomid = "storysaver+" + UUID.randomUUID().toString().substring(0, 10);
        if (!direct.exists()) {
            direct.mkdirs();
        }

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // DownloadManager.Request accepts only http and https URIs and throws
        // IllegalArgumentException for any other scheme.
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // The title and the file name share str_randomid, so the notification names the saved
        // file.
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle(str_randomid+".jpg")
                .setDescription("Downloading")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Insta Story Saver/" + str_randomid+".jpg");

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The toast announces the queued request, not a finished file.
        Toast.makeText(this, "Download Started", Toast.LENGTH_SHORT).show();
        mgr.enqueue(request);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
