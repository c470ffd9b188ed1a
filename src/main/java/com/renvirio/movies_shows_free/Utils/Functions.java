package com.renvirio.movies_shows_free.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: dates, text, sharing, trailers, messages and the status
 * bar.
 */
public class Functions {

    private static final String READ_LESS = " Read Less";

    /**
     * Rewrites a date from one pattern to another with English month names, so ("2019-07-26",
     * "yyyy-MM-dd", "MMM d, yyyy") gives "Jul 26, 2019". Text that does not parse is returned as
     * it was given.
     */
    public static String changeDateFormat(String date, String fromPattern, String toPattern) {
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Whole years from the birthday to today. The month is counted from 1, as written in
     * "yyyy-MM-dd".
     */
    public static int getAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        int thisMonth = today.get(Calendar.MONTH) + 1;
        if (thisMonth < month || (thisMonth == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    /**
     * Cuts the text of the TextView after maxLines lines and ends it with expandText, which shows
     * the whole text when tapped; the whole text then ends with " Read Less", which cuts it again.
     * Every caller passes viewMore true: the cut text shows first.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLines, final String expandText, final boolean viewMore) {
        showCutText(tv, tv.getText().toString(), maxLines, expandText, READ_LESS);
    }

    /**
     * The cut depends on where the lines break, so it waits for the next layout pass.
     */
    private static void showCutText(final TextView tv, final String fullText, final int maxLines, final String moreText, final String lessText) {
        tv.setText(fullText);
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = tv.getLayout();
                if (layout == null || maxLines <= 0 || tv.getLineCount() <= maxLines) {
                    return;
                }
                // Leaves room on the last line for the link text.
                int end = Math.max(0, layout.getLineEnd(maxLines - 1) - moreText.length());
                String shown = fullText.substring(0, end).trim();
                tv.setText(withLink(shown, moreText, () -> showFullText(tv, fullText, maxLines, moreText, lessText)), TextView.BufferType.SPANNABLE);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
        tv.requestLayout();
    }

    private static void showFullText(final TextView tv, final String fullText, final int maxLines, final String moreText, final String lessText) {
        tv.setText(withLink(fullText, lessText, () -> showCutText(tv, fullText, maxLines, moreText, lessText)), TextView.BufferType.SPANNABLE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static SpannableStringBuilder withLink(String text, String linkText, final Runnable action) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = builder.length();
        builder.append(linkText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Shows text with every occurrence of query, in any letter case, coloured.
     */
    public static void setSearchTextHighlight(TextView textView, String text, String query) {
        SpannableString spannable = new SpannableString(text);
        int length = query.length();
        if (length > 0) {
            int i = 0;
            while (i + length <= text.length()) {
                if (text.regionMatches(true, i, query, 0, length)) {
                    spannable.setSpan(new ForegroundColorSpan(Color.YELLOW), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i += length;
                } else {
                    i++;
                }
            }
        }
        textView.setText(spannable);
    }

    /**
     * The message is followed by the package name, so a message ending in "details?id=" links to
     * this app's store page.
     */
    public static void shareApp(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the video in the YouTube app, or on the YouTube site when no app handles it.
     */
    public static void watchYoutubeVideo(Context context, String key) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + key));
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + key));
            context.startActivity(webIntent);
        }
    }

    /**
     * Shows the message on the content view of the activity passed as the context.
     */
    public static void showSnackBar(Context context, String message) {
        View view = ((Activity) context).findViewById(android.R.id.content);
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void changeStatusBarColor(Context context, int colorRes) {
        Window window = ((Activity) context).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void setStatusBarTransparent(Context context) {
        Window window = ((Activity) context).getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Undoes setStatusBarTransparent: the content starts below the status bar again, which
     * takes the theme's colour.
     */
    public static void showSystemUI(Context context) {
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.statusBarColor});
        window.setStatusBarColor(typedArray.getColor(0, Color.BLACK));
        typedArray.recycle();
    }
}
