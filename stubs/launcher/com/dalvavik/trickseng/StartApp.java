/*
 * Starts the app on this machine, where Robolectric is its host: the backend stand-in
 * (stubs/backend/server.js), a signed-in session written into the app's preferences from the
 * first account of stubs/backend/accounts.json (sign-in itself is not rebuilt), then
 * SplashActivity, printing what the screen shows on each tab. The tests use its helpers.
 * Run: mvn -q test -Dtest=StartApp
 */
package com.dalvavik.trickseng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvavik.trickseng.Activity.SplashActivity;
import com.dalvavik.trickseng.Util.Preferences;

import dalvik.system.CloseGuard;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static Process backend;

    /** Starts the backend with the given accounts file, once per JVM. */
    public static synchronized void startBackend(String accountsFile) throws Exception {
        if (backend != null) {
            return;
        }
        backend = new ProcessBuilder("node", "stubs/backend/server.js", accountsFile).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        String line = new BufferedReader(new InputStreamReader(backend.getInputStream())).readLine();
        if (line == null || !line.startsWith("backend listening")) {
            throw new IllegalStateException("backend did not start: " + line);
        }
    }

    /** What sign-in would store for this account. */
    public static void signIn(Context context, String token, JSONObject account) {
        context.getSharedPreferences(Preferences.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(Preferences.PRE_Token, token)
                .putString(Preferences.PRE_Mobile, account.optString("mobile"))
                .putString(Preferences.PRE_Name, account.optString("name"))
                .putString(Preferences.PRE_Referral, account.optString("referral"))
                .commit();
    }

    /** Runs the main looper until the condition holds, as answers from the backend arrive. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** SplashActivity as the launcher starts it, on the given tab. */
    public static Activity launch(int tab) {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of the visible views, in screen order. */
    public static String screenText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void start() throws Exception {
        String accountsFile = "stubs/backend/accounts.json";
        startBackend(accountsFile);
        JSONObject accounts = new JSONObject(new String(Files.readAllBytes(Paths.get(accountsFile)), "UTF-8"));
        String token = accounts.keys().next();
        signIn(RuntimeEnvironment.getApplication(), token, accounts.getJSONObject(token));
        CloseGuard.setEnabled(false);

        Activity activity = launch(R.id.tab_home);
        View container = activity.findViewById(R.id.container);
        for (int tab : new int[]{R.id.tab_home, R.id.tab_task, R.id.tab_wallet, R.id.tab_share, R.id.tab_notify}) {
            activity.findViewById(tab).performClick();
            long end = System.currentTimeMillis() + 1000;
            waitUntil(() -> System.currentTimeMillis() > end);
            System.out.println("== " + ((TextView) activity.findViewById(tab)).getText() + " ==");
            System.out.print(screenText(container));
        }
    }
}
