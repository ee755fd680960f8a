/*
 * Plain data holder of six public string fields, including amount and dates.
 */
package com.dalvavik.trickseng.Model;

public class ModelHistory {
    public String wallet_name,mobile_no,status,amount,date,transaction_date;
}
