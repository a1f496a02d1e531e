package com.zhuoyou.pay.sdk.entity;

/** Stand-in for the Zhuoyou pay SDK's order parameters (not the real SDK). */
public class PayParams {
	private String orderId;
	private String propsName;
	private int amount;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPropsName(String propsName) {
		this.propsName = propsName;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
