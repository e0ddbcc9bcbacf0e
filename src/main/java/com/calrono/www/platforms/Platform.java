/*
 * Ad platforms the SDK supports, looked up by the names that config strings carry.
 */
package com.calrono.www.platforms;

public enum Platform {
    IRONSOURCE;

    /**
     * The platform of that name in any case, or null for an unknown name.
     */
    public static Platform getPlatformByName(String name) {
        // Example: "ironSource" and "IRONSOURCE" both give IRONSOURCE; a null name matches
        // nothing, because equalsIgnoreCase(null) is false.
        for (Platform platform : values()) {
            if (platform.name().equalsIgnoreCase(name)) {
                return platform;
            }
        }
        return null;
    }
}
