package com.papa91.pay.pa.business;

/** Stand-in for the PaPa SDK's pay arguments (not the real SDK). */
public class PaayArg {
	public String APP_NAME;
	public String APP_ORDER_ID;
	public int APP_DISTRICT;
	public int APP_SERVER;
	public String APP_USER_ID;
	public String APP_USER_NAME;
	public String MONEY_AMOUNT;
	public int PA_OPEN_UID;
	public String NOTIFY_URI;
	public String PRODUCT_ID;
	public String PRODUCT_NAME;
	public String APP_EXT1;
	public String APP_EXT2;
}
