/*
 * Reward video contract with the same three load, show and readiness methods that IAbSdk declares.
 */
package com.aq.sdk.itfaces;

public interface IPluginAdvertisement {
    void loadRewardVideo();

    void showRewardVideo();

    boolean isRewardVideoReady();
}
