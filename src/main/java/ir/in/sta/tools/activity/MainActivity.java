/*
 * Builds the home screen: an auto-scrolling image banner and two horizontal card lists, all filled
 * from JSON fetched by ProcessApps. onCreate wires the views. If the device is connected it starts
 * the load at once; otherwise it shows a notice and starts a polling thread that starts the load
 * when a connection appears. The main layout stays hidden behind the progress bar until
 * ProcessData.onPostExecute has set every adapter, and then the banner starts scrolling. onPause
 * and onResume stop and restart the scrolling, and onDestroy ends the polling thread.
 */
package ir.in.sta.tools.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import ir.in.sta.tools.R;
import ir.in.sta.tools.adapter.ImagePagerAdapter;
import ir.in.sta.tools.adapter.PreviewRecyclerAdapter;
import ir.in.sta.tools.adapter.SpecialRecyclerAdapter;
import ir.in.sta.tools.helper.Helper;
import ir.in.sta.tools.manage_data.GetMainAppJsonData;

public class MainActivity extends AppCompatActivity {

    private static final String LOG_TAG = MainActivity.class.getSimpleName();
    private RecyclerView mPreviewRecyclerView;
    private RecyclerView mPreviewRecyclerView2;
    private RecyclerView mPreviewRecyclerView3;
    private RecyclerView mSpecialRecyclerView;
    private RecyclerView mSpecialRecyclerView2;
    private PreviewRecyclerAdapter mPreviewRecyclerAdapter;
    private PreviewRecyclerAdapter mPreviewRecyclerAdapter2;
    private PreviewRecyclerAdapter mPreviewRecyclerAdapter3;
    private SpecialRecyclerAdapter mSpecialRecyclerAdapter;
    private SpecialRecyclerAdapter mSpecialRecyclerAdapter2;
    private ImagePagerAdapter mPagerAdapter;
    private AutoScrollViewPager mViewPager;
    private TextView txtAll;
    private AlertDialog netDialog;
    private AlertDialog dataDialog;
    private LinearLayout mLayout;
    private ProgressBar mProgressBar;
    /**
     * Set only by setUpHandler, so it stays null when a connection existed in onCreate; onDestroy
     * checks for that before interrupting.
     */
    private Thread mPollThread;


    ImageView b1, b2;
    int[] imageArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maincafe);
        // Must run first: every later step uses the views it looks up, and addViewPager needs both
        // mViewPager and mLayout.
        initViews();
        // Kept hidden until ProcessData.onPostExecute has filled the lists, so empty cards never
        // show under the progress bar.
        mLayout.setVisibility(View.INVISIBLE);

        addViewPager();

        // Horizontal with reverseLayout set to true, so item 0 is laid out at the end opposite the
        // default start edge.
        mPreviewRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mSpecialRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));

        txtAll.setText("همه\ue800");
        txtAll.setTypeface(Typeface.createFromAsset(getAssets(), "font/IRANSansMobile.ttf"));

        // Opens ListActivity with no extras.
        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent list = new Intent(MainActivity.this, ListActivity.class);
                startActivity(list);

            }
        });


        // With no connection the user gets a notice and setUpHandler polls until one appears;
        // otherwise the download starts right away.
        if (!Helper.isConnected(getApplicationContext())) {
            setUpDialog();
            setUpHandler();
        } else
            new ProcessApps().execute();
    }

    private void setUpHandler() {
        // Created on the UI thread, so the Runnables it posts from the polling loop run on the
        // main looper.
        final Handler handler = new Handler();
        mPollThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Checks every 500 ms. It leaves the loop after it has seen a connection and
                // posted the load, or when onDestroy interrupts it.
                while (true) {
                    try {
                        Thread.sleep(500);
                        if (Helper.isConnected(MainActivity.this)) {

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The view calls and the load are posted to the Handler
                                    // because this loop runs off the UI thread.
                                    mProgressBar.setVisibility(View.VISIBLE);
                                    mLayout.setVisibility(View.INVISIBLE);
                                    new ProcessApps().execute();
                                }
                            });
                            if (netDialog != null)
                                netDialog.dismiss();

                            break;
                        }
                    } catch (InterruptedException e) {
                        // An interrupt during sleep lands here; one that arrives between sleeps
                        // stays flagged and makes the next sleep throw at once, so the loop still
                        // ends.
                        break;
                    }

                }
            }
        });
        mPollThread.start();
    }

    /**
     * Hides the spinner, since nothing loads while offline, and shows a notice whose only button
     * just closes it; the polling thread dismisses it once a connection is seen.
     */
    private void setUpDialog() {
        mProgressBar.setVisibility(View.INVISIBLE);
        netDialog = new AlertDialog.Builder(this)
                .setTitle("اتصال خود را به اینترنت متصل کنید")
                .setIcon(R.mipmap.ic_launcher)
                .setNegativeButton("باشه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        netDialog.show();
    }

    /**
     * Same shape as setUpDialog, for when the data did not arrive: the spinner is hidden and a
     * one-button notice is shown.
     */
    private void setUpDataDialog() {
        mProgressBar.setVisibility(View.INVISIBLE);
        dataDialog = new AlertDialog.Builder(this)
                .setTitle("اطلاعات دریافت نشد")
                .setIcon(R.mipmap.ic_launcher)
                .setNegativeButton("باشه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        dataDialog.show();
    }

    /**
     * Sizes the banner to half the screen width and inserts it as the first child of mLayout; for
     * example a screen 1080 px wide gives a pager 540 px tall that moves on every 2000 ms and,
     * with cycling on, wraps from the last page to the first.
     */
    private void addViewPager() {
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.height = (int) (screenWidthPixels() / 2);
        params.width = ViewPager.LayoutParams.MATCH_PARENT;
        mViewPager.setLayoutParams(params);
        mViewPager.setInterval(2000);
        mViewPager.setCycle(true);
        mLayout.addView(mViewPager, 0);
    }

    /**
     * Returns the screen width in pixels.
     */
    private float screenWidthPixels() {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private void initViews() {
        mProgressBar = findViewById(R.id.progressBar);
        mLayout = findViewById(R.id.mainLinearLayout);
        // Built in code rather than looked up, so it has no layout id and is on screen only after
        // addViewPager adds it to mLayout.
        mViewPager = new AutoScrollViewPager(this);
        mPreviewRecyclerView = findViewById(R.id.previewRecyclerView);
        mSpecialRecyclerView = findViewById(R.id.specialRecyclerView);
        txtAll = findViewById(R.id.txtAll);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scrolling pauses while the activity is out of the foreground and restarts in onResume.
        mViewPager.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewPager.startAutoScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling loop so it cannot post a load to a destroyed activity.
        if (mPollThread != null)
            mPollThread.interrupt();
    }


    /**
     * execute starts a new ProcessData task on each call; MainActivity makes that call once, from
     * onCreate or from the polling thread.
     */
    public class ProcessApps extends GetMainAppJsonData {
        @Override
        public void execute() {
            new ProcessData().execute();
        }

        public class ProcessData extends DownloadJsonData {

            @SuppressWarnings("unchecked")
            @Override
            protected void onPostExecute(String webData) {
                // The base handling runs first, and only after it returns are getApps,
                // getSpecialImages and getSlideImages read.
                super.onPostExecute(webData);
                Log.i(MainActivity.LOG_TAG, "" + getApps().size());
                // New adapters are made on each load, so a second load replaces what the lists
                // showed before.
                mPreviewRecyclerAdapter = new PreviewRecyclerAdapter(MainActivity.this, R.layout.preview_card_row,
                        getApps());
                mPreviewRecyclerView.setAdapter(mPreviewRecyclerAdapter);

                mSpecialRecyclerAdapter = new SpecialRecyclerAdapter(MainActivity.this, R.layout.special_card_row,
                        getSpecialImages());
                mSpecialRecyclerView.setAdapter(mSpecialRecyclerAdapter);

                mPagerAdapter = new ImagePagerAdapter(getSlideImages(), MainActivity.this);
                mViewPager.setAdapter(mPagerAdapter);
                // Only now are the spinner removed and the content shown; scrolling is also
                // started here because onResume may have run before the pager had any pages.
                mProgressBar.setVisibility(View.GONE);
                mLayout.setVisibility(View.VISIBLE);
                mViewPager.startAutoScroll();

            }

            @Override
            protected String doInBackground(String... params) {
                // Only delegates to the base download.
                return super.doInBackground(params);
            }
        }

    }


}
