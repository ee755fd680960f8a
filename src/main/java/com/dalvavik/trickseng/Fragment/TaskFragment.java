/*
 * Shows two task cards under the user's name. Each card leads to Task_details_activity with its
 * own tab label and id. When online, a tap first tries the Unity interstitial and opens the
 * details only after the ad finishes. When offline, or when the placement is not loaded, the
 * details open at once and initialisation starts for later taps.
 */
package com.dalvavik.trickseng.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavik.trickseng.Activity.Task_details_activity;
import com.dalvavik.trickseng.R;
import com.dalvavik.trickseng.Util.Ads;
import com.dalvavik.trickseng.Util.Preferences;
import com.dalvavik.trickseng.Util.Unity_ads;
import com.dalvavik.trickseng.Util.Utils;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

@SuppressWarnings("ALL")
public class TaskFragment extends Fragment implements View.OnClickListener {
    Context ctx;
    LinearLayout card_task1, card_task2;
    TextView tv_username;
    Preferences preference;

    public TaskFragment() {
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        ctx = getActivity();

        preference = new Preferences(ctx);

        card_task2 = view.findViewById(R.id.card_task2);
        card_task1 = view.findViewById(R.id.card_task1);
        tv_username = view.findViewById(R.id.tv_username);

        card_task1.setOnClickListener(this);
        card_task2.setOnClickListener(this);

        tv_username.setText(preference.getPRE_Name());

        Ads.adLoad(ctx, view.findViewById(R.id.linear_banner), view.findViewById(R.id.llBannerTop), "3");

        return view;
    }

    /**
     * Both cards follow the same rule. Offline goes straight to the details; online goes through
     * the ad method, which then decides whether to wait.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.card_task1) {
            Utils.animationPopUp(v);
            if (Utils.isOnline(ctx)) {
                UnityVideo_task1(ctx);
            } else {
                method_next_task1();
            }
        } else if (id == R.id.card_task2) {
            Utils.animationPopUp(v);
            if (Utils.isOnline(ctx)) {
                UnityVideo_task2(ctx);
            } else {
                method_next_task2();
            }
        }
    }

    /**
     * Opens task 1 from onAdFinished when an ad is shown, or at once when the placement is not
     * ready.
     */
    public void UnityVideo_task1(final Context ctx) {
        if (UnityMonetization.isReady(Unity_ads.interstitialPlacementId)) {
            ShowAdPlacementContent ad = (ShowAdPlacementContent) UnityMonetization.getPlacementContent(Unity_ads.interstitialPlacementId);
            ad.show((Activity) ctx, new ShowAdListenerAdapter() {

                @Override
                public void onAdFinished(String placementId, UnityAds.FinishState state) {
                    super.onAdFinished(placementId, state);
                    Log.e("TAG_UNITY_AD", "onAdFinished" + placementId + "--" + state);
                    if (!UnityMonetization.isReady(placementId)) {
                        UnityMonetization.initialize((Activity) ctx, Unity_ads.UnityAd, Unity_ads.unityMonetizationListener, Unity_ads.isUnityTestMode);
                    }
                    // This runs for any finish state, so a skipped or failed ad still moves on to
                    // the task.
                    method_next_task1();
                }

                @Override
                public void onAdStarted(String placementId) {
                    super.onAdStarted(placementId);
                    Log.e("TAG_UNITY_AD", "onAdStarted" + placementId);
                }
            });
        } else {

            // Initialisation is started for later taps, while the user is not kept waiting for it.
            UnityMonetization.initialize((Activity) ctx, Unity_ads.UnityAd, Unity_ads.unityMonetizationListener, Unity_ads.isUnityTestMode);

            method_next_task1();
            Log.e("TAG_UNITY_AD", "This Placement is not ready!");
        }
    }

    /**
     * Works like UnityVideo_task1 but ends in method_next_task2.
     */
    public void UnityVideo_task2(final Context ctx) {
        if (UnityMonetization.isReady(Unity_ads.interstitialPlacementId)) {
            ShowAdPlacementContent ad = (ShowAdPlacementContent) UnityMonetization.getPlacementContent(Unity_ads.interstitialPlacementId);
            ad.show((Activity) ctx, new ShowAdListenerAdapter() {

                @Override
                public void onAdFinished(String placementId, UnityAds.FinishState state) {
                    super.onAdFinished(placementId, state);
                    Log.e("TAG_UNITY_AD", "onAdFinished" + placementId + "--" + state);
                    if (!UnityMonetization.isReady(placementId)) {
                        UnityMonetization.initialize((Activity) ctx, Unity_ads.UnityAd, Unity_ads.unityMonetizationListener,Unity_ads.isUnityTestMode);
                    }
                    method_next_task2();
                }

                @Override
                public void onAdStarted(String placementId) {
                    super.onAdStarted(placementId);
                    Log.e("TAG_UNITY_AD", "onAdStarted" + placementId);
                }
            });
        } else {
            UnityMonetization.initialize((Activity) ctx, Unity_ads.UnityAd, Unity_ads.unityMonetizationListener, Unity_ads.isUnityTestMode);
            method_next_task2();
            Log.e("TAG_UNITY_AD", "This Placement is not ready!");
        }
    }

    /**
     * Passes the label "Task 1" as "tab" and "1" as "tab_id"; method_next_task2 passes "Task 2"
     * and "2".
     */
    private void method_next_task1() {

        Intent i = new Intent(ctx, Task_details_activity.class);
        i.putExtra("tab", "Task 1");
        i.putExtra("tab_id", "1");
        ctx.startActivity(i);
    }

    private void method_next_task2() {
        Intent i = new Intent(ctx, Task_details_activity.class);
        i.putExtra("tab", "Task 2");
        i.putExtra("tab_id", "2");
        ctx.startActivity(i);
    }

    @Override
    public void onResume() {
        // Uses the same "3" tag as the banner load in onCreateView.
        Ads.method_on_resume_back(ctx, "3");
        super.onResume();
    }
}
