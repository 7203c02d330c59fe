/*
 * Robolectric tests of AuxModule, each run on a BxActivity freshly launched with Play services and
 * no Google account. They check that preferences keep values and fall back to a default for unset
 * keys. They check that Yes/No and OK dialogs record the answer and that the URL opens only on
 * Yes. They also cover the reuse and hiding of a single WebView, handing over the email as a
 * length followed by one character per call, notifications that open their URL, and network
 * availability.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.cytelor.marmalade.bxcustom.BxActivity;
import com.cytelor.marmalade.bxcustom.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AuxModuleTest {
    private BxActivity activity;
    private AuxModule aux;

    @Before
    public void launch() {
        // No account is added here, so the email test starts with none.
        activity = Launcher.launch(true, null).get();
        aux = new AuxModule();
    }

    @Test
    public void preferencesKeepValues() {
        aux.AuxModule_SetInt("LEVEL", 7);
        assertEquals(7, aux.AuxModule_GetInt("LEVEL", 1));
        // A key that was never written returns the default passed in, here 1.
        assertEquals(1, aux.AuxModule_GetInt("NEVER_SET", 1));
    }

    @Test
    public void yesNoDialogRedirectsOnlyOnYes() {
        aux.AuxModule_ShowMsgYesNoRedirectOnYes("Rate", "Like it?", "https://example.com/rate");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate", shadowOf(dialog).getTitle());
        assertEquals("Like it?", shadowOf(dialog).getMessage());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // Before any press, the dialog counts as unanswered.
        assertFalse(aux.AuxModule_HasAnsweredDialog());

        // Also idles the main looper, so the work the click posts has run before the checks that
        // follow.
        Launcher.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(aux.AuxModule_HasAnsweredDialog());
        // Yes is recorded as 1, and No is recorded as 0 further down.
        assertEquals(1, aux.AuxModule_GetLastReponse());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/rate", opened.getDataString());

        // A second dialog answered with No still counts as answered, records 0 and starts no
        // activity.
        aux.AuxModule_ShowMsgYesNoRedirectOnYes("Rate", "Like it?", "https://example.com/rate");
        Launcher.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(aux.AuxModule_HasAnsweredDialog());
        assertEquals(0, aux.AuxModule_GetLastReponse());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void okDialogHasOneButtonAndOpensNothing() {
        aux.AuxModule_ShowMsgOk("Info", "Saved");
        // An OK-only dialog: the negative button exists but is GONE.
        AlertDialog dialog = Launcher.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertTrue(aux.AuxModule_HasAnsweredDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webViewIsReusedAndHidden() {
        aux.AuxModule_ShowWebView("https://example.com/a");
        // Two calls leave one child in the frame layout, which shows that the second call reuses
        // the first WebView and loads the new URL into it.
        aux.AuxModule_ShowWebView("https://example.com/b");

        assertEquals(1, activity.m_FrameLayout.getChildCount());
        WebView webView = (WebView) activity.m_FrameLayout.getChildAt(0);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("https://example.com/b", shadowOf(webView).getLastLoadedUrl());
        // Hiding only sets the view to GONE; the view stays in the layout.
        aux.AuxModule_HideWebView();
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void userEmailIsGivenCharByChar() {
        // With no account, the reported length is 0.
        assertEquals(0, aux.AuxModule_ObtainUserEmail());
        shadowOf(AccountManager.get(activity)).addAccount(new Account("ab@c.de", "com.google"));

        // 7 is the length of the seven-character account name added above; characters are then
        // read by index, with 0 giving 'a' and 2 giving '@'.
        assertEquals(7, aux.AuxModule_ObtainUserEmail());
        assertEquals('a', aux.AuxModule_GetUserEmailCharAt(0));
        assertEquals('@', aux.AuxModule_GetUserEmailCharAt(2));
    }

    @Test
    public void notificationOpensTheUrl() {
        aux.AuxModule_SendNotification("News", "A new track", "https://example.com/news");

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("News", shadowOf(notification).getContentTitle());
        assertEquals("A new track", shadowOf(notification).getContentText());
        // The small icon must be the drawable named icon in this package.
        assertEquals(activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName()),
                notification.icon);
        // getSavedIntent exposes the intent wrapped in the pending intent, which is what a tap
        // would send.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("https://example.com/news", opened.getDataString());
    }

    @Test
    public void networkAvailabilityFollowsTheActiveNetwork() {
        // Robolectric starts with an active network, so availability is true until the active
        // network is set to null.
        assertTrue(aux.AuxModule_IsNetworkAvailable());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(aux.AuxModule_IsNetworkAvailable());
    }
}
