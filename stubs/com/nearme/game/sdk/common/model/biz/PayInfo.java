/** Stand-in for the OPPO game center SDK's pay info (not the real SDK): order, attach, amount in fen, product. */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
	private final String order;
	private final String attach;
	public final int amount;
	private String productDesc;
	private String productName;
	private boolean showCpSmsChannel;

	public PayInfo(String order, String attach, int amount) {
		this.order = order;
		this.attach = attach;
		this.amount = amount;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setShowCpSmsChannel(boolean showCpSmsChannel) {
		this.showCpSmsChannel = showCpSmsChannel;
	}

	public String getOrder() {
		return order;
	}
}
