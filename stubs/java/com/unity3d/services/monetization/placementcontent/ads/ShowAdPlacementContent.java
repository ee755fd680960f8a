/* Stand-in for the Unity Ads SDK, which is not served here: only the members the app calls. */
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

/** Shows nothing: the ad starts and finishes, completed, at once. */
public class ShowAdPlacementContent {

    private final String placementId;

    public ShowAdPlacementContent(String placementId) {
        this.placementId = placementId;
    }

    public void show(Activity activity, ShowAdListenerAdapter listener) {
        listener.onAdStarted(placementId);
        listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
    }
}
