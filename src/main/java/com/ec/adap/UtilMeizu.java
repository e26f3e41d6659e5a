/*
 * Reads the app id, key and secret from application metadata and builds the signed purchase bundle
 * that PayAgent.pay hands to payOnline. generatePayInfo fills an MzBuyInfo for one unit from
 * DetailedPayInfo. getSign then joins its fields into a key=value string in fixed order, appends
 * the secret and signs the result with MD5Utils.
 */
package com.ec.adap;

import android.content.Context;
import android.os.Bundle;

import com.ec.union.ecu.spg.model.DetailedPayInfo;
import com.ec.union.ecu.spg.tool.EPTool;
import com.ec.union.ecu.spg.tool.LogTool;
import com.meizu.gamesdk.model.model.MzBuyInfo;
import com.meizu.gamesdk.utils.MD5Utils;

public class UtilMeizu {

	/**
	 * Application metadata keys read through EPTool.
	 */
	private static final String MEI_ZU_APP_ID = "meizu_app_id";
	private static final String MEI_ZU_APP_KEY = "meizu_app_key";
	private static final String MEI_ZU_APP_SECRET = "meizu_app_secret";
	
	/**
	 * 获取魅族设置的AppId
	 */
	public static String getMeiZuAppId(Context context) {
		String result = null;
		// A null context returns null without any lookup.
		if (context != null) {
			result = EPTool.getMetaDataFromApplication(context, MEI_ZU_APP_ID,
					null);
			LogTool.d("获取到的appid为：" + result);
		}
		return result;
	}

	/**
	 * 获取设置的AppKey
	 */
	public static String getMeiZuAppKey(Context context) {
		String result = null;
		if (context != null) {
			result = EPTool.getMetaDataFromApplication(context,
					MEI_ZU_APP_KEY, null);
			LogTool.d("获取到的appKey为" + result);
		}
		return result;
	}

	/**
	 * 获取设置的AppSecret
	 */
	public static String getMeiZuAppSecret(Context context) {
		String result = null;
		if (context != null) {
			result = EPTool.getMetaDataFromApplication(context,
					MEI_ZU_APP_SECRET, null);
			// The log shows only whether a secret was found, never its value.
			LogTool.d("获取到的appSecret为：" + (result != null ? "******" : null));
		}
		return result;
	}
	

	public static Bundle generatePayInfo(Context cx, String uid, DetailedPayInfo detPayInfo) throws Exception {
		// A null pay info returns null, which pay reports as missing billing info.
		if (detPayInfo == null)
			return null;
		// The unit price is used as both per-unit price and order total because the buy count is
		// fixed at 1.
		String unitPrice = detPayInfo.getProductPrice();
		String appId = getMeiZuAppId(cx);
		String appSecret = getMeiZuAppSecret(cx);
		String cpOrderId;
		// The platform order id is preferred; if reading it throws, the CP order id is used
		// instead.
		try {
			cpOrderId = detPayInfo.getPlatOrderId();
		} catch (Exception e) {
			e.printStackTrace();
			LogTool.i("getPlatOrderId failed.....");
			cpOrderId = detPayInfo.getCpOrderId();
		}

		String productId = detPayInfo.getProductId();
		String itemName = detPayInfo.getProductName();
		String itemDesc = detPayInfo.getProductDesc();
		// Creation time in milliseconds; it is both sent and signed, so the bundle and its
		// signature have to come from the same buyInfo.
		long curTime = System.currentTimeMillis();

		MzBuyInfo buyInfo = new MzBuyInfo().setBuyCount(1)
				.setCpUserInfo("")
				.setOrderAmount(unitPrice)
				.setOrderId(cpOrderId)
				.setPerPrice(unitPrice)
				.setProductBody(itemDesc)
				.setProductId(productId)
				.setProductSubject(itemName)
				.setProductUnit("")
				.setSignType("md5")
				.setCreateTime(curTime)
				.setAppid(appId)
				.setUserUid(uid)
				.setPayType(0);
		// The signature is computed after every field is set, since getSign reads them back from
		// buyInfo.
		buyInfo.setSign(getSign(buyInfo, appSecret));
		return buyInfo.toBundle();
	}

	public static final String getSign(final MzBuyInfo buyInfo, final String appSecret) {
		// Fields are joined as key=value with & in fixed alphabetical key order, followed by ':'
		// and the secret, as in
		// app_id=<id>&buy_amount=1&...&pay_type=0&...&user_info=<info>:<secret>. Changing the
		// order or the key names changes the digest.
		StringBuilder sb = new StringBuilder();
		sb.append("app_id=").append(buyInfo.getAppid()).append("&");
		sb.append("buy_amount=").append(buyInfo.getBuyCount()).append("&");
		sb.append("cp_order_id=").append(buyInfo.getOrderId()).append("&");
		sb.append("create_time=").append(buyInfo.getCreateTime()).append("&");
		sb.append("pay_type=").append(buyInfo.getPayType()).append("&");
		sb.append("product_body=").append(buyInfo.getProductBody()).append("&");
		sb.append("product_id=").append(buyInfo.getProductId()).append("&");
		sb.append("product_per_price=").append(buyInfo.getPerPrice()).append("&");
		sb.append("product_subject=").append(buyInfo.getProductSubject()).append("&");
		sb.append("product_unit=").append(buyInfo.getProductUnit()).append("&");
		sb.append("total_price=").append(buyInfo.getOrderAmount()).append("&");
		sb.append("uid=").append(buyInfo.getUserUid()).append("&");
		sb.append("user_info=").append(buyInfo.getCpUserInfo());
		sb.append(":").append(appSecret);
		return MD5Utils.sign(sb.toString());
	}

}
