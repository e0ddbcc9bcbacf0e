/*
 * Immutable pairing of a strategy platform ad with its AdTypeEnum, which PlatformAdPoolManager
 * stores and matches on. The constructor stores both references as given, without checks.
 */
package com.calrono.www.adstrategy.platforms;

import com.calrono.www.adstrategy.ads.platformAds.PlatformAdEntity;
import com.calrono.www.adstrategy.constant.AdTypeEnum;

/**
 * A strategy's platform ad object: its platform ad and its type.
 */
public class PlatformAdBase {
    private final PlatformAdEntity ad;
    private final AdTypeEnum adType;

    public PlatformAdBase(PlatformAdEntity ad, AdTypeEnum adType) {
        this.ad = ad;
        this.adType = adType;
    }

    public PlatformAdEntity getAd() {
        return ad;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }
}
