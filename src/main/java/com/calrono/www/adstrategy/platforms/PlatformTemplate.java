/*
 * Lets strategy code resolve a platform name through Platform.getPlatformByName, which ignores
 * case and returns null for an unknown name.
 */
package com.calrono.www.adstrategy.platforms;

import com.calrono.www.platforms.Platform;

public class PlatformTemplate {

    public static Platform getPlatformByName(String name) {
        return Platform.getPlatformByName(name);
    }
}
