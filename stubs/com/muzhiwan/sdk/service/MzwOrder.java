package com.muzhiwan.sdk.service;

/** Stand-in for the Muzhiwan SDK's order (not the real SDK). */
public class MzwOrder {
	private String productname;
	private String productdesc;
	private float money;

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public void setProductdesc(String productdesc) {
		this.productdesc = productdesc;
	}

	public void setMoney(float money) {
		this.money = money;
	}
}
