/*
 * Checks what SplashActivity shows on a fresh start: Home with its category grid by default, and
 * the notification list exactly once when Utils.isClickNotification is set.
 */
package com.dalvavik.trickseng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvavik.trickseng.Activity.SplashActivity;
import com.dalvavik.trickseng.Fragment.HomeFragment;
import com.dalvavik.trickseng.Status.DbHelper;
import com.dalvavik.trickseng.Status.Stutas_model;
import com.dalvavik.trickseng.Util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensOnTheHomeGrid() {
        // Reset because the flag is static and another test may have left it set.
        Utils.isClickNotification = false;
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        RecyclerView grid = activity.findViewById(R.id.listview_main);
        ArrayList<Stutas_model> categories = new DbHelper(activity).getcategory_list();
        // The local category database holds five categories, and the grid shows one item per
        // category in the same order.
        assertEquals(5, categories.size());
        assertEquals(categories.size(), grid.getAdapter().getItemCount());
        TextView first = grid.getChildAt(0).findViewById(R.id.tv_maincatagory);
        assertEquals(categories.get(0).cat_name, first.getText().toString());
        assertTrue(current(activity) instanceof HomeFragment);
    }

    @Test
    public void theNotificationFlagOpensTheNotificationListOnce() {
        Utils.isClickNotification = true;
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(current(activity) instanceof Notify_fragment);
        assertFalse(Utils.isClickNotification);
        // A second fresh activity must open on Home, which shows the first one consumed the flag.
        assertTrue(current(Robolectric.buildActivity(SplashActivity.class).setup().get()) instanceof HomeFragment);
    }

    /**
     * Returns the fragment that currently fills the container showFragment replaces into.
     */
    private static Object current(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
