/*
 * Stand-in for the AdMob rewarded-video type, which no package registry serves here. Nothing in the
 * app creates, loads or shows one, so this is the type alone.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
