/*
 * Stand-in for Google Play Games services, which is not available here: the screens are intents
 * that name what they show, and scores and achievements are kept in memory.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public static final class Leaderboards {
        /** The best score submitted to each leaderboard. */
        public static final Map<String, Long> bestScores = new HashMap<String, Long>();

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                    .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long best = bestScores.get(leaderboardId);
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
            }
        }
    }

    public static final class Achievements {
        public static final Set<String> unlocked = new HashSet<String>();
        /** The steps reached by each incremental achievement. */
        public static final Map<String, Integer> steps = new HashMap<String, Integer>();

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            unlocked.add(achievementId);
        }

        public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
            Integer reached = steps.get(achievementId);
            steps.put(achievementId, (reached == null ? 0 : reached) + numSteps);
        }
    }
}
