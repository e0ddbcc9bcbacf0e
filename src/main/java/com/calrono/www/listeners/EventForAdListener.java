/*
 * Turns ad lifecycle callbacks into reporting events. Each callback logs locally, sends an event
 * through ForEventHttpAgency with the ad's id and the platform ad space chosen by state, and
 * writes a line through ForAdsLog. One shared instance is reached through getInstance.
 * onAdDisplayed records a start time in seconds in adDisplayStartTime; onAdClosed consumes it to
 * report how long the ad stayed on screen, and onAdFailedToDisplay discards it. Every callback
 * catches its own exceptions, so a failed report never reaches the caller.
 */
package com.calrono.www.listeners;

import com.calrono.www.ForErrorType;
import com.calrono.www.ads.AdType;
import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.ads.platformAds.PlatformAdPool;
import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.ads.platformAds.PlatformAdState;
import com.calrono.www.androidlistener.ForAnroidRewardItem;
import com.calrono.www.androidlistener.ForEventAd;
import com.calrono.www.androidlistener.ForEventListener;
import com.calrono.www.http.ForEventHttpAgency;
import com.calrono.www.http.LogExt;
import com.calrono.www.logical.ForAdsLog;
import com.calrono.www.platforms.Platform;
import com.calrono.www.platforms.PlatformBaseAd;
import com.calrono.www.utils.LogUtil;

import java.util.HashMap;

public class EventForAdListener implements ForEventListener {
    private static final String TAG = "EventForAdListener";

    /**
     * 存储 onAdDisplayed 的时，key（adSpaceId） 与 value（开始展示时间）
     */
    public static final HashMap<String, Long> adDisplayStartTime = new HashMap<>();

    /**
     * Private, so the holder's instance is the only one; it is created the first time getInstance
     * loads MyAdListenerHolder.
     */
    private EventForAdListener() {

    }

    private static class MyAdListenerHolder {
        private static final EventForAdListener INSTANCE = new EventForAdListener();
    }

    public static final EventForAdListener getInstance() {
        return MyAdListenerHolder.INSTANCE;
    }

    @Override
    public void onAdClosed(ForEventAd forEventAd) {
        LogUtil.print("EventForAdListener >>>> onAdClosed");
        try {
            if (forEventAd != null) {
                // Removing rather than reading means a second close for the same id finds nothing
                // and sends no duration event.
                Long time = adDisplayStartTime.remove(forEventAd.getAd().getId());
                if (time != null) {
                    // Both values are in seconds, so a display recorded at 1000 and a close at
                    // 1012 reports 12; a display shorter than a second reports 0.
                    long displayTime = (System.currentTimeMillis() / 1000) - time;
                    ForEventHttpAgency.getInstance().sendEvent_Process(forEventAd.getAd().getId(),
                            "5", "", (int) displayTime,
                            forEventAd.getAd().getPlatformAdByState(PlatformAdState.CLOSED));
                }
            }
            try {
                ForAdsLog.i(ForAdsLog.DISPLAY_TAG, "onAdClosed id：" + forEventAd.getAd().getId());
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToLoad(ForEventAd forEventAd, ForErrorType forErrorType) {
        LogUtil.print("EventForAdListener >>>> onAdFailedToLoad");
        try {
            try {
                ForAdsLog.i(ForAdsLog.LOAD_TAG, "onAdFailedToLoad id：" + ForAdPool.getInstance().getAdSpaceById(forEventAd.getAd().getId()).toJSONObject().toString());
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            if (ForEventHttpAgency.getInstance() != null) {
                ForEventHttpAgency.getInstance().sendEvent_load(forEventAd.getAd().getId(),
                        ForAdPool.getInstance().getAdSpaceById(forEventAd.getAd().getId()).getPlatforms());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToDisplay(ForEventAd forEventAd, ForErrorType forErrorType, String str, String str2) {
        LogUtil.print("EventForAdListener >>>> onAdFailedToDisplay");
        try {
            if (forEventAd != null) {
                // Drops any pending start time so that a later onAdClosed for this id sends no
                // duration.
                adDisplayStartTime.remove(forEventAd.getAd().getId());
                LogUtil.print("Action: AdState == " + ((AdSpace) forEventAd.getAd()).getAdState());
                // An ad that is already showing means this failure came after a successful
                // display, so no error code or platform ad is attached.
                if (forEventAd.getAd().isDisplaying()) {
                    // 当成功展示过一次以后，再次出现了 onAdFailedToDisplay 时
                    //重复展示以及其他错误使用错误码 9
                    ForEventHttpAgency.getInstance().sendEvent_Process(forEventAd.getAd().getId(),
                            "9", "", 0, null);
                } else {
                    // On a first-time failure the error code is sent as a string, with the
                    // platform ad picked by its failed-to-display state.
                    ForEventHttpAgency.getInstance().sendEvent_Process(forEventAd.getAd().getId(),
                            "7", forErrorType.getCode() + "", 0,
                            forEventAd.getAd().getPlatformAdByState(PlatformAdState.FAILED_TODISPLAY));
                }
            }

            // The log entry carries the whole ad as JSON plus the error, wrapped in a LogExt under
            // this callback's event name.
            LogExt logExt = new LogExt();
            HashMap<String, String> param = new HashMap<>();
            param.put("ad", forEventAd.getAd().toJSONObject().toString());
            param.put("error", forErrorType.toString());
            logExt.setEvent("onAdFailedToDisplay");
            logExt.setParms(param);
            try {
                ForAdsLog.i(ForAdsLog.DISPLAY_TAG, logExt.toString());
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDisplayed(ForEventAd forEventAd) {
        LogUtil.print("EventForAdListener >>>> onAdDisplayed");
        try {
            if (forEventAd != null) {
                // This is the start time that onAdClosed later subtracts from the current time.
                adDisplayStartTime.put(forEventAd.getAd().getId(), (System.currentTimeMillis() / 1000));
            }
            try {
                ForAdsLog.i(ForAdsLog.DISPLAY_TAG, "onAdDisplayed id：" + forEventAd.getAd().getId());
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            if (ForEventHttpAgency.getInstance() != null && forEventAd != null) {
                //在这里计算最后 show 的平台广告位信息
                PlatformAdSpace platformAdSpace = forEventAd.getAd().getPlatformAdByState(PlatformAdState.DISPLAYED);
                // No show event is sent when no platform ad is in the displayed state.
                if(platformAdSpace != null){
                    ForEventHttpAgency.getInstance().sendEvent_show(forEventAd.getAd().getId(), platformAdSpace);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(ForEventAd forEventAd) {
        LogUtil.print("EventForAdListener >>>> onAdLoaded");
        try {
            // Looks the ad up again in ForAdPool only for this log line; the load event itself
            // uses the platforms of the ad passed in, which must be an AdSpace.
            LogUtil.print("onAdLoaded >>>>>" + ForAdPool.getInstance().getAdSpaceById(forEventAd.getAd().getId()).toString());
            if (ForEventHttpAgency.getInstance() != null) {
                //在这里计算最后 load 的平台广告位信息
                ForEventHttpAgency.getInstance().sendEvent_load(forEventAd.getAd().getId(),
                        ((AdSpace) forEventAd.getAd()).getPlatforms());
            }

            try {
                ForAdsLog.i(ForAdsLog.LOAD_TAG, "onAdLoaded id：" + forEventAd.getAd().getId());
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(ForEventAd forEventAd) {
        LogUtil.print("EventForAdListener >>>> onAdClicked");
        try {
            if (ForEventHttpAgency.getInstance() != null) {
                // The cast requires the clicked ad to be an AdSpace; the click event names the
                // platform ad that AdSpace reports as clicked.
                ForEventHttpAgency.getInstance().sendEvent_click(forEventAd.getAd().getId(), ((AdSpace) forEventAd.getAd()).getPlatformAdClicked());
            }

            try {
                ForAdsLog.i(ForAdsLog.DISPLAY_TAG, "onAdClicked id：" + forEventAd.getAd().getId());
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserEarnedReward(ForAnroidRewardItem forAnroidRewardItem) {
        //forAnroidRewardItem.getForPosId() 返回姗广告位id
        LogUtil.print("EventForAdListener >>>> onUserEarnedReward");
        try {
            if (forAnroidRewardItem != null) {
                // The reward item carries the platform's own position id and platform name, which
                // are used to find the matching rewarded platform ad in PlatformAdPool; the event
                // is still reported under the ad-space id.
                PlatformBaseAd platformBaseAd = PlatformAdPool.getInstance().getAdByPlatFormPosId(
                        forAnroidRewardItem.getPlatformPosId(),
                        AdType.REWARDEDAD,
                        Platform.getPlatformByName(forAnroidRewardItem.getPlatform()));
                // A reward whose platform ad is not in the pool is only logged, not reported.
                if (platformBaseAd != null) {
                    ForEventHttpAgency.getInstance().sendEvent_Process(forAnroidRewardItem.getForPosId(),
                            "10", "", 0,
                            platformBaseAd.getAd());
                }
            }
            ForAdsLog.i(ForAdsLog.DISPLAY_TAG, "onUserEarnedReward id：" + forAnroidRewardItem.getForPosId()
                    + " | platformPosId：" + forAnroidRewardItem.getPlatformPosId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
