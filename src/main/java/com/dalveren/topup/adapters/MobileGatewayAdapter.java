package com.dalveren.topup.adapters;

import com.dalveren.topup.model.MobileGateway;

/**
 * Holds the gateway-pick callback; no screen lists gateways.
 */
public class MobileGatewayAdapter {
    public interface OnGatewayOneMethod {
        void mobileGateway(MobileGateway gateway);
    }
}
