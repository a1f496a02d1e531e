/** Stand-in for the Huawei game service SDK's result (not the real SDK): rtnCode 0 means success. */
package com.huawei.gameservice.sdk.model;

public class Result {
	public int rtnCode;

	public Result(int rtnCode) {
		this.rtnCode = rtnCode;
	}
}
