/*
 * Stand-in for Google Play services' GoogleApiClient, which is not available here: connecting
 * succeeds when the device has a Google (com.google) account.
 */
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;

public class GoogleApiClient {
    private final Context mContext;
    private boolean mConnected;

    public GoogleApiClient(Context context) {
        mContext = context;
    }

    public void connect() {
        mConnected = AccountManager.get(mContext).getAccountsByType("com.google").length > 0;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
