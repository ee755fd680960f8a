/*
 * Plain data holder of four public string fields, with no methods.
 */
package com.dalvavik.trickseng.Model;

public class ModelGroup {
    public String unique_id,user_name,mobile_no,total_joining;
}
