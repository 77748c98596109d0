package com.zalnorix.storysavernew;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

public class ISSnackbar {

    /**
     * Shows the message until the user taps the action, which dismisses it.
     */
    public static void showSnackbar(Activity activity, String message, String action) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Snackbar dismisses itself once its action is tapped.
                    }
                })
                .show();
    }
}
