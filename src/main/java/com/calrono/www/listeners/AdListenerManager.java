/*
 * Turns ad-level failures into listener events by wrapping the ForAd in a ForEventAd and passing
 * it with the error to EventForAdListener. The instance is created lazily, once, with
 * double-checked locking.
 */
package com.calrono.www.listeners;

import com.calrono.www.ForErrorType;
import com.calrono.www.ads.forAds.ForAd;
import com.calrono.www.androidlistener.ForEventAd;

public class AdListenerManager {
    private static volatile AdListenerManager instance;

    private AdListenerManager() {

    }

    public static AdListenerManager getInstance() {
        if (instance == null) {
            synchronized (AdListenerManager.class) {
                if (instance == null)
                    instance = new AdListenerManager();
            }
        }
        return instance;
    }

    public void onAdFailedToLoad(ForAd forAd, ForErrorType forErrorType) {
        EventForAdListener.getInstance().onAdFailedToLoad(new ForEventAd(forAd), forErrorType);
    }
}
