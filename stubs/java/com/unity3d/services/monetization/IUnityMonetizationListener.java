/* Stand-in for the Unity Ads SDK, which is not served here: only the members the app calls. */
package com.unity3d.services.monetization;

/** What the app hands to UnityMonetization.initialize; this stand-in calls nothing on it. */
public interface IUnityMonetizationListener {
}
