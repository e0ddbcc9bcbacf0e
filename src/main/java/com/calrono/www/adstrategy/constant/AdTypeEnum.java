/*
 * Ad types for strategy ads; PlatformAdPoolManager matches on them.
 */
package com.calrono.www.adstrategy.constant;

public enum AdTypeEnum {
    REWARDEDAD
}
