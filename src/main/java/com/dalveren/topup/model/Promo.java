/*
 * Plain data for one promo offer. bonus_value and min_amount are whole numbers, and it carries
 * bank and account fields alongside the offer's terms.
 */
package com.dalveren.topup.model;

public class Promo {
    public int id;
    public String title;
    public String code;
    public String bonus_type;
    public int bonus_value;
    public String end_date;
    public int min_amount;
    public String description;
    public String bank_logo;
    public String bank_name;
    public int bank_gateway_id;
    public String ac_number;
    public String ac_holder;
    public String country;
}
