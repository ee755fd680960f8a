/*
 * Static flags that screens and the messaging service read and write, plus helpers for
 * connectivity, a blocking progress dialog, toasts, a bundled font and a tap animation. The flags
 * live as long as the process, so tests reset them before each run.
 */
package com.dalvavik.trickseng.Util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalvavik.trickseng.MyApplication;

/**
 * Flags shared between screens and small helpers used by every screen.
 */
public class Utils {

    /** Set when a push message posts a notification; the next start opens the notification list. */
    public static boolean isClickNotification = false;
    /** True while the notification list is on screen. */
    public static boolean isNotificationFragmentOpen = false;
    /** True while Stutus_collection shows its pager instead of its list. */
    public static boolean list_backPressed = false;
    /** When true, the pager gets no ad pages. */
    public static boolean fb_load_ads = false;

    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        // Reports online only when an active network exists and is connected. With no active
        // network, as when StatusTest sets it to null, it returns false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows a dialog that cannot be cancelled and holds only a spinner, then returns it. Back
     * cannot close it, so the caller must pass it to stopLoader.
     */
    public static Dialog startLoader(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void stopLoader(Dialog dialog) {
        // Dismissing only a showing dialog lets callers pass null or call this twice without
        // failing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showToast(String message) {
        // Uses the application context, so it works without an Activity, but it needs
        // MyApplication.onCreate to have run.
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static Typeface customTypeface(Context context) {
        // Loads the font from assets on every call; createFromAsset throws if the file is missing
        // at that path.
        return Typeface.createFromAsset(context.getAssets(), "fonts/NotoMono-Regular.ttf");
    }

    /** A short shrink-and-grow on a tapped view. */
    public static void animationPopUp(View view) {
        // Scales from 90% to full size around the view's centre, with a pivot of 0.5 relative to
        // itself, over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        view.startAnimation(animation);
    }
}
