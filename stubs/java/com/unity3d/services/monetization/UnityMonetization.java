/* Stand-in for the Unity Ads SDK, which is not served here: only the members the app calls. */
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

/**
 * Nothing is fetched: initialize makes the interstitial ready at once, and taking its content
 * to show uses it up until the next initialize.
 */
public class UnityMonetization {

    private static boolean ready = false;

    /**
     * Ignores the placement id: one flag serves all placements, unlike the SDK's per-placement
     * readiness.
     */
    public static boolean isReady(String placementId) {
        return ready;
    }

    public static ShowAdPlacementContent getPlacementContent(String placementId) {
        if (!ready) {
            return null;
        }
        ready = false;
        return new ShowAdPlacementContent(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        ready = true;
    }
}
