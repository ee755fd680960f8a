/*
 * Gathers the constants the Unity Monetization SDK is given: game id, the placement used both to
 * check readiness and to fetch content, a test-mode switch, and one shared listener instance.
 */
package com.dalvavik.trickseng.Util;

import com.unity3d.services.monetization.IUnityMonetizationListener;

/**
 * Settings of the Unity interstitial shown before a task or the wallet opens.
 */
public class Unity_ads {

    /** Game id of the app. */
    public static final String UnityAd = "0000000";
    public static final String interstitialPlacementId = "video";
    public static final boolean isUnityTestMode = true;

    public static final IUnityMonetizationListener unityMonetizationListener = new IUnityMonetizationListener() {
    };
}
