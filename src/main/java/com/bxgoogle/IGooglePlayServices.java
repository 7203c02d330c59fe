/*
 * Declares the Play Games operations that BxAds calls on the activity. BxAds posts each of them to
 * the UI thread, except isGoogleServicesSignedIn, which it reads directly.
 */
package com.bxgoogle;

/**
 * The Google Play Games calls that BxAds forwards to the activity.
 */
public interface IGooglePlayServices {
    void googleServicesShowLeaderboard(String leaderboardId);

    void googleServicesShowLeaderboards();

    void googleServicesShowAchievements();

    void googleServicesUnlockAchievement(String achievementId);

    void googleServicesUnlockIncrementalAchievement(String achievementId, int increment);

    void googleServicesShowPlusOne();

    void googleServicesHidePlusOne();

    void googleServicesSignIn();

    /**
     * The score is a long, and the int that BxAds passes widens to fit it.
     */
    void googleServicesSubmitScore(String leaderboardId, long score);

    boolean isGoogleServicesSignedIn();
}
