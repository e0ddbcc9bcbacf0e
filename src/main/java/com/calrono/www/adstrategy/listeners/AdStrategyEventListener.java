/*
 * Receives ad lifecycle callbacks through one shared instance and turns each into a report through
 * AdStrategyEventHttpAgency and a log line. The callbacks covered are loaded, failed to load,
 * displayed, failed to display, clicked, closed and reward earned. The static adDisplayStartTime
 * map links three of them: onAdDisplayed records the display second per strategy id, onAdClosed
 * removes it and reports the elapsed seconds, and onAdFailedToDisplay discards it. Each callback
 * catches exceptions and prints them instead of passing them back to the caller.
 */
package com.calrono.www.adstrategy.listeners;

import com.calrono.www.ForErrorType;
import com.calrono.www.adstrategy.ads.platformAds.PlatformAdEntity;
import com.calrono.www.adstrategy.constant.AdTypeEnum;
import com.calrono.www.adstrategy.http.AdStrategyEventHttpAgency;
import com.calrono.www.adstrategy.http.AdStrategyLogExt;
import com.calrono.www.adstrategy.manager.PlatformAdPoolManager;
import com.calrono.www.adstrategy.platforms.PlatformAdBase;
import com.calrono.www.adstrategy.platforms.PlatformTemplate;
import com.calrono.www.androidlistener.ForAnroidRewardItem;
import com.calrono.www.androidlistener.ForEventAd;
import com.calrono.www.androidlistener.ForEventListener;
import com.calrono.www.logical.ForAdsLog;
import com.calrono.www.utils.LogUtil;

import java.util.HashMap;

public class AdStrategyEventListener implements ForEventListener {
    private static final String TAG = "AdStrategyEventListener";
    private AdStrategyEventListener() {

    }

    /**
     * Holder idiom: the instance is built when MyAdListenerHolder is first initialized, and JVM
     * class initialization runs that only once.
     */
    public static final AdStrategyEventListener getInstance() {
        return MyAdListenerHolder.INSTANCE;
    }

    private static class MyAdListenerHolder {
        private static final AdStrategyEventListener INSTANCE = new AdStrategyEventListener();
    }

    @Override
    public void onAdClosed( ForEventAd ad) {
        LogUtil.print("【Test Filter】AdStrategyEventListener >>>> onAdClosed");
        try {
            if (ad != null) {
                // Uses remove rather than get, so a second close for the same id finds no entry
                // and sends no duration. An ad that was never displayed, or whose display failed,
                // also has no entry.
                Long startTime = adDisplayStartTime.remove(ad.getAdStrategy().getId());
                if (startTime != null) {
                    long currentTime = System.currentTimeMillis() / 1000;
                    // Displayed at second 1000 and closed at second 1012 gives dif 12, sent with
                    // process code "5".
                    long dif = currentTime - startTime;
                    AdStrategyEventHttpAgency.getInstance().sendEvent_Process(ad.getAdStrategy().getId(),"5", "", "", "", (int)dif,ad.getPlatformAd());
                }
            }
            try {
                ForAdsLog.i(ForAdsLog.DISPLAY_TAG, "onAdClosed id：" + ad.getAdStrategy().getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One entry per strategy id, holding epoch seconds; a later display of the same id overwrites
     * the earlier start.
     */
    public static final HashMap<String, Long> adDisplayStartTime = new HashMap<>();
    @Override
    public void onAdFailedToLoad( ForEventAd ad, ForErrorType errorType) {
        LogUtil.print("【Test Filter】AdStrategyEventListener >>>> onAdFailedToLoad");
        try {
            // With no strategy there is nothing to report or log, so the callback returns before
            // either.
            if (ad.getAdStrategy() == null)
                return;

            if(AdStrategyEventHttpAgency.getInstance() != null) {
                    // The same load event used by onAdLoaded; the agency receives only the
                    // strategy, not the error.
                    AdStrategyEventHttpAgency.getInstance().sendEvent_load(ad.getAdStrategy());  //log 上报
            }

            try {
                AdStrategyLogExt logExt = new AdStrategyLogExt();
                HashMap<String, String> parms = new HashMap<>();
                parms.put("ad", ad.getAdStrategy().toJSONObject().toString());
                parms.put("error", errorType.toString());
                logExt.setEvent("onAdFailedToLoad");
                logExt.setParms(parms);
                ForAdsLog.i(ForAdsLog.LOAD_TAG, logExt.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToDisplay( ForEventAd ad, ForErrorType errorType, String errorCode, String errorMessage) {
        LogUtil.print("【Test Filter】AdStrategyEventListener >>>> onAdFailedToDisplay");
        try {

            if (ad != null) {
                // Clears any recorded start so a later onAdClosed for this id sends no duration
                // event.
                adDisplayStartTime.remove(ad.getAdStrategy().getId());
                //attention:当展示成功，后面的回调里再发送AD_Fail的日志，要取消触发
                LogUtil.print("Action: AdState == " + ad.getAdStrategy().getAdState());
                // If the strategy still reports displaying, code "9" is sent with no error fields
                // and no platform ad; otherwise code "7" carries the error details and the
                // platform ad.
                if (ad.getAdStrategy().isDisplaying()) {
                    AdStrategyEventHttpAgency.getInstance().sendEvent_Process(ad.getAdStrategy().getId(),"9", "", "", "", 0,null);
                } else {
                    // Explicit codes and messages take priority, and errorType only fills the
                    // gaps. For example, a null errorCode with an errorType whose code is 3
                    // becomes "3".
                    if (errorCode == null && errorType != null) {
                        errorCode = errorType.getCode() + "";
                    }
                    if (errorMessage == null && errorType != null) {
                        errorMessage = errorType.getMessage();
                    }
                    AdStrategyEventHttpAgency.getInstance().sendEvent_Process(ad.getAdStrategy().getId(),"7", "", errorCode, errorMessage, 0,ad.getPlatformAd());
                }
            }

            AdStrategyLogExt logExt = new AdStrategyLogExt();
            HashMap<String, String> parms = new HashMap<>();
            parms.put("ad", ad.getAdStrategy().toJSONObject().toString());
            parms.put("error", errorType.toString());
            logExt.setEvent("onAdFailedToDisplay");
            logExt.setParms(parms);
            try {
                ForAdsLog.i(ForAdsLog.DISPLAY_TAG, logExt.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDisplayed( ForEventAd ad) {
        LogUtil.print("【Test Filter】AdStrategyEventListener >>>> onAdDisplayed");
        try {
            if (ad != null) {
                long currentTime = System.currentTimeMillis() / 1000;
                // Stores whole seconds so that onAdClosed can subtract them directly.
                adDisplayStartTime.put(ad.getAdStrategy().getId(), currentTime);
            }
            try {
                ForAdsLog.i(ForAdsLog.DISPLAY_TAG, "onAdDisplayed id：" + ad.getAdStrategy().getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AdStrategyEventHttpAgency.getInstance() != null) {
                if (ad != null) {
                    PlatformAdEntity adEntity = ad.getPlatformAd();
                    // A show event is sent only when a platform ad entity is attached; the start
                    // time above is recorded either way.
                    if (adEntity != null) {
                        AdStrategyEventHttpAgency.getInstance().sendEvent_show(ad.getAdStrategy(),adEntity);  //log 上报
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAdLoaded( ForEventAd ad) {
        LogUtil.print("【Test Filter】AdStrategyEventListener >>>> onAdLoaded");
        try {
            if (AdStrategyEventHttpAgency.getInstance() != null) {
                // Sent before the strategy null check below, so a load report is attempted even
                // when the log branch finds no strategy.
                AdStrategyEventHttpAgency.getInstance().sendEvent_load(ad.getAdStrategy());  //log 上报
            }

            if (ad.getAdStrategy() != null) {
                LogUtil.print("onAdLoaded >>>>>" + ad.getAdStrategy().toString());
                try {
                    ForAdsLog.i(ForAdsLog.LOAD_TAG, "onAdLoaded id：" + ad.getAdStrategy().getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LogUtil.print("onAdLoaded >>>>> ad is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked( ForEventAd ad) {
        LogUtil.print("【Test Filter】AdStrategyEventListener >>>> onAdClicked");
        try {
            if (AdStrategyEventHttpAgency.getInstance() != null) {
                // The click is reported with both the strategy and the platform ad entity.
                AdStrategyEventHttpAgency.getInstance().sendEvent_click(ad.getAdStrategy(),ad.getPlatformAd());  //log 上报
            }
            try {
                ForAdsLog.i(ForAdsLog.DISPLAY_TAG, "onAdClicked id：" + ad.getAdStrategy().getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUserEarnedReward( ForAnroidRewardItem rewardItem) {
        LogUtil.print("【Test Filter】AdStrategyEventListener >>>> onUserEarnedReward");
        try {
            if(rewardItem !=null ){
                // Finds the rewarded ad in the pool by platform position id, rewarded type and the
                // platform resolved from its name. Code "10" is sent only when a match exists,
                // keyed by the reward item's for-pos id.
                PlatformAdBase adBase= PlatformAdPoolManager.getInstance().getAdByPlatFormPosId(rewardItem.getPlatformPosId(), AdTypeEnum.REWARDEDAD, PlatformTemplate.getPlatformByName(rewardItem.getPlatform()));
                if( adBase !=null){
                    AdStrategyEventHttpAgency.getInstance().sendEvent_Process(rewardItem.getForPosId(), "10", "", "", "", 0,adBase.getAd());
                }

            }
            // Logged whether or not the pool lookup found an ad.
            ForAdsLog.i(ForAdsLog.DISPLAY_TAG, "onUserEarnedReward id：" + rewardItem.getForPosId()+" | platformPosId："+rewardItem.getPlatformPosId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
