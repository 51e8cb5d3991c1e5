/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), an ad service that is not rebuilt here. It
 * shows nothing: an ad is "loaded" on the main thread's next turn after initialize and after each
 * show, and showing it tells the listeners that it started and finished.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {

    public enum FinishState { COMPLETED }

    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static boolean ready;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        addListener(listener);
        ready = false;
        loadNextAd();
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isReady(String placementId) {
        return ready;
    }

    public static void show(Activity activity, String placementId) {
        if (!ready) {
            return;
        }
        ready = false;
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsStart(placementId);
        }
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
        loadNextAd();
    }

    private static void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        });
    }
}
