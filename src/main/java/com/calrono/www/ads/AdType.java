/*
 * Ad formats the SDK knows, each carrying a fixed numeric id.
 */
package com.calrono.www.ads;

public enum AdType {
    REWARDEDAD(1),
    UNKOWN(-1);

    private final int id;

    AdType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
