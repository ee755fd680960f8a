package com.dalvavik.trickseng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvavik.trickseng.Util.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        // Returns at once after the first call, so every test in the JVM talks to the same backend
        // process.
        StartApp.startBackend("src/test/resources/accounts.json");
        app = RuntimeEnvironment.getApplication();
        // Static, so it outlives a test; resetting it gives each launch the same starting value.
        Utils.isClickNotification = false;
    }

    @Test
    public void showsTheFiguresOfTheAccount() throws Exception {
        Activity wallet = openWallet("t-report", "9000000001");
        assertEquals("9000000001", text(wallet, R.id.tvMobile));
        assertFigures(wallet, "₹ 200", "₹ 300", "₹ 100");
    }

    @Test
    public void nullFiguresShowAsZero() throws Exception {
        assertFigures(openWallet("t-new", "9000000002"), "₹ 0", "₹ 0", "₹ 0");
    }

    @Test
    public void aRefusedReportShowsTheMessageAndLeavesTheFigures() throws Exception {
        Activity wallet = openWallet("nobody", "9000000009");
        toast("Invalid token");
        // Empty text means the figures were never filled: the toast wait has already let the
        // refused answer through.
        assertEquals("", text(wallet, R.id.tvBalance));
    }

    @Test
    public void offlineAsksForAConnection() throws Exception {
        // A null active network makes the shadowed ConnectivityManager report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity wallet = openWallet("t-report", "9000000001");
        // Read without waiting, because the message is expected by the time launch has idled the
        // main looper.
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(wallet, R.id.tvBalance));
    }

    @Test
    public void aTransferIsCheckedRecordedAndShown() throws Exception {
        Activity wallet = openWallet("t-transfer", "9000000003");
        assertFigures(wallet, "₹ 1000", "₹ 1000", "₹ 0");
        EditText amount = wallet.findViewById(R.id.edAmount);

        wallet.findViewById(R.id.cvTransfer).performClick();
        assertEquals("Required", amount.getError().toString());

        amount.setText("1001");
        wallet.findViewById(R.id.cvTransfer).performClick();
        toast("Insufficient balance");
        assertEquals("1001", amount.getText().toString());

        // Swapping the stored token under the open screen shows that the transfer reads the token
        // at click time, not at launch.
        StartApp.signIn(app, "nobody", new JSONObject().put("mobile", "9000000003"));
        wallet.findViewById(R.id.cvTransfer).performClick();
        toast("Invalid token");

        StartApp.signIn(app, "t-transfer", new JSONObject().put("mobile", "9000000003"));
        // The field still holds 1001 from the refused attempt, so it is overwritten here.
        amount.setText("150");
        wallet.findViewById(R.id.cvTransfer).performClick();
        toast("Transfer request submitted");
        assertEquals("", amount.getText().toString());

        wallet.findViewById(R.id.tab_wallet).performClick();
        // Reopening the tab refetches the figures: balance 1000 − 150 = 850, withdrawn 0 + 150 =
        // 150, and income is unchanged.
        assertFigures(wallet, "₹ 850", "₹ 1000", "₹ 150");
    }

    private Activity openWallet(String token, String mobile) throws Exception {
        StartApp.signIn(app, token, new JSONObject().put("mobile", mobile));
        return StartApp.launch(R.id.tab_wallet);
    }

    private static void assertFigures(Activity wallet, String balance, String income, String withdrawn) throws Exception {
        // Waits on the balance alone, and waitUntil gives up silently after about five seconds, so
        // a timeout shows as the assertion below failing.
        StartApp.waitUntil(() -> balance.equals(text(wallet, R.id.tvBalance)));
        assertEquals(balance, text(wallet, R.id.tvBalance));
        assertEquals(income, text(wallet, R.id.tvIncome));
        assertEquals(withdrawn, text(wallet, R.id.tvWithdraw));
    }

    private static void toast(String message) throws Exception {
        StartApp.waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
