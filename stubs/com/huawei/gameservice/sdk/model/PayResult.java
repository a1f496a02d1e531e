/** Stand-in for the Huawei game service SDK's pay result (not the real SDK): a map with returnCode and errMsg. */
package com.huawei.gameservice.sdk.model;

import java.util.Map;

public class PayResult extends Result {
	private final Map<String, String> resultMap;

	public PayResult(int rtnCode, Map<String, String> resultMap) {
		super(rtnCode);
		this.resultMap = resultMap;
	}

	public Map<String, String> getResultMap() {
		return resultMap;
	}
}
