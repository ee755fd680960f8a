/* Stand-in for the ad networks behind the app's banners, native ads and resume interstitial: they are not rebuilt here. */
package com.dalvavik.trickseng.Util;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Banners stay empty and no interstitial shows on resume; a native ad slot shows the word "Ad".
 */
public class Ads {

    public static void adLoad(Context context, LinearLayout banner, LinearLayout bannerTop, String adType) {
    }

    public static void adLoad2(Context context, LinearLayout banner, LinearLayout bannerTop, String adType) {
    }

    public static void method_on_resume_back(Context context, String adType) {
    }

    public static void showNativeFB(Context context, LinearLayout slot, String adType) {
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setPadding(16, 16, 16, 16);
        slot.removeAllViews();
        slot.addView(label);
    }
}
