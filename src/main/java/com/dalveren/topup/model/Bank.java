/*
 * Plain data for one bank; AllBanksResponseListener fills it field by field from the server's
 * list.
 */
package com.dalveren.topup.model;

public class Bank {
    public int id;
    public String name;
    public String logo;
    public String ac_number;
    public String ac_holder;
    public String country;
}
