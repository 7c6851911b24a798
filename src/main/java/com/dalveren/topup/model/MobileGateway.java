/*
 * Plain data for a mobile gateway; AddBalanceActivity returns its id and name.
 */
package com.dalveren.topup.model;

public class MobileGateway {
    public int id;
    public String name;
}
