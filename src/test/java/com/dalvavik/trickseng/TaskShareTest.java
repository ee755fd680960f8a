/*
 * Checks the Task and Share tabs for a user signed in through StartApp with a name and referral
 * code. The task test taps two task cards and asserts that each starts Task_details_activity
 * exactly once with its tab extras, whether or not the Unity interstitial is ready. The share test
 * checks the referral text in the share chooser, and the clipboard copy with its toast.
 */
package com.dalvavik.trickseng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dalvavik.trickseng.Activity.Task_details_activity;
import com.dalvavik.trickseng.Util.Unity_ads;
import com.dalvavik.trickseng.Util.Utils;
import com.unity3d.services.monetization.UnityMonetization;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskShareTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.isClickNotification = false;
        // The name and referral given here are what the Task tab's user name and the Share tab's
        // code must show.
        StartApp.signIn(app, "t-report", new JSONObject().put("name", "Asha").put("referral", "ASHA25"));
    }

    @Test
    public void eachTaskOpensOnceThroughEitherBranchOfTheInterstitial() {
        Activity tasks = StartApp.launch(R.id.tab_task);
        assertEquals("Asha", ((TextView) tasks.findViewById(R.id.tv_username)).getText().toString());
        // If the placement is ready, its content is taken here before the first tap. After the
        // first tap the placement is asserted ready, so the second tap runs with it ready.
        if (UnityMonetization.isReady(Unity_ads.interstitialPlacementId)) {
            UnityMonetization.getPlacementContent(Unity_ads.interstitialPlacementId);
        }

        tasks.findViewById(R.id.card_task1).performClick();
        assertTask(tasks, "Task 1", "1");
        assertTrue(UnityMonetization.isReady(Unity_ads.interstitialPlacementId));

        tasks.findViewById(R.id.card_task2).performClick();
        Intent task2 = assertTask(tasks, "Task 2", "2");
        Activity details = Robolectric.buildActivity(Task_details_activity.class, task2).setup().get();
        assertEquals("Task 2", ((TextView) details.findViewById(R.id.tv_tab)).getText().toString());
    }

    @Test
    public void theReferralCodeIsSharedAndCopied() {
        Activity share = StartApp.launch(R.id.tab_share);
        TextView code = share.findViewById(R.id.tvReferal);
        assertEquals("ASHA25", code.getText().toString());

        share.findViewById(R.id.cvShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share text must contain the app name, the store listing for this package and the
        // referral line.
        assertTrue(text.contains(app.getString(R.string.app_name)));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.dalvavik.trickseng"));
        assertTrue(text.contains("Referral Code : ASHA25"));

        code.performClick();
        assertEquals("ASHA25", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // Tapping the code copies only the code itself and confirms with a toast.
        assertEquals("Referal Code Copied", ShadowToast.getTextOfLatestToast());
    }

    private static Intent assertTask(Activity tasks, String tab, String tabId) {
        Intent intent = shadowOf(tasks).getNextStartedActivity();
        assertEquals(Task_details_activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tab, intent.getStringExtra("tab"));
        assertEquals(tabId, intent.getStringExtra("tab_id"));
        // A null next intent proves that one tap starts exactly one activity, whichever
        // interstitial branch ran.
        assertNull(shadowOf(tasks).getNextStartedActivity());
        return intent;
    }
}
