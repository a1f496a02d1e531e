/**
 * Stand-in for 4399's recharge order (not the real SDK): carries the amount and goods name that
 * the recharge was started with.
 */
package cn.m4399.recharge;

public class RechargeOrder {
	private final String amount;
	private final String name;

	public RechargeOrder(String amount, String name) {
		this.amount = amount;
		this.name = name;
	}

	@Override
	public String toString() {
		return "RechargeOrder{amount=" + amount + ", name=" + name + "}";
	}
}
