/*
 * Decides on each call whether to show a rating prompt, using three values in the private rateus
 * preferences. Calls that do not show the prompt raise a counter. Once the counter reaches five,
 * and while rateNever is false, the dialog appears on every call until the user rates or picks
 * later, which resets the counter.
 */
package com.renvirio.movies_shows_free.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Window;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.renvirio.movies_shows_free.R;

import java.util.Objects;

public class RateUsDialog {

    public static void showRateUsDialog(Context context) {

        final SharedPreferences rateSession = context.getSharedPreferences("rateus", Context.MODE_PRIVATE);
        boolean rateNever = rateSession.getBoolean("rateNever", false);
        int rateLater = rateSession.getInt("rateLater", 0);
        boolean rateAlready = rateSession.getBoolean("rateAlready", false);

        Dialog rateUsDialog = new Dialog(context);
        // Fails fast with NullPointerException if the dialog has no window, before the calls below
        // use it.
        Objects.requireNonNull(rateUsDialog.getWindow());
        rateUsDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.color.black_1_transarent));
        // requestFeature must come before setContentView, since Android rejects feature requests
        // once content has been added.
        rateUsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rateUsDialog.setContentView(R.layout.rate_us_popup_layout);
        Button rateNowBtn = rateUsDialog.findViewById(R.id.rateNowBtn);
        Button rateLaterBtn = rateUsDialog.findViewById(R.id.rateLaterBtn);
        LottieAnimationView rateBar = rateUsDialog.findViewById(R.id.ratenowBar);

        // The animation and the rate button act alike: each opens the store page and sets
        // rateAlready, which stops all later prompts.
        rateBar.setOnClickListener(view -> {
            rateUsDialog.dismiss();
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renvirio.movies_shows_free"));
            context.startActivity(marketIntent);

            SharedPreferences.Editor editor = rateSession.edit();
            editor.putBoolean("rateAlready", true);
            editor.apply();
            editor.commit();
        });

        rateNowBtn.setOnClickListener(view -> {
            rateUsDialog.dismiss();
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renvirio.movies_shows_free"));
            context.startActivity(marketIntent);

            SharedPreferences.Editor editor = rateSession.edit();
            editor.putBoolean("rateAlready", true);
            editor.apply();
            editor.commit();
        });

        rateLaterBtn.setOnClickListener(view -> {
            rateUsDialog.dismiss();

            SharedPreferences.Editor editor = rateSession.edit();
            // Resetting to zero restarts the wait: the next five calls only count up, and the
            // sixth shows the dialog again.
            editor.putInt("rateLater", 0);
            editor.apply();
            editor.commit();
        });

        // Worked case: from fresh preferences the counter goes from 0 to 5 over the first five
        // calls; the sixth call sees 5 and shows the dialog without raising the counter further.
        if (!rateNever && !rateAlready) {
            if (rateLater >= 5) {
                rateUsDialog.show();
            } else {
                SharedPreferences.Editor editor = rateSession.edit();
                editor.putInt("rateLater", rateLater + 1);
                editor.apply();
                editor.commit();
            }
        }
    }
}
