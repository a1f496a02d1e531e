/*
 * Implemented by the game and passed to Sdk.exitGame to receive its exit notifications.
 */
package com.norneren.sdk;

public interface ExitGameCallback {
	public void exitgame(int result);
	public void showGameExitUI();
	public void channelUICallback();
	
}
