/*
 * Process-wide list of platform ads, each tagged with an AdType and searched by position id, type
 * and platform. The static isAt check is shared with PlatformAdPoolManager, which keeps a parallel
 * list for strategy ads.
 */
package com.calrono.www.ads.platformAds;

import com.calrono.www.ads.AdType;
import com.calrono.www.platforms.Platform;
import com.calrono.www.platforms.PlatformBaseAd;

import java.util.ArrayList;

public class PlatformAdPool {
    private static volatile PlatformAdPool instance;

    private final ArrayList<PlatformBaseAd> ads = new ArrayList<>();

    private PlatformAdPool() {

    }

    public static PlatformAdPool getInstance() {
        if (instance == null) {
            synchronized (PlatformAdPool.class) {
                if (instance == null)
                    instance = new PlatformAdPool();
            }
        }
        return instance;
    }

    /**
     * Appends without checking for an equal entry, so duplicates are kept and lookups return the
     * earliest one added.
     */
    public synchronized void addAd(PlatformBaseAd ad) {
        ads.add(ad);
    }

    /**
     * The first ad whose position id, type and platform match, else null.
     */
    public synchronized PlatformBaseAd getAdByPlatFormPosId(String posId, AdType adType, Platform platform) {
        for (PlatformBaseAd ad : ads) {
            if (ad.getAdType() == adType && isAt(ad.getAd(), posId, platform)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Matches on the exact, case-sensitive id and on the platform resolved from the ad's name,
     * which ignores case; for example an ad named "ironsource" with id "p1" matches ("p1",
     * IRONSOURCE). An unknown name resolves to null, so it matches only a null platform.
     */
    public static boolean isAt(PlatformAdSpace ad, String posId, Platform platform) {
        return ad.getId().equals(posId) && Platform.getPlatformByName(ad.getPlatform()) == platform;
    }
}
