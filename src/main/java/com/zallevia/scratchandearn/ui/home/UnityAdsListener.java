package com.zallevia.scratchandearn.ui.home;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * HomeFragment's listener for the ad network. Like the rewarded-video callbacks, it only logs.
 */
public class UnityAdsListener implements IUnityAdsListener {

    @Override
    public void onUnityAdsStart(String placementId) {
        Log.e("custom----", "onUnityAdsStart: " + placementId);
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        Log.e("custom----", "onUnityAdsFinish: " + placementId + " " + result);
    }
}
