/*
 * Stand-in for Google's BaseGameActivity sign-in helper (sample code built with Google Play
 * services, not available here): a user-initiated sign-in connects the client and reports the
 * outcome to the subclass.
 */
package com.google.example.games.basegameutils;

import com.cytelor.marmalade.LoaderActivity;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends LoaderActivity {
    protected int mRequestedClients = 1;
    private GoogleApiClient mClient;

    protected void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    protected GoogleApiClient getApiClient() {
        if (mClient == null) {
            mClient = new GoogleApiClient(this);
        }
        return mClient;
    }

    public void beginUserInitiatedSignIn() {
        getApiClient().connect();
        if (getApiClient().isConnected()) {
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();
}
