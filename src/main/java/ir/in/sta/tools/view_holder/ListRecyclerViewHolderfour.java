/*
 * Binds one App to a list row: the icon through Picasso, a price text, the name and a rating bar.
 * A row-wide click listener then acts on the action code. Code 0 opens the installed package named
 * by getBazar(), or else the store details page for that id. Code 1 opens the store details page
 * for the id in getUrl(). Other codes do nothing.
 */
package ir.in.sta.tools.view_holder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import ir.in.sta.tools.R;
import ir.in.sta.tools.helper.Helper;
import ir.in.sta.tools.model.App;

public class ListRecyclerViewHolderfour extends RecyclerView.ViewHolder {
    Context mContext;
    LinearLayout hame;
    ImageView imgIcon;
    Button btnPrice;
    TextView txtName;
    RatingBar rtb;

    /**
     * The context serves Picasso, the package manager and activity starts for every bind.
     */
    public ListRecyclerViewHolderfour(View view, Context context) {
        super(view);
        mContext = context;
        hame = view.findViewById(R.id.hame);
        imgIcon = view.findViewById(R.id.imgIcon);
        btnPrice = view.findViewById(R.id.btnPrice);
        txtName = view.findViewById(R.id.txtName);
        rtb = view.findViewById(R.id.rtb);
    }

    public void update(final App app, final int position) {

        Picasso.with(mContext)
                .load(Helper.getUrl(app.getIcon()))
                .into(imgIcon);
        // Zero maps to empty text; any other value, such as 250, prints as "250".
        if (app.getPrice() != 0)
            btnPrice.setText(app.getPrice() + "");
        else
            btnPrice.setText("");
        txtName.setText(app.getName());
        rtb.setRating(app.getRating());

        // Rebinding replaces this listener, so a recycled row only acts on the app bound last.
        hame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (app.getAction()) {
                    case 0:
                        try {
                            // A null package id throws NullPointerException at toString(), which
                            // sends control to the store page fallback.
                            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(app.getBazar().toString());
                            mContext.startActivity(intent);
                        } catch (NullPointerException e) {
                            Toast.makeText(mContext, "این اپلیکیشن بر روی دستگاه شما نصب نیست ... از اینجا اقدام به نصب کنید", Toast.LENGTH_LONG).show();
                            Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
                            // The toast is shown before the store page is started; a missing store
                            // app only loses the page, because startActivitySafely swallows that
                            // failure.
                            intentBrowser.setData(Uri.parse("bazaar://details?id=" + app.getBazar()));
                            intentBrowser.setPackage("com.farsitel.bazaar");
                            startActivitySafely(intentBrowser);
                        }
                        break;
                    case 1:
                        Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
                        // Here the URL field, not bazar, supplies the store id.
                        intentBrowser.setData(Uri.parse("bazaar://details?id=" + app.getUrl()));
                        intentBrowser.setPackage("com.farsitel.bazaar");
                        startActivitySafely(intentBrowser);
                        break;
                }
            }
        });
    }

    /**
     * Swallows ActivityNotFoundException, so a tap with no matching app simply does nothing.
     */
    private void startActivitySafely(Intent intentBrowser) {
        try {
            mContext.startActivity(intentBrowser);
        } catch (ActivityNotFoundException ifNotInstallExcep) {
        }
    }

}
