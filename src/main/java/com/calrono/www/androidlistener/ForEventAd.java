/*
 * Wraps either of two ad forms for ForEventListener callbacks. Each constructor sets only its own
 * fields and leaves the rest null, so a listener tells the forms apart by which getter returns
 * non-null. AdListenerManager uses the single-ad form.
 */
package com.calrono.www.androidlistener;

import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAd;
import com.calrono.www.adstrategy.ads.platformAds.PlatformAdEntity;

/**
 * The ad that an event callback carries: an ad space, or a strategy with its platform ad.
 */
public class ForEventAd {
    private ForAd ad;
    private AdSpace adStrategy;
    private PlatformAdEntity platformAd;

    public ForEventAd(ForAd ad) {
        this.ad = ad;
    }

    public ForEventAd(AdSpace adStrategy, PlatformAdEntity platformAd) {
        this.adStrategy = adStrategy;
        this.platformAd = platformAd;
    }

    public ForAd getAd() {
        return ad;
    }

    public AdSpace getAdStrategy() {
        return adStrategy;
    }

    public PlatformAdEntity getPlatformAd() {
        return platformAd;
    }
}
