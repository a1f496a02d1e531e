/**
 * Stand-in for 4399's single-game operate center (not the real SDK): init takes the built config
 * and the recharge listener; recharge answers onRechargeFinished(StandIn.paid, order text) and
 * then notifyDeliverGoods(StandIn.paid, order) with a RechargeOrder echoing the amount and name.
 */
package cn.m4399.operate;

import android.app.Activity;

import cn.m4399.recharge.RechargeOrder;

import standin.StandIn;

public class SingleOperateCenter {
	private static final SingleOperateCenter INSTANCE = new SingleOperateCenter();

	private OperateCenterConfig config;
	private SingleRechargeListener listener;

	public interface SingleRechargeListener {
		void onRechargeFinished(boolean paySuccess, String rechargeOrderInfo);

		boolean notifyDeliverGoods(boolean success, RechargeOrder payInfo);
	}

	public static SingleOperateCenter getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, SingleRechargeListener listener) {
		this.config = OperateCenterConfig.current;
		this.listener = listener;
	}

	public void recharge(Activity activity, String price, String name) {
		final SingleRechargeListener l = listener;
		if (l == null) {
			return; // not initialised: no one to answer
		}
		final boolean paid = StandIn.paid;
		final RechargeOrder order = new RechargeOrder(price, name);
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				l.onRechargeFinished(paid, order.toString());
				l.notifyDeliverGoods(paid, order);
			}
		});
	}

	public void destroy() {
		listener = null;
		config = null;
	}
}
