/*
 * Plain holder parsed from an ad space's "platforms" entries; only its state changes after
 * parsing.
 */
package com.calrono.www.ads.platformAds;

/**
 * One platform's ad inside an ad space: the platform's name, its position id and its state.
 */
public class PlatformAdSpace {
    private String platform;
    private String id;
    private PlatformAdState state;

    public String getPlatform() {
        return platform;
    }

    public String getId() {
        return id;
    }

    public PlatformAdState getState() {
        return state;
    }

    /**
     * The value set here is what AdSpace.getPlatformAdByState compares against.
     */
    public void setState(PlatformAdState state) {
        this.state = state;
    }
}
