/*
 * Parses the game's purchase request from JSON with an itemInfo object and a roleInfo object into
 * two plain holders.
 */
package com.veltevio.jni.usersystem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The product the game asks to buy, and the role buying it. Every field is required.
 */
public class ProductInfo {
	public static class ItemInfo {
		public String orderID;
		/**
		 * Read with getInt, so a JSON string of digits such as "600" is accepted as 600.
		 */
		public int amount;
		public String notifyURL;
		public String productName;
		public String productID;
		public String description;
	}

	public static class RoleInfo {
		public String roleID;
		public String roleName;
		public String unitServerID;
		public String serverID;
		public String zoneName;
		public int roleLevel;
	}

	public ItemInfo itemInfo = new ItemInfo();
	public RoleInfo roleInfo = new RoleInfo();

	public static ProductInfo parse(String json) throws JSONException {
		// Any missing key or wrong type makes a getter throw JSONException, so parse either
		// returns a fully filled object or nothing. getString also turns a number such as 42 into
		// "42".
		JSONObject product = new JSONObject(json);
		JSONObject item = product.getJSONObject("itemInfo");
		JSONObject role = product.getJSONObject("roleInfo");
		ProductInfo info = new ProductInfo();
		info.itemInfo.orderID = item.getString("orderID");
		info.itemInfo.amount = item.getInt("amount");
		info.itemInfo.notifyURL = item.getString("notifyURL");
		info.itemInfo.productName = item.getString("productName");
		info.itemInfo.productID = item.getString("productID");
		info.itemInfo.description = item.getString("description");
		info.roleInfo.roleID = role.getString("roleID");
		info.roleInfo.roleName = role.getString("roleName");
		info.roleInfo.unitServerID = role.getString("unitServerID");
		info.roleInfo.serverID = role.getString("serverID");
		info.roleInfo.zoneName = role.getString("zoneName");
		info.roleInfo.roleLevel = role.getInt("roleLevel");
		return info;
	}
}
