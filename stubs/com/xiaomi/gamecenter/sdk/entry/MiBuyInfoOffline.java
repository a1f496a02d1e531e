package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi SDK's offline purchase request (not the real SDK): order id, product and count. */
public class MiBuyInfoOffline {
	public String cpOrderId;
	public String productCode;
	public int count;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
