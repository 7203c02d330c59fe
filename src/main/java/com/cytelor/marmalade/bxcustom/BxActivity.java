/*
 * Hosts the game on a Google Play games base activity and exposes Play Games sign-in,
 * leaderboards, achievements, scores and a +1 button through IGooglePlayServices. A request made
 * while signed out sets a pending flag and starts a user sign-in. onSignInSucceeded then opens the
 * pending screen and clears the flag, and onSignInFailed clears the flags without opening
 * anything. The static singleton and _isAppRunning let other code reach the live activity and
 * check whether it exists. Lifecycle hooks cancel notifications on create, start the game
 * notifications service on pause and refresh the +1 button on resume.
 */
package com.cytelor.marmalade.bxcustom;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.boxit.gameNotifications.GameNotificationsManager;
import com.bx.googleplayservices.RequestCodes;
import com.bx.googleplayservices.Utils;
import com.bxgoogle.IGooglePlayServices;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.cytelor.marmalade.LoaderActivity;

public class BxActivity extends BaseGameActivity implements
        IGooglePlayServices {
    /**
     * Set by the sign-in callbacks; every show, unlock and submit method checks it first.
     */
    public boolean _googlePlayConnected;
    /**
     * Pending leaderboard request, opened by onSignInSucceeded.
     */
    public boolean _googlePlayLeaderboardRequested;
    /**
     * Id of the pending leaderboard; the empty string means show all leaderboards.
     */
    public String _googlePlayLeaderboardRequestedId;
    /**
     * Pending achievements request, opened only when no leaderboard request is also pending.
     */
    public boolean _googlePlayAchievementsRequested;
    public GoogleApiClient _client;
    public PlusOneButton _mPlusOneMediumButton;
    /**
     * Starts false, so the +1 button is hidden after setup until googleServicesShowPlusOne runs.
     */
    public boolean _googlePlayPlusOneVisible;
    private static final int PLUS_ONE_REQUEST_CODE = 0;
    private static final String URL = "https://play.google.com/store/apps/details?id=crazy.hill.racing.climb";
    /**
     * Assigned in onCreate before super.onCreate, so it refers to the most recently created
     * instance.
     */
    public static BxActivity singleton;
    /**
     * True from onCreate until onDestroy; read through isAppRunning.
     */
    private static boolean _isAppRunning = false;

    public BxActivity() {
        this._googlePlayConnected = false;
        this._googlePlayLeaderboardRequested = false;
        this._googlePlayLeaderboardRequestedId = "";
        this._googlePlayAchievementsRequested = false;
        this._client = null;
        this._googlePlayPlusOneVisible = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.checkAvaiability(this);
        if (Utils.canUseServices()) {
            // Called before super.onCreate, where the base game activity applies the requested
            // clients; it is skipped when the services cannot be used.
            this.setRequestedClients(7);
        }
        singleton = this;
        super.onCreate(savedInstanceState);
        // Setup da onPlusOne
        this.SetGooglePlusOne();
        // Cancel all notification
        NotificationManager notifyManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears any notifications still showing once the game opens.
        notifyManager.cancelAll();
        BxActivity._isAppRunning = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BxActivity._isAppRunning = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Starts the notifications service each time the activity leaves the foreground.
        GameNotificationsManager.InitGameNotificationsService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls initialize again when the activity returns, so the +1 button refreshes its state.
        this.UpdateGooglePlusOne();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public boolean dispatchKeyEvent(final KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public static boolean isAppRunning() {
        return BxActivity._isAppRunning;
    }

    // Google services ---------------------------------------------

    public void onSignInFailed() {
        // Drops all pending requests, so a later sign-in does not open screens that were asked for
        // earlier.
        this._googlePlayConnected = false;
        this._googlePlayLeaderboardRequested = false;
        this._googlePlayLeaderboardRequestedId = "";
        this._googlePlayAchievementsRequested = false;

    }

    // Opens the leaderboards or achievements that were requested before sign-in
    public void onSignInSucceeded() {
        this._googlePlayConnected = true;
        if (this._googlePlayLeaderboardRequested) {
            // A stored id opens that leaderboard; the empty string set by
            // googleServicesShowLeaderboards opens all of them.
            if (this._googlePlayLeaderboardRequestedId != "") {
                this.startActivityForResult(
                        Games.Leaderboards.getLeaderboardIntent(
                                this.getApiClient(),
                                this._googlePlayLeaderboardRequestedId),
                        RequestCodes.REQUEST_LEADERBOARDS);
            } else {
                this.startActivityForResult(
                        Games.Leaderboards
                                .getAllLeaderboardsIntent(this.getApiClient()),
                        RequestCodes.REQUEST_ALL_LEADERBOARDS);
            }
            // Clears the pending request so that it opens only once.
            this._googlePlayLeaderboardRequested = false;
            this._googlePlayLeaderboardRequestedId = "";
        } else if (this._googlePlayAchievementsRequested) {
            this.startActivityForResult(
                    Games.Achievements.getAchievementsIntent(this
                            .getApiClient()),
                    RequestCodes.REQUEST_ACHIEVEMENTS);
            this._googlePlayAchievementsRequested = false;
        }
    }

    // --- Setup Google's plus one button
    void SetGooglePlusOne() {

        // container for the inflated layout
        RelativeLayout r = new RelativeLayout(LoaderActivity.m_Activity);

        // add paramaters
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the container to the top-left of the content view.
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        LayoutInflater inflater = (LayoutInflater) LoaderActivity.m_Activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflates the fragment_main layout, found by name at run time, with no parent; it has to
        // contain a plus_one_medium_button view, or the lookup below yields null.
        View childView = inflater.inflate(LoaderActivity.m_Activity
                .getResources().getIdentifier("fragment_main", "layout",
                        LoaderActivity.m_Activity.getPackageName()), null);

        r.addView(childView, relativeParams);

        // Add to the Marmalade loader frame
        LoaderActivity.m_Activity.addContentView(r, relativeParams);

        {

            int id = LoaderActivity.m_Activity.getResources().getIdentifier(
                    "plus_one_medium_button", "id",
                    LoaderActivity.m_Activity.getPackageName());

            // Searches the loader activity's whole view tree, which now includes the inflated
            // layout.
            this._mPlusOneMediumButton = (PlusOneButton) LoaderActivity.m_Activity
                    .findViewById(id);
            // Binds the button to the store URL; request code 0 is used when the +1 flow returns a
            // result to the activity.
            this._mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);

            if (!this._googlePlayPlusOneVisible)
                this._mPlusOneMediumButton.setVisibility(View.INVISIBLE);
        }

    }

    void UpdateGooglePlusOne() {
        // Null until SetGooglePlusOne has run.
        if (this._mPlusOneMediumButton != null) {
            this._mPlusOneMediumButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
        }
    }

    @Override
    public void googleServicesShowLeaderboard(String leaderboardId) {
        // Opens the leaderboard at once when signed in; otherwise it stores the id for
        // onSignInSucceeded and starts a sign-in.
        if (this._googlePlayConnected) {
            this.startActivityForResult(
                    Games.Leaderboards.getLeaderboardIntent(this.getApiClient(),
                            leaderboardId), RequestCodes.REQUEST_LEADERBOARDS);
        } else {
            this._googlePlayLeaderboardRequested = true;
            this._googlePlayLeaderboardRequestedId = leaderboardId;
            // When the services are unusable, the request stays pending and no sign-in starts.
            if (Utils.canUseServices())
                this.beginUserInitiatedSignIn();
        }
    }

    @Override
    public void googleServicesShowLeaderboards() {
        if (this._googlePlayConnected) {
            this.startActivityForResult(
                    Games.Leaderboards.getAllLeaderboardsIntent(this
                            .getApiClient()),
                    RequestCodes.REQUEST_ALL_LEADERBOARDS);
        } else {
            this._googlePlayLeaderboardRequested = true;
            // The empty id marks the pending request as all leaderboards.
            this._googlePlayLeaderboardRequestedId = "";
            if (Utils.canUseServices())
                this.beginUserInitiatedSignIn();
        }
    }

    @Override
    public void googleServicesShowAchievements() {
        if (this._googlePlayConnected) {
            this.startActivityForResult(
                    Games.Achievements
                            .getAchievementsIntent(this.getApiClient()),
                    RequestCodes.REQUEST_ACHIEVEMENTS);
        } else {
            this._googlePlayAchievementsRequested = true;
            if (Utils.canUseServices())
                this.beginUserInitiatedSignIn();
        }
    }

    @Override
    public void googleServicesUnlockAchievement(String achievementId) {
        // Unlocks made while signed out are dropped, not queued.
        if (this._googlePlayConnected) {
            Games.Achievements.unlock(this.getApiClient(), achievementId);
        }

    }

    @Override
    public void googleServicesUnlockIncrementalAchievement(
            String achievementId, int increment) {
        // Increments made while signed out are dropped; increment is passed to the API unchanged.
        if (this._googlePlayConnected) {
            Games.Achievements.increment(this.getApiClient(), achievementId,
                    increment);
        }
    }

    @Override
    public void googleServicesShowPlusOne() {
        this.UpdateGooglePlusOne();
        this._googlePlayPlusOneVisible = true;
        // Relies on SetGooglePlusOne having created the button in onCreate.
        this._mPlusOneMediumButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void googleServicesHidePlusOne() {
        this.UpdateGooglePlusOne();
        this._googlePlayPlusOneVisible = false;
        this._mPlusOneMediumButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void googleServicesSignIn() {
        if (Utils.canUseServices())
            this.beginUserInitiatedSignIn();

    }

    @Override
    public void googleServicesSubmitScore(String leaderboardId, long score) {
        if (this._googlePlayConnected) {
            // Scores submitted while signed out are discarded, not queued.
            Games.Leaderboards.submitScore(this.getApiClient(), leaderboardId,
                    score);
        }

    }

    @Override
    public boolean isGoogleServicesSignedIn() {
        return this._googlePlayConnected;
    }
}
