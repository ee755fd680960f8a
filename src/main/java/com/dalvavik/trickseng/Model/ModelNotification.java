/*
 * Plain data holder of eight public string fields for one notification record.
 */
package com.dalvavik.trickseng.Model;

public class ModelNotification {
    public String id,title,message,status,date,type,day,month;
}
