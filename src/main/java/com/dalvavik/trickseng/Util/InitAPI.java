/*
 * Holds the backend endpoints as constants, each made of the base address plus a path; for
 * example, Notify_fragment fetches NotificationList.
 */
package com.dalvavik.trickseng.Util;

/**
 * Addresses of the app's backend, all built on one base address.
 */
public class InitAPI {

    /** The backend on this machine (see stubs/backend). */
    public static final String BASE_URL = "http://127.0.0.1:8099/api/";

    public static final String EarningReport = BASE_URL + "earning_report";
    public static final String WalletCreate = BASE_URL + "wallet_create";
    public static final String NotificationList = BASE_URL + "notification_list";
}
