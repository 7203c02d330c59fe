package com.boxitsoft;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Reads the user's email from the device's Google accounts.
 */
public class UserEmailFetcher {
    /**
     * The name of the first com.google account, or null when the device has none.
     */
    public static String getEmail(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            return null;
        }
        return accounts[0].name;
    }
}
