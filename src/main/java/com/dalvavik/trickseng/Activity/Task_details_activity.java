/*
 * Shows the "tab" string extra of the starting intent in its one text view.
 */
package com.dalvavik.trickseng.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dalvavik.trickseng.R;

/**
 * Opened from a task card with the extras "tab" ("Task 1", "Task 2") and "tab_id" ("1", "2"),
 * both strings. Shows the tab.
 */
public class Task_details_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);

        TextView tv_tab = findViewById(R.id.tv_tab);
        // getStringExtra returns null when the extra is absent, and setText(null) leaves the view
        // empty.
        tv_tab.setText(getIntent().getStringExtra("tab"));
    }
}
