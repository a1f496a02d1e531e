/*
 * Lists the channels SdkUtil can build for; the manifest `channel` string must equal a constant's
 * name exactly, otherwise `none` is used.
 */
package com.norneren.sdk;

public enum ChannelEnum {
	none,
	sanwang,
	yidong,
	dianxin,
	dianxinSingle,
	liantong,
	funkiigame,
	guopan,
	pengyouwan,
	nubia,
	zy,
	mmy,
	chongchong,
	meizu,
	xiaomi,
	qihoo,
	tencent,
	uc,
	duoku,
	channel91,
	channel4399,
	channel37,
	leshi,
	yyh,
	oppo,
	huawei,
	jinli,
	combinechannel4399,
	iapppay,
	vivo,
	dangle,
	mzw,
	tencent_msdk,
	haoxin,
	iqy,
    papa,
	;
	
	
}
