/*
 * Starts the SDK and issues its config and ad-space requests. init must run first, because it
 * fills ApplicationContext and creates the preferences helper and the main-thread handler that
 * every later call relies on. loadAd, loadBanner and getBannerHeight all go through load, which
 * posts the app key and ids to /load and tags the request with a what value and an ext string.
 * getBannerHeight also keeps a listener per id for later lookup.
 */
package com.calrono.www.logical;

import android.app.Activity;
import android.os.Looper;

import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.httpcenter.FtHttpCenter;
import com.calrono.www.listeners.IGetBannerHeightListener;
import com.calrono.www.utils.SharedPreferencesHelper;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's start: init fills ApplicationContext and asks the backend for the config; the load
 * calls ask for ad spaces. Each answer reaches HttpResponseHandler under its msg.what.
 */
public class FORADSSDKLogical {
    private static volatile FORADSSDKLogical instance;

    /**
     * Created in init and null before it, so FORADSConfigManager's cache methods depend on init
     * having run.
     */
    private static SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Created in init on the main looper, so answers are handled on the main thread; before init
     * it is null, and FtHttpCenter then sends requests without delivering their answers.
     */
    private HttpResponseHandler httpResponseHandler;

    /**
     * One listener per ad-space id; a second request for the same id replaces the earlier
     * listener.
     */
    private final HashMap<String, IGetBannerHeightListener> bannerHeightListeners = new HashMap<>();

    private FORADSSDKLogical() {

    }

    public static FORADSSDKLogical getInstance() {
        if (instance == null) {
            synchronized (FORADSSDKLogical.class) {
                if (instance == null)
                    instance = new FORADSSDKLogical();
            }
        }
        return instance;
    }

    public static SharedPreferencesHelper getSharedPreferencesHelper() {
        return sharedPreferencesHelper;
    }

    /**
     * ApplicationContext is filled first because the /init URL and body come from it, and the
     * handler exists before the post so that the answer has somewhere to go.
     */
    public void init(Activity activity, String appKey, String adStrategysdkSecret) {
        ApplicationContext.setActivity(activity);
        ApplicationContext.setAppContext(activity.getApplicationContext());
        ApplicationContext.setAppKey(appKey);
        ApplicationContext.setAdStrategysdkSecret(adStrategysdkSecret);
        ApplicationContext.setSdkTimeStamp(System.currentTimeMillis());
        ApplicationContext.setIsInit(true);
        sharedPreferencesHelper = new SharedPreferencesHelper(activity.getApplicationContext(), "FORADS");
        httpResponseHandler = new HttpResponseHandler(Looper.getMainLooper());

        HashMap<String, Object> body = new HashMap<>();
        body.put("appKey", appKey);
        // The answer arrives under what 2000, the same value FORADSConfigManager prints when it
        // applies a config.
        FtHttpCenter.post(ApplicationContext.getServerUrl() + "/init", new JSONObject(body).toString(),
                null, httpResponseHandler, 2000, null);
    }

    public void loadAd(String... adSpaceIds) {
        // The ext is the ids as a JSON array: loadAd("a", "b") sends ids ["a","b"] and gets ext
        // ["a","b"] back with the answer.
        load(2001, new JSONArray(Arrays.asList(adSpaceIds)).toString(), adSpaceIds);
    }

    public void loadBanner(String adSpaceId) {
        load(2006, new JSONArray(Arrays.asList(adSpaceId)).toString(), adSpaceId);
    }

    public synchronized void getBannerHeight(String adSpaceId, IGetBannerHeightListener listener) {
        bannerHeightListeners.put(adSpaceId, listener);
        // Unlike loadBanner, the ext here is the bare id rather than a JSON array, so the answer's
        // ext equals the key the listener is stored under.
        load(2008, adSpaceId, adSpaceId);
    }

    public synchronized IGetBannerHeightListener getBannerHeightListener(String adSpaceId) {
        return bannerHeightListeners.get(adSpaceId);
    }

    /**
     * The ad space's banner height, given in dp, in pixels at the activity's display density.
     */
    public int getBannerHeight(Activity activity, AdSpace adSpace) {
        // Example: a height of 50 at density 2.75 gives 137.5, which rounds to 138 pixels.
        return Math.round(adSpace.getHeight() * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Asks /load for the ad spaces; ext comes back with the answer.
     */
    private void load(int what, String ext, String... adSpaceIds) {
        // Example body: {"appKey":..., "ids":["a"]} for a single id; the app key is read from
        // ApplicationContext, so init must have set it.
        HashMap<String, Object> body = new HashMap<>();
        body.put("appKey", ApplicationContext.getAppKey());
        body.put("ids", new JSONArray(Arrays.asList(adSpaceIds)));
        FtHttpCenter.post(ApplicationContext.getServerUrl() + "/load", new JSONObject(body).toString(),
                null, httpResponseHandler, what, ext);
    }
}
