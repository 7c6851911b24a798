package com.dalveren.topup.screens;

/**
 * Reached only through the dispatchers.
 */
public class PayBill extends LoadingActivity {
}
