/** Stand-in for China Telecom egame's exit listener (not the real SDK): exit confirmed or cancelled. */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
