/*
 * Lifecycle states a platform ad records, searched by AdSpace.
 */
package com.calrono.www.ads.platformAds;

public enum PlatformAdState {
    DISPLAYED,
    CLOSED,
    FAILED_TODISPLAY,
    CLICKED
}
