/*
 * Mutable row holder that DbHelper fills with either category fields or status fields.
 */
package com.dalvavik.trickseng.Status;

public class Stutas_model {
    public String Status_id ;
    public String Status_collection ;
    public String  Add_load;
    public String cat_name;
    public String cat_id;
    public String favourite;
}
