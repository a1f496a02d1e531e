package com.norneren.cityblockade.market;

public class Good {
	public int id;// 物品编号-业务逻辑使用
	public String name;// 物品名称-计费点名称
	/**
	 * Kept as text; price is copied from the JSON as a string and parsed to a double only when
	 * reported.
	 */
	public String price;// 物品售价
	public String payCode;// 计费代码
	public String currencyType;//币种
	public String paymentType;//支付方式
	public int num;// 赠送物品数量（本地逻辑使用）
}
