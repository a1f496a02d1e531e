/** Stand-in for the vivo union SDK's pay info (not the real SDK): the game builds one but hands it to nothing. */
package com.vivo.unionsdk.open;

public class VivoPayInfo {
	public VivoPayInfo(String productName, String productDesc, String productPrice, String signature,
			String appId, String order, String extra) {
	}
}
