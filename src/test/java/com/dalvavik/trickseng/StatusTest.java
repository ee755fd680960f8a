/*
 * Covers the home grid, the status list and pager in Stutus_collection, and the block overlay, all
 * under Robolectric with the bundled category database. Helpers open a category by intent, tap a
 * list row to open the pager, and idle the main looper so posted work runs before the pager is
 * read. Tests rewrite the static Utils flags and the preferences file, so setUp resets the flags
 * before each run.
 */
package com.dalvavik.trickseng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvavik.trickseng.Status.DbHelper;
import com.dalvavik.trickseng.Status.Stutas_model;
import com.dalvavik.trickseng.Status.Stutus_collection;
import com.dalvavik.trickseng.Util.Preferences;
import com.dalvavik.trickseng.Util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.isClickNotification = false;
        Utils.fb_load_ads = false;
    }

    @Test
    public void theGridOpensACategoryWithItsIdAndName() {
        Activity home = StartApp.launch(R.id.tab_home);
        RecyclerView grid = home.findViewById(R.id.listview_main);
        // Tapping the second card, not the first, makes an off-by-one between grid position and
        // database row show up as a mismatch.
        grid.getChildAt(1).findViewById(R.id.card_main_data).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        Stutas_model category = new DbHelper(app).getcategory_list().get(1);
        assertEquals(Stutus_collection.class.getName(), intent.getComponent().getClassName());
        assertEquals(category.cat_id, intent.getStringExtra("idd"));
        assertEquals(category.cat_name, intent.getStringExtra("name_cat"));

        Activity statuses = Robolectric.buildActivity(Stutus_collection.class, intent).setup().get();
        assertEquals(category.cat_name, ((TextView) statuses.findViewById(R.id.tv_actionbar)).getText().toString());
        assertEquals(new DbHelper(app).getsayri_list(category.cat_id).size(), list(statuses).getCount());
        // Without the "idd" extra, the collection opens with an empty list instead of failing.
        assertEquals(0, list(Robolectric.buildActivity(Stutus_collection.class).setup().get()).getCount());
    }

    @Test
    public void theBlockOverlayFollowsThePreferences() {
        // The overlay is visible for "yes" with 3 of 3 clicks. It is hidden for "YES" with 4 of 3
        // and for "no" with 0 of 3, so both the flag's exact text and the counts decide it.
        assertEquals(View.VISIBLE, overlay("yes", "3", "3"));
        assertEquals(View.GONE, overlay("YES", "4", "3"));
        assertEquals(View.GONE, overlay("no", "0", "3"));
    }

    @Test
    public void listRowsFavouriteCopyAndShare() {
        Activity statuses = openCategory();
        View row = list(statuses).getChildAt(0);
        String status = new DbHelper(app).getsayri_list("1").get(0).Status_collection;

        ImageView favourite = row.findViewById(R.id.iv_favoutite);
        favourite.performClick();
        // Favourite state is stored in the database as "Y" or "N", so the test rereads it through
        // a new DbHelper instead of trusting the row.
        assertEquals("Y", new DbHelper(app).getsayri_list("1").get(0).favourite);
        // A favourite row's icon is tinted with the resource colour using SRC_ATOP. A second tap
        // must write "N" back.
        assertEquals(new PorterDuffColorFilter(app.getResources().getColor(R.color.color_transprent11), PorterDuff.Mode.SRC_ATOP), favourite.getColorFilter());
        favourite.performClick();
        assertEquals("N", new DbHelper(app).getsayri_list("1").get(0).favourite);

        row.findViewById(R.id.iv_copy).performClick();
        assertEquals(status, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        row.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(statuses).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(status, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void thePagerFavouriteShowsInTheListAfterBack() {
        Stutus_collection statuses = openCategory();
        // Opening the pager hides the list and starts on the tapped row, here position 0.
        ViewPager pager = openPager(statuses);
        assertEquals(View.GONE, list(statuses).getVisibility());
        assertEquals(0, pager.getCurrentItem());

        // instantiateItem builds page 0 directly, so its favourite button can be tapped without
        // laying out the pager.
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        page.findViewById(R.id.iv_favoutite).performClick();
        statuses.findViewById(R.id.image_back).performClick();
        assertEquals(View.VISIBLE, list(statuses).getVisibility());
        assertEquals(View.GONE, statuses.findViewById(R.id.LL_viewpager).getVisibility());
        // After Back, the list shows the favourite set on the pager page, so the list is refreshed
        // on return.
        assertEquals("Y", ((Stutas_model) list(statuses).getAdapter().getItem(0)).favourite);

        openPager(statuses);
        // The first Back closes the pager and shows the list; only a second Back finishes the
        // activity.
        statuses.onBackPressed();
        assertEquals(View.VISIBLE, list(statuses).getVisibility());
        statuses.onBackPressed();
        assertTrue(statuses.isFinishing());
    }

    @Test
    public void adPagesStandAtNonzeroMultiplesOf25OnlyOnline() {
        Stutus_collection statuses = openCategory();
        ViewPager pager = openPager(statuses);
        // The category's 30 statuses plus one ad page at position 25 make 31 pages. Page 24 is
        // still a normal card, and position 0 gets no ad.
        assertEquals(31, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((View) pager.getAdapter().instantiateItem(pager, 25)).findViewById(R.id.card_adds).getVisibility());
        assertEquals(View.VISIBLE, ((View) pager.getAdapter().instantiateItem(pager, 24)).findViewById(R.id.card1).getVisibility());
        statuses.onBackPressed();
        // Tapping row 26 opens page 27, because the ad at 25 pushes every later status one page to
        // the right.
        pager = openPager(statuses, 26);
        assertEquals(31, pager.getAdapter().getCount());
        assertEquals(27, pager.getCurrentItem());
        statuses.onBackPressed();

        // With fb_load_ads set, or with no active network so that Utils.isOnline is false, the
        // pager holds only the 30 statuses.
        Utils.fb_load_ads = true;
        assertEquals(30, openPager(statuses).getAdapter().getCount());
        statuses.onBackPressed();
        Utils.fb_load_ads = false;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(30, openPager(statuses).getAdapter().getCount());
    }

    /**
     * Writes the three block settings straight into the preferences file and returns the overlay's
     * visibility on a freshly launched Home. commit is synchronous, so the values are stored
     * before Home reads them.
     */
    private int overlay(String isBlock, String completed, String max) {
        app.getSharedPreferences(Preferences.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(Preferences.PRE_is_block, isBlock)
                .putString(Preferences.PRE_complte_click, completed)
                .putString(Preferences.PRE_max_click, max).commit();
        return StartApp.launch(R.id.tab_home).findViewById(R.id.ll_block_visible).getVisibility();
    }

    private Stutus_collection openCategory() {
        Intent intent = new Intent(app, Stutus_collection.class).putExtra("idd", "1").putExtra("name_cat", "first");
        return Robolectric.buildActivity(Stutus_collection.class, intent).setup().get();
    }

    private static ViewPager openPager(Activity statuses) {
        return openPager(statuses, 0);
    }

    /**
     * performItemClick with a null view taps the row directly. Idling the main looper for 200 ms
     * lets posted work, including anything delayed up to that long, run before the pager is looked
     * up.
     */
    private static ViewPager openPager(Activity statuses, int row) {
        list(statuses).performItemClick(null, row, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return statuses.findViewById(R.id.viewPager);
    }

    private static ListView list(Activity statuses) {
        return statuses.findViewById(R.id.listview_main);
    }
}
