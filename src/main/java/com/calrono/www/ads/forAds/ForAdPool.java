/*
 * Keeps one process-wide map from ad-space id to AdSpace, created lazily with double-checked
 * locking on a volatile field. FORADSConfigManager fills it from the config, and inserts and
 * lookups lock the pool, so they can come from any thread.
 */
package com.calrono.www.ads.forAds;

import java.util.HashMap;

/**
 * The ad spaces that the backend returned, one per id; a later one replaces an earlier one.
 */
public class ForAdPool {
    private static volatile ForAdPool instance;

    private final HashMap<String, AdSpace> adSpaces = new HashMap<>();

    private ForAdPool() {

    }

    public static ForAdPool getInstance() {
        if (instance == null) {
            synchronized (ForAdPool.class) {
                if (instance == null)
                    instance = new ForAdPool();
            }
        }
        return instance;
    }

    public synchronized void addAdSpace(AdSpace adSpace) {
        adSpaces.put(adSpace.getId(), adSpace);
    }

    /**
     * Returns null for an id that no config has supplied.
     */
    public synchronized AdSpace getAdSpaceById(String id) {
        return adSpaces.get(id);
    }
}
