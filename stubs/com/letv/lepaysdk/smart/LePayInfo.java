package com.letv.lepaysdk.smart;

/** Stand-in for the LeTV pay SDK's order info (not the real SDK). */
public class LePayInfo {
	private String letv_user_access_token;
	private String letv_user_id;
	private String notify_url;
	private String cooperator_order_no;
	private String price;
	private String product_name;
	private String product_desc;
	private String pay_expire;
	private String product_id;
	private String currency;
	private String extro_info;

	public void setLetv_user_access_token(String letv_user_access_token) {
		this.letv_user_access_token = letv_user_access_token;
	}

	public void setLetv_user_id(String letv_user_id) {
		this.letv_user_id = letv_user_id;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public void setCooperator_order_no(String cooperator_order_no) {
		this.cooperator_order_no = cooperator_order_no;
	}

	/** Read by the stand-in SDK to echo the order. */
	public String getCooperator_order_no() {
		return cooperator_order_no;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/** Read by the stand-in SDK to echo the order. */
	public String getPrice() {
		return price;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}

	public void setPay_expire(String pay_expire) {
		this.pay_expire = pay_expire;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setExtro_info(String extro_info) {
		this.extro_info = extro_info;
	}
}
