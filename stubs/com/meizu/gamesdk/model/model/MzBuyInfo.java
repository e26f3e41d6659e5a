/* Stand-in for the Meizu game SDK (a sign-in and billing service that no registry serves): answers only from what its caller gave it. */
package com.meizu.gamesdk.model.model;

import android.os.Bundle;

/** An order for payOnline; each field is kept as text under its signed name. */
public class MzBuyInfo {
    private final Bundle fields = new Bundle();

    private MzBuyInfo put(String key, Object value) {
        fields.putString(key, String.valueOf(value));
        return this;
    }

    public MzBuyInfo setAppid(String v) { return put("app_id", v); }
    public MzBuyInfo setBuyCount(int v) { return put("buy_amount", v); }
    public MzBuyInfo setOrderId(String v) { return put("cp_order_id", v); }
    public MzBuyInfo setCreateTime(long v) { return put("create_time", v); }
    public MzBuyInfo setPayType(int v) { return put("pay_type", v); }
    public MzBuyInfo setProductBody(String v) { return put("product_body", v); }
    public MzBuyInfo setProductId(String v) { return put("product_id", v); }
    public MzBuyInfo setPerPrice(String v) { return put("product_per_price", v); }
    public MzBuyInfo setProductSubject(String v) { return put("product_subject", v); }
    public MzBuyInfo setProductUnit(String v) { return put("product_unit", v); }
    public MzBuyInfo setOrderAmount(String v) { return put("total_price", v); }
    public MzBuyInfo setUserUid(String v) { return put("uid", v); }
    public MzBuyInfo setCpUserInfo(String v) { return put("user_info", v); }
    public MzBuyInfo setSignType(String v) { return put("sign_type", v); }
    public MzBuyInfo setSign(String v) { return put("sign", v); }

    public String getAppid() { return fields.getString("app_id"); }
    public String getBuyCount() { return fields.getString("buy_amount"); }
    public String getOrderId() { return fields.getString("cp_order_id"); }
    public String getCreateTime() { return fields.getString("create_time"); }
    public String getPayType() { return fields.getString("pay_type"); }
    public String getProductBody() { return fields.getString("product_body"); }
    public String getProductId() { return fields.getString("product_id"); }
    public String getPerPrice() { return fields.getString("product_per_price"); }
    public String getProductSubject() { return fields.getString("product_subject"); }
    public String getProductUnit() { return fields.getString("product_unit"); }
    public String getOrderAmount() { return fields.getString("total_price"); }
    public String getUserUid() { return fields.getString("uid"); }
    public String getCpUserInfo() { return fields.getString("user_info"); }

    public Bundle toBundle() {
        return new Bundle(fields);
    }
}
