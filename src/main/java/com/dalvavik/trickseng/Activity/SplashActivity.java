/*
 * Runs the app's one screen: onCreate wires the five tab views to onClick, and every path ends in
 * showFragment, which swaps the fragment in R.id.container for a newly built one. The first
 * fragment depends on the static flag Utils.isClickNotification, which is set elsewhere and
 * cleared here, so it takes effect on one start only.
 */
package com.dalvavik.trickseng.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalvavik.trickseng.Fragment.HomeFragment;
import com.dalvavik.trickseng.Fragment.RequestFragment;
import com.dalvavik.trickseng.Fragment.ShareFragment;
import com.dalvavik.trickseng.Fragment.TaskFragment;
import com.dalvavik.trickseng.Notify_fragment;
import com.dalvavik.trickseng.R;
import com.dalvavik.trickseng.Util.Utils;

/**
 * The app's start. Hosts the five screens in one container, switched by the row of tabs. Opens on
 * Home, or on the notification list when a push message has set Utils.isClickNotification.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_task).setOnClickListener(this);
        findViewById(R.id.tab_wallet).setOnClickListener(this);
        findViewById(R.id.tab_share).setOnClickListener(this);
        findViewById(R.id.tab_notify).setOnClickListener(this);

        // A restored activity gets its fragment back from the fragment manager, so only a fresh
        // start picks one; without this check a rotation would reset the screen to Home.
        if (savedInstanceState == null) {
            if (Utils.isClickNotification) {
                // Cleared before showing, so the next fresh start opens on Home again, as the
                // second launch in StartTest checks.
                Utils.isClickNotification = false;
                showFragment(new Notify_fragment());
            } else {
                showFragment(new HomeFragment());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                showFragment(new HomeFragment());
                break;
            case R.id.tab_task:
                showFragment(new TaskFragment());
                break;
            case R.id.tab_wallet:
                showFragment(new RequestFragment());
                break;
            case R.id.tab_share:
                showFragment(new ShareFragment());
                break;
            case R.id.tab_notify:
                showFragment(new Notify_fragment());
                break;
        }
    }

    /**
     * replace removes the current fragment and adds no back-stack entry, so Back leaves the
     * activity instead of returning to the previous tab. Each tap builds a new fragment, so a tab
     * keeps no state between visits.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
