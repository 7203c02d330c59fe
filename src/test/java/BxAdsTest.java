/*
 * Robolectric tests of BxAds against BxActivity, using the static score and achievement maps on
 * Games as the visible result. They check that a leaderboard request made while signed out signs
 * in first and then opens the screen. They check that requests made without an account or without
 * Play services do nothing, that only positive scores and increments reach Games, and that the +1
 * button toggles between visible and invisible.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.view.View;

import com.bx.googleplayservices.RequestCodes;
import com.cytelor.marmalade.bxcustom.BxActivity;
import com.cytelor.marmalade.bxcustom.Launcher;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BxAdsTest {
    @Before
    public void clearGames() {
        // These maps are static and outlive each test, so they are cleared first.
        Games.Leaderboards.bestScores.clear();
        Games.Achievements.unlocked.clear();
        Games.Achievements.steps.clear();
    }

    @Test
    public void leaderboardRequestedSignedOutSignsInThenOpensIt() {
        BxActivity activity = Launcher.launch(true, "player@example.com").get();
        BxAds ads = new BxAds();
        // Signed out straight after launch, even with an account present.
        assertFalse(ads.BxAds_IsSignedIn());

        // The test runs on the main thread, so runOnUiThread runs the runnable at once.
        ads.BxAds_ShowLeaderboard("lb1");

        // Started for a result with REQUEST_LEADERBOARDS and the id as an extra, which shows that
        // the request survived the sign-in.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RequestCodes.REQUEST_LEADERBOARDS, opened.requestCode);
        assertEquals("lb1", opened.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        assertTrue(ads.BxAds_IsSignedIn());
    }

    @Test
    public void withoutAccountTheRequestIsDropped() {
        BxActivity activity = Launcher.launch(true, null).get();
        BxAds ads = new BxAds();

        // Made with no account, so it is dropped: adding an account and signing in afterwards does
        // not replay it, and no activity is started.
        ads.BxAds_ShowLeaderboards();
        assertFalse(ads.BxAds_IsSignedIn());
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
        ads.BxAds_SignIn();

        assertTrue(ads.BxAds_IsSignedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutPlayServicesNothingSignsIn() {
        // The Play services package is not installed here, so neither sign-in nor the achievements
        // screen happens.
        BxActivity activity = Launcher.launch(false, "player@example.com").get();
        BxAds ads = new BxAds();

        ads.BxAds_SignIn();
        ads.BxAds_ShowAchievements();

        assertFalse(ads.BxAds_IsSignedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlyPositiveScoresAndIncrementsReachGames() {
        Launcher.launch(true, "player@example.com");
        BxAds ads = new BxAds();
        ads.BxAds_SignIn();

        // Zero is not positive, so SubmitScoreRunnable and IncrementAchievementRunnable drop both
        // calls and the maps stay empty.
        ads.BxAds_SubmitScore("lb1", 0);
        ads.BxAds_IncrementAchievement("steps", 0);
        assertTrue(Games.Leaderboards.bestScores.isEmpty());
        assertTrue(Games.Achievements.steps.isEmpty());

        ads.BxAds_SubmitScore("lb1", 40);
        ads.BxAds_UnlockAchievement("first");
        ads.BxAds_IncrementAchievement("steps", 3);
        // Stored as a Long because googleServicesSubmitScore takes a long.
        assertEquals(Long.valueOf(40), Games.Leaderboards.bestScores.get("lb1"));
        assertTrue(Games.Achievements.unlocked.contains("first"));
        assertEquals(Integer.valueOf(3), Games.Achievements.steps.get("steps"));
    }

    @Test
    public void plusOneShowsAndHides() {
        BxActivity activity = Launcher.launch(true, null).get();
        BxAds ads = new BxAds();

        ads.BxAds_ShowPlusOne();
        assertEquals(View.VISIBLE, activity._mPlusOneMediumButton.getVisibility());
        ads.BxAds_HidePlusOne();
        // Hiding makes the button INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity._mPlusOneMediumButton.getVisibility());
    }
}
