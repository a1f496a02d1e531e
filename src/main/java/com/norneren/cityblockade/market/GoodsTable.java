/*
 * Loads the goods catalog from an encrypted asset into a static map keyed by id, then serves
 * lookups by id or by pay code. init must run before get or getByPayCode, or both return null.
 */
package com.norneren.cityblockade.market;

import android.annotation.SuppressLint;
import android.content.Context;

import com.norneren.sdk.util.EncryptUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsTable {

	public static int SHOPITEM_1 = 1;
	public static int SHOPITEM_2 = 2;
	public static int SHOPITEM_3 = 3;
	public static int SHOPITEM_4 = 4;
	public static int SHOPITEM_5 = 5;
	public static int SHOPITEM_6 = 6;
	public static int SHOPITEM_7 = 7;
	public static int SHOPITEM_8 = 8;
	public static int SHOPITEM_9 = 9;
	public static int SHOPITEM_10 = 10;
	public static int SHOPITEM_11 = 11;
	public static int SHOPITEM_12 = 12;
	public static int SHOPITEM_13 = 13;
	public static int SHOPITEM_14 = 14;
	public static int SHOPITEM_15 = 15;
	public static int SHOPITEM_16 = 16;
	public static int SHOPITEM_17 = 17;
	public static int SHOPITEM_18 = 18;

	@SuppressLint("UseSparseArrays")
	static Map<Integer, Good> map = new HashMap<Integer, Good>();

	public static void init(Context context) {
		try {
			InputStream inputStream = context.getResources().getAssets()
					.open("product.txt");
			byte[] bytes = new byte[inputStream.available()];
			inputStream.read(bytes);
			// Decrypts the raw asset bytes with the package name as the second argument; the
			// result must parse as a JSON array of goods.
			String json = EncryptUtil.dencrypData(bytes,
					context.getPackageName());
			JSONArray objs = new JSONArray(json);

			for (int i = 0; i < objs.length(); i++) {
				JSONObject obj = objs.getJSONObject(i);
				Good product = new Good();
				product.id = obj.getInt("id");
				product.name = obj.getString("name");
				// Concatenation turns the price into text whatever JSON type it had, e.g. a number
				// 6 becomes "6".
				product.price = obj.get("price") + "";
				if (obj.has("payCode"))
					product.payCode = obj.getString("payCode");	
				else { 
					// Without a payCode the id stands in as the pay code, e.g. id 7 gets "7", so
					// getByPayCode("7") finds it.
					product.payCode = product.id + "";		
				}
				// A repeated id overwrites the earlier entry.
				map.put(product.id, product);
			}
		} catch (Exception e) {
			// On any failure the trace is printed and goods parsed before it stay in the map.
			e.printStackTrace();
		}
	}

	public static Good get(int id) {
		return map.get(id);
	}

	public static Good getByPayCode(String payCode) {
		// Linear scan in HashMap order, returning the first match; if two goods share a pay code,
		// which one comes back is unspecified.
		for (Good product : map.values()) {
			if (product.payCode.equals(payCode)) {
				return product;
			}
		}
		return null;
	}

}
