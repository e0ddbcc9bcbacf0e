/*
 * Callback that receives a banner height, registered through FORADSSDKLogical.getBannerHeight.
 */
package com.calrono.www.listeners;

public interface IGetBannerHeightListener {
    void onBannerHeightCallback(int height);
}
