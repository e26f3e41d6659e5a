/* Stand-in for the game payment host SDK (outside code, served by no registry): the API that the program loading this plug-in hands in. */
package com.ec.union.ecu.spg.model;

import org.json.JSONException;
import org.json.JSONObject;

/** An order, made by the host from its JSON. */
public class DetailedPayInfo {
    private final JSONObject json;

    public DetailedPayInfo(String jsonString) throws JSONException {
        json = new JSONObject(jsonString);
    }

    public String getJsonString() {
        return json.toString();
    }

    /** Fails where the order has no platform order id. */
    public String getPlatOrderId() throws JSONException {
        return json.getString("platOrderId");
    }

    public String getCpOrderId() {
        return json.optString("cpOrderId");
    }

    public String getProductPrice() {
        return json.optString("productPrice");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getProductName() {
        return json.optString("productName");
    }

    public String getProductDesc() {
        return json.optString("productDesc");
    }
}
