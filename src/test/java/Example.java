/*
 * Walks the app through a typical session and prints each outcome instead of asserting. It stores
 * a preference, then answers a rating dialog with Yes. It accepts the subscribe offer and waits
 * for it. Finally it opens a leaderboard, submits a score and opens the achievements screen
 * through BxAds.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cytelor.marmalade.bxcustom.BxActivity;
import com.cytelor.marmalade.bxcustom.Launcher;
import com.google.android.gms.games.Games;

import example.publisher.SubscribePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start: launches the game on a device with Google Play services and a Google account,
 * then makes the calls that the engine's native code makes, printing what the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void start() throws Exception {
        // The subscribe page has to be running before Yes is pressed on the subscribe dialog.
        SubscribePage.start();
        BxActivity activity = Launcher.launch(true, "player@example.com").get();
        System.out.println("Launched " + activity.getClass().getName()
                + ", running: " + BxActivity.isAppRunning());

        AuxModule aux = new AuxModule();
        aux.AuxModule_SetInt("LEVEL", 3);
        System.out.println("Preference LEVEL: " + aux.AuxModule_GetInt("LEVEL", 0));

        aux.AuxModule_ShowMsgYesNoRedirectOnYes("Rate us", "Do you like the game?",
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog shown: " + shadowOf(dialog).getTitle() + " / "
                + shadowOf(dialog).getMessage());
        // press idles the main looper, so the redirect has already been started when the next line
        // reads it.
        Launcher.press(DialogInterface.BUTTON_POSITIVE);
        System.out.println("Answered: " + aux.AuxModule_GetLastReponse() + ", opened: "
                + shadowOf(activity).getNextStartedActivity().getData());

        aux.AuxModule_AskToSubscribe("News", "Subscribe to our news?");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog shown: " + shadowOf(dialog).getTitle() + " / "
                + shadowOf(dialog).getMessage());
        Launcher.press(DialogInterface.BUTTON_POSITIVE);
        // Yes sends the subscription on its own thread, so this polls HAS_SUBSCRIBED before
        // printing.
        SubscribeTest.awaitSubscribed(aux);
        System.out.println("Subscribe page kept: " + SubscribePage.subscriptions
                + ", HAS_SUBSCRIBED: " + aux.AuxModule_GetInt("HAS_SUBSCRIBED", 0));

        BxAds ads = new BxAds();
        // The player is still signed out here, so this call signs in first and then opens the
        // leaderboard.
        ads.BxAds_ShowLeaderboard("best_times");
        Intent leaderboard = shadowOf(activity).getNextStartedActivity();
        System.out.println("Signed in: " + ads.BxAds_IsSignedIn() + ", opened: "
                + leaderboard.getAction() + " " + leaderboard.getExtras());
        // 1200 is positive, so SubmitScoreRunnable forwards it to Games.
        ads.BxAds_SubmitScore("best_times", 1200);
        ads.BxAds_ShowAchievements();
        System.out.println("Best scores: " + Games.Leaderboards.bestScores + ", opened: "
                + shadowOf(activity).getNextStartedActivity().getAction());
    }
}
