/*
 * Immutable pairing of a platform ad space with its AdType; PlatformAdPool stores these and
 * matches on both.
 */
package com.calrono.www.platforms;

import com.calrono.www.ads.AdType;
import com.calrono.www.ads.platformAds.PlatformAdSpace;

/**
 * A platform's ad: its platform ad space and its type.
 */
public class PlatformBaseAd {
    private final PlatformAdSpace ad;
    private final AdType adType;

    public PlatformBaseAd(PlatformAdSpace ad, AdType adType) {
        this.ad = ad;
        this.adType = adType;
    }

    public PlatformAdSpace getAd() {
        return ad;
    }

    public AdType getAdType() {
        return adType;
    }
}
