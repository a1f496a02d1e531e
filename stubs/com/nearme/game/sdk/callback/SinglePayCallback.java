/** Stand-in for the OPPO game center SDK's single-pay callback (not the real SDK). */
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback {
	void onSuccess(String resultInfo);

	void onFailure(String resultInfo, int resultCode);

	void onCallCarrierPay(PayInfo payInfo, boolean isCancel);
}
