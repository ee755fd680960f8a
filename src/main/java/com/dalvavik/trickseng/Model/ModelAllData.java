/*
 * Plain data holder of three public string fields, with no methods.
 */
package com.dalvavik.trickseng.Model;

public class ModelAllData {
    public String bannerId;
    public String fullId;
    public String ad_type;
}
