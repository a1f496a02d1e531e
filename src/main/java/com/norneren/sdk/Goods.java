package com.norneren.sdk;

import java.io.Serializable;

/**
 * A good as the channel Sdk pays for it; Serializable so a channel can keep it across restarts.
 */
public class Goods implements Serializable {
	/**
	 * Kept fixed so goods serialized earlier still read back after fields change. Change it only
	 * when old stored goods must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private float price;
	private String payCode;
	private String description;
	private String attchParam;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getDescription() {
		return description;
	}

	public String getAttchParam() {
		return attchParam;
	}
}
