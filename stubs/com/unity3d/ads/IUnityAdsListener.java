/*
 * Stand-in for the Unity Ads SDK's listener (see UnityAds): the callbacks that the stand-in makes.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);
}
