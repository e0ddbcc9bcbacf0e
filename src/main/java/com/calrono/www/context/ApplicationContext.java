/*
 * Static holder that the whole SDK reads. init sets every field except serverUrl, so the app must
 * call setServerUrl before init and before any request, since every request URL begins with it.
 * Values last until they are overwritten, and the fields are plain statics without locking.
 */
package com.calrono.www.context;

import android.app.Activity;
import android.content.Context;

/**
 * The SDK's state, filled by FORADSSDKLogical.init. serverUrl is the backend's base URL, set by
 * the app.
 */
public class ApplicationContext {
    /**
     * Application context of the init activity; LogUtil skips its broadcast while this is null.
     */
    private static Context appContext;
    private static Activity activity;
    /**
     * Sent as "appKey" in the bodies of the /init and /load requests.
     */
    private static String appKey;
    private static String adStrategysdkSecret;
    /**
     * Milliseconds since the epoch at the moment init ran.
     */
    private static long sdkTimeStamp;
    private static boolean isInit;
    private static String serverUrl;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        ApplicationContext.appContext = appContext;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        ApplicationContext.activity = activity;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        ApplicationContext.appKey = appKey;
    }

    public static String getAdStrategysdkSecret() {
        return adStrategysdkSecret;
    }

    public static void setAdStrategysdkSecret(String adStrategysdkSecret) {
        ApplicationContext.adStrategysdkSecret = adStrategysdkSecret;
    }

    public static long getSdkTimeStamp() {
        return sdkTimeStamp;
    }

    public static void setSdkTimeStamp(long sdkTimeStamp) {
        ApplicationContext.sdkTimeStamp = sdkTimeStamp;
    }

    public static boolean isIsInit() {
        return isInit;
    }

    public static void setIsInit(boolean isInit) {
        ApplicationContext.isInit = isInit;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        ApplicationContext.serverUrl = serverUrl;
    }
}
