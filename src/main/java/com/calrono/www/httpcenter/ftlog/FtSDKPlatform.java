/*
 * Platform ids for log lines; FORADS carries the id 1.
 */
package com.calrono.www.httpcenter.ftlog;

public enum FtSDKPlatform {
    FORADS(1);

    private final int id;

    FtSDKPlatform(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
