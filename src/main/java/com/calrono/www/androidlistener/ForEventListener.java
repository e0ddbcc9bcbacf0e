/*
 * Callbacks an app implements to hear of ad loading, display, clicks, closing and rewards; failure
 * callbacks also carry a ForErrorType, and display failures add an error code and message.
 */
package com.calrono.www.androidlistener;

import com.calrono.www.ForErrorType;

public interface ForEventListener {
    void onAdClosed(ForEventAd forEventAd);

    void onAdFailedToLoad(ForEventAd forEventAd, ForErrorType forErrorType);

    void onAdFailedToDisplay(ForEventAd forEventAd, ForErrorType forErrorType, String errorCode, String errorMessage);

    void onAdDisplayed(ForEventAd forEventAd);

    void onAdLoaded(ForEventAd forEventAd);

    void onAdClicked(ForEventAd forEventAd);

    void onUserEarnedReward(ForAnroidRewardItem forAnroidRewardItem);
}
