package com.calrono.www.adstrategy.ads.platformAds;

import com.calrono.www.ads.platformAds.PlatformAdSpace;

/**
 * A strategy's platform ad: the same thing as a PlatformAdSpace.
 */
public class PlatformAdEntity extends PlatformAdSpace {
}
