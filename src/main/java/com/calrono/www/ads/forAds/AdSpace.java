/*
 * Holds one ad space's settings as Gson reads them from a JSON entry, and keeps its platform ads
 * in list order so callers can find the one in a given state. Height, adState and platforms have
 * no public setters, so they get their values only by reflection during parsing; the ForAd setters
 * cover id, type, validity and display state. Serializing goes back through Gson, and toJSONObject
 * reuses that string.
 */
package com.calrono.www.ads.forAds;

import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.ads.platformAds.PlatformAdState;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad space as the backend's "ads" entries give it; height is the banner's height in dp.
 */
public class AdSpace implements ForAd {
    private String id;
    private int ad_type;
    private boolean valid;
    private boolean displaying;
    private int height;
    private String adState;
    /**
     * Starts empty because Gson builds the object through its no-argument constructor, so an entry
     * without a "platforms" key keeps this empty list.
     */
    private ArrayList<PlatformAdSpace> platforms = new ArrayList<>();

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    @Override
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public boolean isDisplaying() {
        return displaying;
    }

    @Override
    public void setDisplaying(boolean displaying) {
        this.displaying = displaying;
    }

    public int getHeight() {
        return height;
    }

    public String getAdState() {
        return adState;
    }

    public ArrayList<PlatformAdSpace> getPlatforms() {
        return platforms;
    }

    /**
     * Returns the first platform ad in list order whose state is the same constant as the
     * argument, or null when none is, including when the list is empty.
     */
    @Override
    public PlatformAdSpace getPlatformAdByState(PlatformAdState state) {
        for (PlatformAdSpace platform : platforms) {
            if (platform.getState() == state) {
                return platform;
            }
        }
        return null;
    }

    public PlatformAdSpace getPlatformAdClicked() {
        return getPlatformAdByState(PlatformAdState.CLICKED);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject(toString());
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
