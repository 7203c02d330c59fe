/*
 * Robolectric tests of AuxModule's subscribe offer against a local subscribe page. With a network
 * and an account, Yes sends the package name and account email off the main thread, sets
 * HAS_SUBSCRIBED to 1 and stops further offers. No sends nothing and leaves the offer to be asked
 * again. Offline, no dialog is shown at all. A temporary ProxySelector records which threads open
 * connections.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cytelor.marmalade.bxcustom.BxActivity;
import com.cytelor.marmalade.bxcustom.Launcher;

import example.publisher.SubscribePage;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
    private BxActivity activity;
    private AuxModule aux;

    @Before
    public void launch() throws Exception {
        SubscribePage.start();
        // The subscription list is static and shared across tests, so it is emptied before each
        // one.
        SubscribePage.subscriptions.clear();
        activity = Launcher.launch(true, "fan+1@example.com").get();
        aux = new AuxModule();
    }

    /**
     * Returns the total number of dialogs shown so far in the test, so an unchanged count after a
     * second ask means that ask showed nothing.
     */
    private int askAndCountDialogs() {
        aux.AuxModule_AskToSubscribe("News", "Subscribe to our news?");
        return ShadowDialog.getShownDialogs().size();
    }

    /** Waits up to ten seconds for the subscription that Yes sends on its own thread. */
    static void awaitSubscribed(AuxModule aux) throws InterruptedException {
        // At most 100 tries of 100 ms each; on timeout it returns quietly and leaves the failure
        // to the assertions that follow.
        for (int i = 0; i < 100 && aux.AuxModule_GetInt("HAS_SUBSCRIBED", 0) == 0; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void yesSendsTheEmailOffTheMainThreadAndIsNotAskedAgain() throws Exception {
        assertEquals(1, askAndCountDialogs());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("News", shadowOf(dialog).getTitle());
        // The connection asks the proxy selector on the thread that opens it.
        final List<Thread> senders = new CopyOnWriteArrayList<Thread>();
        // Kept so that the recording selector can delegate to it and be restored afterwards.
        final ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Records the calling thread and then delegates, so routing is unchanged.
                senders.add(Thread.currentThread());
                return direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            Launcher.press(DialogInterface.BUTTON_POSITIVE);
            awaitSubscribed(aux);
        } finally {
            // Restored in finally, so the recorder is removed even when the press or the wait
            // throws.
            ProxySelector.setDefault(direct);
        }

        assertFalse(senders.isEmpty());
        // Together with the check above, this shows that a connection was opened and that none was
        // opened on the main thread.
        assertFalse(senders.contains(Looper.getMainLooper().getThread()));
        // Exactly one entry, made of the package name, a space and the account name.
        assertEquals(Collections.singletonList(activity.getPackageName() + " fan+1@example.com"),
                SubscribePage.subscriptions);
        assertEquals(1, aux.AuxModule_GetInt("HAS_SUBSCRIBED", 0));
        // The count stays at one, so asking again after subscribing shows no dialog.
        assertEquals(1, askAndCountDialogs());
    }

    @Test
    public void noSendsNothingAndAsksAgain() {
        assertEquals(1, askAndCountDialogs());
        Launcher.press(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(SubscribePage.subscriptions.isEmpty());
        assertEquals(0, aux.AuxModule_GetInt("HAS_SUBSCRIBED", 0));
        // After No, a second ask shows another dialog.
        assertEquals(2, askAndCountDialogs());
    }

    @Test
    public void offlineAsksNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network, asking shows no dialog at all.
        assertEquals(0, askAndCountDialogs());
    }
}
