/*
 * Stand-in for the AdMob reward type, which no package registry serves here; the type alone.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
