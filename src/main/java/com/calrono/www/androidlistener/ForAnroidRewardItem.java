/*
 * Immutable value handed to ForEventListener.onUserEarnedReward, saying which ad space and
 * platform ad a reward came from. The three strings are stored as passed, without checks, so any
 * of them may be null.
 */
package com.calrono.www.androidlistener;

/**
 * A reward: the ad space's position id, the platform's position id and the platform's name.
 */
public class ForAnroidRewardItem {
    private final String forPosId;
    private final String platformPosId;
    private final String platform;

    public ForAnroidRewardItem(String forPosId, String platformPosId, String platform) {
        this.forPosId = forPosId;
        this.platformPosId = platformPosId;
        this.platform = platform;
    }

    public String getForPosId() {
        return forPosId;
    }

    public String getPlatformPosId() {
        return platformPosId;
    }

    public String getPlatform() {
        return platform;
    }
}
