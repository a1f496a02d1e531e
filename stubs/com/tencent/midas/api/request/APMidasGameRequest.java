package com.tencent.midas.api.request;

/** Stand-in for a Midas game-currency request (not the real SDK): the fields the game fills. */
public class APMidasGameRequest {
	public String offerId;
	public String openId;
	public String openKey;
	public String sessionId;
	public String sessionType;
	public String zoneId;
	public String pf;
	public String pfKey;
	public String acctType;
	public String saveValue;
	public boolean isCanChange;
	public String reserv;
}
