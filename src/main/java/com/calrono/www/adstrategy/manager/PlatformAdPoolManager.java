/*
 * Process-wide list of strategy platform ads tagged with AdTypeEnum, kept alongside PlatformAdPool
 * for the strategy side. Entries are appended under the manager's lock and searched in insertion
 * order.
 */
package com.calrono.www.adstrategy.manager;

import com.calrono.www.ads.platformAds.PlatformAdPool;
import com.calrono.www.adstrategy.constant.AdTypeEnum;
import com.calrono.www.adstrategy.platforms.PlatformAdBase;
import com.calrono.www.platforms.Platform;

import java.util.ArrayList;

public class PlatformAdPoolManager {
    private static volatile PlatformAdPoolManager instance;

    private final ArrayList<PlatformAdBase> ads = new ArrayList<>();

    private PlatformAdPoolManager() {

    }

    public static PlatformAdPoolManager getInstance() {
        if (instance == null) {
            synchronized (PlatformAdPoolManager.class) {
                if (instance == null)
                    instance = new PlatformAdPoolManager();
            }
        }
        return instance;
    }

    public synchronized void addAd(PlatformAdBase ad) {
        ads.add(ad);
    }

    /**
     * The first ad whose position id, type and platform match, else null.
     */
    public synchronized PlatformAdBase getAdByPlatFormPosId(String posId, AdTypeEnum adType, Platform platform) {
        for (PlatformAdBase ad : ads) {
            // PlatformAdEntity extends PlatformAdSpace, so PlatformAdPool.isAt applies here too:
            // exact id and platform name resolved ignoring case, while the type is compared by
            // identity. Duplicates are kept, and the earliest one added wins.
            if (ad.getAdType() == adType && PlatformAdPool.isAt(ad.getAd(), posId, platform)) {
                return ad;
            }
        }
        return null;
    }
}
