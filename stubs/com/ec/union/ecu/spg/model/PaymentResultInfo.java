/* Stand-in for the game payment host SDK (outside code, served by no registry): the API that the program loading this plug-in hands in. */
package com.ec.union.ecu.spg.model;

import org.json.JSONObject;

/** The paid order, handed back to the game. */
public class PaymentResultInfo {
    private final JSONObject order;

    public PaymentResultInfo(JSONObject order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return order.toString();
    }
}
