/*
 * Turns config JSON into AdSpace objects in ForAdPool, taking it from a fresh backend answer or
 * from the copy stored under CONFIG_KEY. obtainByHttp saves the body before applying it, so a
 * later obtainByCache applies the same config again. Both obtain paths end in apply, which reads
 * the "ads" array; obtainInitFail only logs and broadcasts.
 */
package com.calrono.www.configs;

import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.httpcenter.FtResponse;
import com.calrono.www.logical.FORADSSDKLogical;
import com.calrono.www.logical.ForAdsLog;
import com.calrono.www.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the ad-space config of the init answer, or of its cached copy, to ForAdPool.
 */
public class FORADSConfigManager {
    public static final String CONFIG_KEY = "FORADS_AdSpaces_Config";

    private static volatile FORADSConfigManager instance;

    private FORADSConfigManager() {

    }

    public static FORADSConfigManager getInstance() {
        if (instance == null) {
            synchronized (FORADSConfigManager.class) {
                if (instance == null)
                    instance = new FORADSConfigManager();
            }
        }
        return instance;
    }

    /**
     * The body is stored whatever it holds, and only then parsed, so a body that is not a JSON
     * object still replaces the cached copy.
     */
    public void obtainByHttp(FtResponse response) {
        FORADSSDKLogical.getSharedPreferencesHelper().put(CONFIG_KEY, response.getBody());
        apply(response.getBody());
    }

    public void obtainByCache() {
        // Relies on FORADSSDKLogical.init having created the preferences helper.
        apply(FORADSSDKLogical.getSharedPreferencesHelper().getSharedPreference(CONFIG_KEY, "").toString());
    }

    public void obtainInitFail() {
        ForAdsLog.e(ForAdsLog.INIT_TAG, "init fail: no config from the server or the cache");
        LogUtil.sendMessageReceiver("FORSdk init fail.");
    }

    /**
     * A config that is not a JSON object prints its stack trace and adds nothing to the pool.
     */
    private void apply(String config) {
        try {
            addAdSpaces(new JSONObject(config), 2000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The code argument appears only in the log line; a missing or non-array "ads" value leaves
     * the pool as it was.
     */
    public void addAdSpaces(JSONObject jsonObj, int code) {
        JSONArray ads = jsonObj.optJSONArray("ads");
        LogUtil.print("addAdSpaces(" + code + ") ads === " + ads);
        if (ads == null) {
            return;
        }
        // Gson maps each array element onto AdSpace fields by name, and adding them in array order
        // means that a repeated id keeps the later entry.
        ArrayList<AdSpace> adSpaces = new Gson().fromJson(ads.toString(), new TypeToken<ArrayList<AdSpace>>() {
        }.getType());
        for (AdSpace adSpace : adSpaces) {
            ForAdPool.getInstance().addAdSpace(adSpace);
        }
    }
}
