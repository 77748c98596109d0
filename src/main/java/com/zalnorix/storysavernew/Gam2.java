/*
 * Shows a static help screen, written in Persian, telling users they may have to confirm their
 * first login in the account service's official app, and how to verify the account by email or
 * phone number. On creation it inflates the layout and applies one font, loaded from the assets,
 * to five text views. It then fills each view with an HTML string and attaches a seek bar listener
 * that resizes all five views together. Pressing back leaves this screen and opens MainActivity in
 * its place.
 */
package com.zalnorix.storysavernew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.in.sta.tools.R;
import ir.in.sta.tools.activity.MainActivity;

/**
 * Activity whose whole screen is built in onCreate from the layout and the literal strings
 * assigned there; its only runtime behaviour is the text-size slider and the back-press redirect.
 */
public class Gam2 extends Activity {

    private Button bt;
    /**
     * HTML strings assigned in onCreate and rendered through Html.fromHtml. The br tags inside
     * them become line breaks, so the spacing between paragraphs comes from the strings rather
     * than from the layout.
     */
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private Button button;
    private Typeface tp;
    /**
     * The five body views, looked up in onCreate. Every font and size change below is applied to
     * all five, so they always share one font and one size.
     */
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    /**
     * Font shared by all five text views, loaded from the app's assets each time onCreate runs.
     */
    private Typeface typeface;
    /**
     * Slider whose progress sets the text size of all five views through the listener registered
     * in onCreate.
     */
    private SeekBar bar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires this call; if it is skipped, the framework throws
        // SuperNotCalledException once onCreate returns.
        super.onCreate(savedInstanceState);
        // The layout has to be inflated first so that the findViewById lookups that follow can
        // find the views; called before this line they would return null.
        setContentView(R.layout.activity_gam2);
        bar=findViewById(R.id.seekgam2);

        // createFromAsset reads the font from the APK's assets folder and throws at runtime if no
        // file exists at that path, so the string must match the asset's location exactly.
        typeface=Typeface.createFromAsset(getAssets(), "font/IRANSansMobile.ttf");
        // Each lookup returns null if the ID is not in activity_gam2, which would surface as a
        // NullPointerException at the setTypeface calls below.
        textView1=findViewById(R.id.txt1gam2);
        textView2=findViewById(R.id.txt2gam2);
        textView3=findViewById(R.id.txt3gam2);
        textView4=findViewById(R.id.txt4gam2);
        textView5=findViewById(R.id.txt5gam2);

        textView1.setTypeface(typeface);
        textView2.setTypeface(typeface);
        textView3.setTypeface(typeface);
        textView4.setTypeface(typeface);
        textView5.setTypeface(typeface);
        // Registering a view makes it long-clickable, so a long press asks the activity to build a
        // context menu for that view.
        registerForContextMenu(textView1);
        registerForContextMenu(textView2);
        registerForContextMenu(textView3);
        registerForContextMenu(textView4);
        registerForContextMenu(textView5);




        // Introductory paragraph: on first login the user may have to confirm the sign-in inside
        // the service's official app, mainly when the account is not verified by email or phone.
        // The trailing double br leaves a blank gap before the numbered steps in the next view.
        text1="کاربران گرامی توجه فرمایید با توجه به وضعیت اکانت شما، در اولین ورود به این نرم افزار ممکن است شما احتیاج به تایید ورود خود به این نرم افزار در اپلیکیشن رسمی اینستاگرام داشته باشید.<br><br>در مواردی که اکانت اینستاگرام شما توسط ایمیل یا شماره موبایل شما تایید یا verified نشده باشد اینستاگرام جهت بررسی موارد امنیتی، از شما می خواهد که ورود خود را تایید کنید. در صورت نیاز به تایید ورود به این برنامه، شما باید به اپلیکیشن رسمی اینستاگرام مراجعه کرده و یکی از موارد زیر را که شما با آن مواجه شده اید را انجام دهید: <br><br>";
        // Step 1 tells the user to press the It Was Me button on the confirmation prompt. The text
        // refers to a picture shown below it, so it ends with a single br.
        text2="1- تایید ورود<br><br>در این صورت شما بعد از ورود به اپلیکیشن رسمی اینستاگرام با پیغامی که در تصویر زیر مشاهده می کنید مواجه خواهید شد و شما باید بر روی دکمه «It Was Me» کلیک کنید.<br>";

        // Translates the prompt and explains what each of its two buttons means. It ends by saying
        // that an already verified account can log in here by pressing Log In once or twice.
        text3="<br>ترجمه پیغام به شرح زیر است:<br>اخیرا کسی تلاش کرده است به اکانت شما وارد شود. اگر آن شما نبوده اید، به ما بگویید چراکه ما می توانیم اکانت شما را بررسی کنیم.<br><br>دکمه «It Was ME» به ترجمه فارسی «آن من بودم» و گزینه «It Wasn't ME» به ترجمه فارسی «آن من نبودم» است. که شما با انتخاب گزینه «It Was ME» که با رنگ سبز مشخص شده است این ورود خود را تایید می کنید.<br><br>اگر اکانت شما قبلا توسط ایمیل یا شماره موبایل شما تایید یا verified شده باشد، کار شما تمام است و شما با یک یا دوبار کلیک بر روی دکمه<br>Log In<br> در این نرم افزار می توانید وارد شوید و از امکانات برنامه بهره ببرید.<br><br><br>";
        // Step 2 covers unverified accounts: the service asks for a phone number or email address
        // and then for a code sent to it, after which Log In works here.
        text4="2- اما اگر اکانت شما قبلا تایید یا verified نشده باشد. بعد از کلیک بر روی دکمه «It Was ME»، اینستاگرام از شما می خواهد که با وارد کردن شماره موبایل و یا آدرس ایمیل خود، و سپس وارد کردن کدی که برای شماره موبایل یا ایمیل شما ارسال می کند اکانت خود را تایید یا verified کنید.<br><br><br>بعد از انجام این عملیات تایید اکانت، همانطور که گفتیم شما می توانید با یک یا دوبار کلیک بر روی «log In» به این نرم افزار وارد شوید.<br><br><br>";
        // Closing note on why verification makes the account more secure. It has no trailing br
        // because it is the last block.
        text5="لازم به ذکر انجام این موارد به افزایش امنیت اکانت اینستاگرام شما منجر خواهد شد. چراکه متاسفانه اکثر ایرانیان اکانت اینستاگرام خود را بخوبی تایید یا verified نمی کنند و اکانت آنها در صورت فراموشی یوزرنیم و یا رمز و یا نفوذ هکرها غیرقابل بازیابی خواهد بود.";

        // The views are filled in the order 5, 4, 1, 2, 3; each view is independent, so the order
        // has no effect on the result. LinkMovementMethod makes any link spans produced by
        // fromHtml respond to taps.
        textView5.setMovementMethod(LinkMovementMethod.getInstance());
        textView5.setText(Html.fromHtml(text5));
        textView4.setMovementMethod(LinkMovementMethod.getInstance());
        textView4.setText(Html.fromHtml(text4));
        textView1.setMovementMethod(LinkMovementMethod.getInstance());
        textView1.setText(Html.fromHtml(text1));
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        textView2.setText(Html.fromHtml(text2));
        textView3.setMovementMethod(LinkMovementMethod.getInstance());
        textView3.setText(Html.fromHtml(text3));

        // Text size follows the seek bar: 25 plus the current progress
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Size used at progress 0. setTextSize(float) reads its argument in scaled pixels
            // (sp), so every size here also follows the user's system font-scale setting.
            private final float baseTextSize=25;

            // Runs for user drags and for programmatic setProgress calls alike, because fromUser
            // is ignored. Registering the listener does not call it, so until the bar first moves
            // the views keep the text size set in the layout.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Each case from 1 up computes its size from progress, so the result is always
                // baseTextSize plus progress. For example, progress 7 gives 25 + 7 = 32sp on all
                // five views. A value outside 0 to 30 matches no case, and the sizes stay as they
                // were.
                switch (progress) {
                    // baseTextSize on its own equals baseTextSize + 0, so progress 0 gives 25sp,
                    // in line with the formula the other cases use.
                    case 0:{
                        textView1.setTextSize(baseTextSize);
                        textView2.setTextSize(baseTextSize);
                        textView3.setTextSize(baseTextSize);
                        textView4.setTextSize(baseTextSize);
                        textView5.setTextSize(baseTextSize);
                        break;
                    }
                    case 1:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    // Execution continues into case 3 here, which applies the same baseTextSize +
                    // progress, so progress 2 ends at 25 + 2 = 27sp like its neighbours.
                    case 2:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                    }
                    case 3:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 4: {
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 5:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 6:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 7:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 8:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 9:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 10:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 11:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 12:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 13:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 14:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 15:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 16:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 17:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 18:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 19:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 20:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 21:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 22:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 23:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 24:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 25:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 26:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 27:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 28:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    case 29:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                    // Highest value handled: progress 30 gives 25 + 30 = 55sp.
                    case 30:{
                        textView1.setTextSize(baseTextSize+progress);
                        textView2.setTextSize(baseTextSize+progress);
                        textView3.setTextSize(baseTextSize+progress);
                        textView4.setTextSize(baseTextSize+progress);
                        textView5.setTextSize(baseTextSize+progress);
                        break;
                    }
                }

            }

            // Needs no action, because sizes are updated on every progress change while dragging
            // rather than only when the drag ends.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Also empty: the last onProgressChanged call before the finger lifts has already
            // applied the final size.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });








    }

    /**
     * Sends the user to MainActivity instead of relying on whatever activity sits below this one
     * in the back stack.
     */
    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity. The lines below still run, because the
        // activity object remains usable as a context until it is destroyed.
        super.onBackPressed();
        // Explicit intent for MainActivity, built with this activity as its context and with no
        // flags set.
        Intent i=new Intent(Gam2.this,MainActivity.class);
        // finish() only asks the system to close this activity. startActivity on the next line
        // still launches MainActivity, and it appears once this screen is gone.
        finish();
        startActivity(i);
    }


}
