/*
 * Fetches the signed-in user's notifications and shows them in a ListView. onCreateView stores the
 * activity and the list view in static fields and calls requestNotificationAPI. That method reads
 * the bearer token from Preferences and sends a GET to InitAPI.NotificationList. On a successful
 * reply it turns the "data" array into ModelNotification objects and gives them to a new
 * NotificationAdapter. onResume and onPause keep Utils.isNotificationFragmentOpen true only while
 * the fragment is resumed, so other code can check that flag before calling the static reload.
 */
package com.dalvavik.trickseng;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dalvavik.trickseng.Model.ModelNotification;
import com.dalvavik.trickseng.Util.InitAPI;
import com.dalvavik.trickseng.Util.Preferences;
import com.dalvavik.trickseng.Util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The signed-in user's notifications from the backend. requestNotificationAPI is static so the
 * messaging service can reload the list that is on screen.
 */
public class Notify_fragment extends Fragment {

    /**
     * Static so that the static requestNotificationAPI can reach them. Both hold the values from
     * the latest onCreateView, so the method must not run before a view exists: with ctx still
     * null, Utils.isOnline throws.
     */
    private static Context ctx;
    private static ListView lv_notification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notify, container, false);
        ctx = getActivity();
        lv_notification = view.findViewById(R.id.lv_notification);

        requestNotificationAPI();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.isNotificationFragmentOpen = true;
    }

    @Override
    public void onPause() {
        Utils.isNotificationFragmentOpen = false;
        super.onPause();
    }

    public static void requestNotificationAPI() {
        // When offline, no request is sent and the list keeps whatever adapter it had.
        if (Utils.isOnline(ctx)) {
            Preferences preferences = new Preferences(ctx);

            AndroidNetworking.get(InitAPI.NotificationList)
                    .addHeaders("Authorization", "Bearer " + preferences.getPRE_Token())
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        // The backend marks failure with a string "flag". A value of "false" in
                        // any letter case shows the reply's "message" as a toast and leaves the
                        // list unchanged. A reply without "flag" or "data" throws JSONException,
                        // which is only printed.
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("flag").equalsIgnoreCase("false")) {
                                    Utils.showToast(jsonObject.getString("message"));
                                    return;
                                }
                                JSONArray data = jsonObject.getJSONArray("data");
                                ArrayList<ModelNotification> arrayList = new ArrayList<>();
                                // optString returns an empty value for a missing key, so an entry
                                // without a date still becomes a row, with a blank date.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject item = data.getJSONObject(i);
                                    ModelNotification model = new ModelNotification();
                                    model.id = item.optString("id");
                                    model.title = item.optString("title");
                                    model.message = item.optString("message");
                                    model.date = item.optString("date");
                                    arrayList.add(model);
                                }
                                // Every successful reply installs a new adapter, so a reload shows
                                // exactly the server's current list instead of appending to it.
                                // For example, the count becomes two after a second notification
                                // is created.
                                lv_notification.setAdapter(new NotificationAdapter(arrayList));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Network and HTTP errors are only logged; the user sees nothing and
                            // the list stays as it was.
                            Log.d("API", anError.toString());
                        }
                    });
        } else {
            Utils.showToast("Please check your internet connection");
        }
    }

    /**
     * Static nested class, so it holds no reference to a fragment. It keeps the list it is given
     * by reference.
     */
    static class NotificationAdapter extends BaseAdapter {
        ArrayList<ModelNotification> notifications;

        NotificationAdapter(ArrayList<ModelNotification> notifications) {
            this.notifications = notifications;
        }

        @Override
        public int getCount() {
            return notifications.size();
        }

        @Override
        public Object getItem(int pos) {
            return notifications.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // The position serves as the id. This stays consistent because each reload builds a
            // new adapter instead of changing the list.
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view handed back by ListView is reused, and only its three
            // texts are set again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
            }
            ModelNotification model = notifications.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(model.title);
            ((TextView) convertView.findViewById(R.id.tv_message)).setText(model.message);
            ((TextView) convertView.findViewById(R.id.tv_date)).setText(model.date);
            return convertView;
        }
    }
}
