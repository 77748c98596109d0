/*
 * Lists App entries from getPreviewApps4 of GetListAppJsonData in a RecyclerView, hidden behind a
 * progress bar until loading ends; its flow matches ListActivity apart from that source and its
 * log tag. When offline on create, it shows a connection dialog and starts a thread that polls
 * every 500 ms, then posts the load to the main thread. ProcessApps.execute starts a ProcessData
 * task, and its onPostExecute builds the adapter and reveals the list. onDestroy interrupts the
 * poll thread so that it ends with the activity.
 */
package ir.in.sta.tools.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ir.in.sta.tools.R;
import ir.in.sta.tools.adapter.ListRecyclerAdapter;
import ir.in.sta.tools.helper.Helper;
import ir.in.sta.tools.manage_data.GetListAppJsonData;
import ir.in.sta.tools.model.App;

import java.util.List;

public class ListActivityfour extends AppCompatActivity {

    private static final String LOG_TAG = "ListActivityfour";
    private RecyclerView mRecyclerView;
    private ListRecyclerAdapter mRecyclerAdapter;
    private List<App> mApps;
    private ProgressBar mProgressBar;
    private LinearLayout mLinearLayout;
    private AlertDialog netDialog;
    private AlertDialog dataDialog;
    /**
     * Started only by setUpHandler when offline; onDestroy checks it for null because the
     * connected path never creates it.
     */
    private Thread mPollThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        mProgressBar = findViewById(R.id.progressBar2);
        mLinearLayout = findViewById(R.id.listLinearLayout);
        mLinearLayout.setVisibility(View.INVISIBLE);

        mRecyclerView = findViewById(R.id.listRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Exactly one of these starts the load: directly when online, or later from the poll
        // thread.
        if(!Helper.isConnected(getApplicationContext())) {
            setUpInternetDialog();
            setUpHandler();
        } else {
            new ProcessApps().execute();
        }
    }

    private void setUpHandler() {
        // Bound to the main thread's looper here in onCreate, so the posted Runnable may touch
        // views and start ProcessApps.
        final Handler handler = new Handler();
        mPollThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Checks every 500 ms. The break ends the thread after the first successful check,
                // so the load starts only once; an interrupt from onDestroy ends it too.
                while (true) {
                    try {
                        // Sleeping before the first check delays it by 500 ms. An interrupt set
                        // during a check makes the next sleep throw right away.
                        Thread.sleep(500);

                        if(Helper.isConnected(ListActivityfour.this)){

                            // show the progress bar again and load the list on the main thread
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // setUpInternetDialog hid the progress bar, so it is shown
                                    // again for this load.
                                    mProgressBar.setVisibility(View.VISIBLE);
                                    mLinearLayout.setVisibility(View.INVISIBLE);
                                    new ProcessApps().execute();
                                }
                            });

                            // dismiss the internet dialog
                            if(netDialog != null){
                                netDialog.dismiss();
                            }

                            break;

                        }

                    } catch (InterruptedException e) {
                        break;
                    }

                }

            }
        });
        mPollThread.start();
    }

    private void setUpInternetDialog() {
        mProgressBar.setVisibility(View.INVISIBLE);
        netDialog = new AlertDialog.Builder(this)
                .setTitle("اتصال خود را به اینترنت متصل کنید")
                .setIcon(R.mipmap.ic_launcher)
                .setNegativeButton("باشه", new DialogInterface.OnClickListener() {
                    // The listener takes no action, yet the button still closes the dialog by
                    // default and the poll thread keeps waiting.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .create();
        netDialog.show();
    }

    private void setUpDataDialog() {
        mProgressBar.setVisibility(View.INVISIBLE);
        dataDialog = new AlertDialog.Builder(this)
                .setTitle("اطلاعات دریافت نشد")
                .setIcon(R.mipmap.ic_launcher)
                .setNegativeButton("باشه", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .create();
        dataDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mApps != null) {
            mApps.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPollThread != null) {
            mPollThread.interrupt();
        }
    }

    public class ProcessApps extends GetListAppJsonData {
        @Override
        public void execute() {
            // Creates a fresh ProcessData on each call and starts it with no arguments.
            new ProcessData().execute(new String[0]);
        }

        public class ProcessData extends GetListAppJsonData.DownloadJsonData {
            public ProcessData() {
                super();
            }
            @Override
            protected void onPostExecute(String data) {
                super.onPostExecute(data);
                // Logs how many entries getPreviewApps4 holds after the superclass step has run.
                Log.i(LOG_TAG, "" + getPreviewApps4().size());

                // With null data only the connection dialog is closed; the list below is still
                // built and shown.
                if (data == null) {

                    if(netDialog != null){
                        netDialog.dismiss();
                    }
                }


                // Replaces any adapter the RecyclerView held with one over getPreviewApps4.
                mRecyclerAdapter = new ListRecyclerAdapter(ListActivityfour.this, R.layout.list_activity_row, getPreviewApps4());
                mRecyclerView.setAdapter(mRecyclerAdapter);

                mLinearLayout.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
            }
            @Override
            protected String doInBackground(String... params) {
                // Delegates unchanged to the download step of GetListAppJsonData.
                return super.doInBackground(params);
            }
        }
    }
}
