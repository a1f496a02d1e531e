/*
 * Forwards game events to the DataEye analytics SDK: payments, custom events, levels, tasks, item
 * flows and coin flows. Every method does nothing unless AppConfig.isUseAnalytics is true. init
 * must run first, after AppConfig.context is set, since it and onResume/onPause pass that context
 * to DCAgent.
 */
package com.norneren.cityblockade.util;

import android.util.Log;

import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.dataeye.DCEvent;
import com.dataeye.DCItem;
import com.dataeye.DCTask;
import com.dataeye.DCTaskType;
import com.dataeye.DCVirtualCurrency;
import com.dataeye.plugin.DCLevels;
import com.norneren.cityblockade.market.Good;
import com.norneren.cityblockade.market.GoodsTable;
import com.norneren.sdk.SdkUtil;

import java.util.HashMap;

public class Analytics {
	public static final String TAG = "Analytics";
	
	public static void init(){
		if (AppConfig.isUseAnalytics) {
			if (AppConfig.isDebugAnalytics) {
				DCAgent.setDebugMode(true);
			}else {
				DCAgent.setDebugMode(false);
			}
			// The channel id is the SDK channel's text with "2" appended, e.g. channel "abc" gives
			// "abc2".
			String sChannelID = SdkUtil.getSdk().getChannel().toString() + "2";
			DCAgent.initConfig(AppConfig.context, "YOUR_DATAEYE_APP_ID", sChannelID);
			DCAgent.setReportMode(1);
		}	
    }
	
	public static void paySuccess(int index){
		if (AppConfig.isUseAnalytics) {
			try {
				// A missing good or a non-numeric price throws inside the try, so the error is
				// logged and the report is skipped instead of crashing.
				Good good = GoodsTable.get(index);
	    		DCVirtualCurrency.paymentSuccess(good.payCode, "", Double.parseDouble(good.price), good.currencyType,good.paymentType);
	    	} catch (Exception e) {
	    		Log.e(TAG, "paySuccess error");
	    	}
	    	Log.i("TESTTT","---paySuccess---index:" + index);
		}
    }
	
	public static void OssPaySuccess(String index,String sName,String sAmount){
		if (AppConfig.isUseAnalytics) {
			Log.i("dq", index+sName+sAmount);
			// No try here: a non-numeric sAmount throws NumberFormatException to the caller.
			// Currency and payment type are fixed values.
			DCVirtualCurrency.paymentSuccess(index, sName, Double.parseDouble(sAmount), "CNY","支付宝");
		}
	}
	
	public static void countEvent(String eID,String eName,String eData){
		if (AppConfig.isUseAnalytics) {
			try {
	    		HashMap<String, String> map = new HashMap<String, String>(); 
	    		// Each call sends exactly one key/value pair under the event id.
	    		map.put(eName, eData);
	    		DCEvent.onEvent(eID, map);
	    	} catch (Exception e) {
	    		Log.e(TAG, "countEvent error");
	    	}
	    	Log.i("TESTTT","---countEvent---eID:" + eID + "  eName:" + eName + "  eData" + eData);
		}
    }

	public static void ossLevel(int levelId,int type){
		if (AppConfig.isUseAnalytics) {
			// type 1 starts, 2 fails and 3 completes the level; any other value reports nothing
			// but is still logged.
			switch (type) {
			case 1:
				DCLevels.begin(String.valueOf(levelId));
				break;
			case 2:
				DCLevels.fail(String.valueOf(levelId), "fail");
				break;
			case 3:
				DCLevels.complete(String.valueOf(levelId));
				break;
			default:
				break;
			}
			Log.i("TESTTT","---ossLevel---levelId:" + levelId + "  tyoe:" + type);
		}
    }
	
	public static void onResume(){
		if (AppConfig.isUseAnalytics) {
			DCAgent.onResume(AppConfig.context);
		}
    }
	
	public static void onPause(){
		if (AppConfig.isUseAnalytics) {
			DCAgent.onPause(AppConfig.context);
		}
    }
	
	/*
	nTaskType
	1.DC_GuideLine：表示新手指导(与游戏中的引导相关)。
	2. DC_MainLine：表示主线任务(通常是游戏内剧情)。
	3. DC_BranchLine：表示支线任务(游戏中的某些支线任务)。
	4. DC_Daily：表示每日任务。
	5. DC_Activity：表示活动任务。
	6. DC_Other：表示其他任务。
	
	nOptype
	1.事件开始
	2.事件失败
	3.事件成功
	
	*/
	public static void ossTask(String sTaskId,int nTaskType,int nOpType){
		if (AppConfig.isUseAnalytics) {
			DCTaskType eTaskType;
			switch (nTaskType) {
			case 1:
				eTaskType = DCTaskType.DC_GuideLine;
				break;
			case 2:
				eTaskType = DCTaskType.DC_MainLine;
				break;
			case 3:
				eTaskType = DCTaskType.DC_BranchLine;
				break;
			case 4:
				eTaskType = DCTaskType.DC_Daily;
				break;
			case 5:
				eTaskType = DCTaskType.DC_Activity;
				break;
			case 6:
				eTaskType = DCTaskType.DC_Other;
				break;
			default:
				// Unknown task types fall back to DC_Other, so eTaskType is always assigned before
				// use.
				eTaskType = DCTaskType.DC_Other;
				break;
			}
			
			// Same 1/2/3 codes as ossLevel; only begin passes the task type, while fail and
			// complete go by task id alone.
			switch (nOpType) {
			case 1:
				DCTask.begin(sTaskId, eTaskType);
				break;
			case 2:
				DCTask.fail(sTaskId, "fail");
				break;
			case 3:
				DCTask.complete(sTaskId);
				break;

			default:
				break;
			}
		}
	}
	
	
	public static void ossByTools(String sToolId,String sToolType,int nCount,int nCost,String sLevelId)
	{
		if (AppConfig.isUseAnalytics) {
			// The purchase is always recorded with a fixed currency label; sLevelId must not be
			// null, and an empty string skips the extra in-level report.
			DCItem.buy(sToolId, sToolType, nCount, nCost, "Dimond", "");
			if (sLevelId.length()!=0) {
				DCItem.buyInLevel(sToolId, sToolType, nCount, nCost, "Dimond", "",sLevelId);
			}
		}
	}
	
	public static void ossGetTools(String sToolId,String sToolType,int nCount,String sReason,String sLevelId)
	{
		if (AppConfig.isUseAnalytics) {
			// Same pattern as ossByTools: the global record first, then an in-level copy only for
			// a non-empty level id.
			DCItem.get(sToolId, sToolType, nCount, sReason);
			if (sLevelId.length()!=0) {
				DCItem.getInLevel(sToolId, sToolType, nCount, sReason, sLevelId);
			}
		}
	}
	
	public static void ossConsumeTools(String sToolId,String sToolType,int nCount,String sReason,String sLevelId)
	{
		if (AppConfig.isUseAnalytics) {
			DCItem.consume(sToolId, sToolType, nCount, sReason);
			if (sLevelId.length()!=0) {
				DCItem.consumeInLevel(sToolId, sToolType, nCount, sReason, sLevelId);
			}
		}
	}
	
	public static void ossCoinGain(String reason,String coinType,int gain,int left,String sLevelId)
	{
		if (AppConfig.isUseAnalytics) {
			// Reports gain and left as given, with no check that they agree; the level rule
			// matches the item methods.
			DCCoin.gain(reason, coinType, gain, left);
			if (sLevelId.length()!=0) {
				DCCoin.gainInLevel(reason, coinType, gain, left, sLevelId);
			}
		}
	}
	
	public static void ossCoinLost(String reason,String coinType,int lost,int left,String sLevelId)
	{
		if (AppConfig.isUseAnalytics) {
			// Mirror of ossCoinGain for spending.
			DCCoin.lost(reason, coinType, lost, left);
			if (sLevelId.length()!=0) {
				DCCoin.lostInLevel(reason, coinType, lost, left, sLevelId);
			}
		}
	}
	
	
}
