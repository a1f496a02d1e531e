/*
 * Reports each purchase outcome by goodsId, adding a code and message on failure.
 */
package com.norneren.sdk;

public interface PayCallback {
	public void onSuccess(String goodsId);
	public void onCancel(String goodsId) ;
	public void onFail(String goodsId, int code, String message) ;
	
}
