/*
 * Entry screen of the story saver: a tap on the stories button starts an InstaAction download for
 * the trimmed user name, and the help button opens Gam2. The grid screen is opened from
 * processResult, which runs on the main thread after the download ends, so StorysActivity finds
 * storyList and videoMap already filled.
 */
package com.zalnorix.storysavernew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import ir.in.sta.tools.R;

/**
 * The story saver's entry: loads the stories of the user name given, then opens the grid.
 */
public class SplashActivity extends AppCompatActivity {
    private EditText edtUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        edtUsername = findViewById(R.id.edtUsername);

        findViewById(R.id.btnStories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String uname = edtUsername.getText().toString().trim();
                new InstaAction(uname) {
                    @Override
                    public void processResult() {
                        // super runs first, so the lists are filled, or left empty after a failed
                        // download or bad JSON, before the grid opens; the grid opens in every
                        // case.
                        super.processResult();
                        Intent intent = new Intent(SplashActivity.this, StorysActivity.class);
                        intent.putExtra("uname", uname);
                        startActivity(intent);
                    }
                }.execute();
            }
        });

        findViewById(R.id.btnHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, Gam2.class));
            }
        });
    }
}
