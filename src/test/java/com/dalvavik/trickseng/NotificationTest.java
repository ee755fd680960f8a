/*
 * Exercises the push and notification-list path under Robolectric, against a backend started in
 * setUp from a test accounts file. The first test sends messages to MyFirebaseMessagingService
 * through push, then inspects the posted notification, its pending intent and
 * Utils.isClickNotification. The second opens the notification tab, creates a notification on the
 * backend and checks that a push reloads the open list. Both reset the static Utils flags first,
 * because those flags persist across tests in the same process.
 */
package com.dalvavik.trickseng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dalvavik.trickseng.Activity.SplashActivity;
import com.dalvavik.trickseng.Model.ModelNotification;
import com.dalvavik.trickseng.Notification.MyFirebaseMessagingService;
import com.dalvavik.trickseng.Util.InitAPI;
import com.dalvavik.trickseng.Util.Utils;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before any request here; its account data comes from the
        // test resources.
        StartApp.startBackend("src/test/resources/accounts.json");
        app = RuntimeEnvironment.getApplication();
        Utils.isClickNotification = false;
        Utils.isNotificationFragmentOpen = false;
    }

    @Test
    public void aPushWithDataPostsANotificationThatOpensTheList() {
        push("Bonus", "You earned 10");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You earned 10", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.notification_channel_id), notification.getChannelId());
        // The tap target is SplashActivity, which reads isClickNotification to decide whether to
        // open on the notification list.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(Utils.isClickNotification);

        // A message with only a sender, and no title or body, must post nothing more, so the count
        // stays at one.
        Bundle empty = new Bundle();
        empty.putString("from", "sender");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(empty));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theOpenListShowsTheBackendsNotificationsAndReloadsOnAPush() throws Exception {
        StartApp.signIn(app, "t-notify", new JSONObject());
        Activity activity = StartApp.launch(R.id.tab_notify);
        ListView list = activity.findViewById(R.id.lv_notification);
        // The list fills only after the backend answers, so the test waits for an adapter before
        // counting.
        StartApp.waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Welcome", ((ModelNotification) list.getAdapter().getItem(0)).title);
        assertTrue(Utils.isNotificationFragmentOpen);

        AtomicReference<String> saved = new AtomicReference<>();
        // Creates a second notification on the backend first, so the reload triggered by the push
        // has something new to fetch. The wait below makes sure it is stored before the push.
        AndroidNetworking.post(InitAPI.BASE_URL + "notification_create")
                .addHeaders("Authorization", "Bearer t-notify")
                .addJSONObjectBody(new JSONObject().put("title", "Bonus").put("message", "You earned 10"))
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        saved.set(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Storing the error text as well ends the wait on failure instead of
                        // letting it run out.
                        saved.set(anError.toString());
                    }
                });
        StartApp.waitUntil(() -> saved.get() != null);

        push("Bonus", "You earned 10");
        // Each reload installs a new adapter, so a count of two shows that the push caused a
        // fetch. The new entry is checked at index 0, so the newest comes first.
        StartApp.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bonus", ((ModelNotification) list.getAdapter().getItem(0)).title);
        assertFalse(Utils.isNotificationFragmentOpen);
    }

    /**
     * Builds a data-only RemoteMessage with "title" and "body" keys and delivers it straight to a
     * new service instance.
     */
    private static void push(String title, String body) {
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("title", title);
        data.putString("body", body);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }
}
