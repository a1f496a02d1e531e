/*
 * Collects device identifiers (simtype 0) or subscriber identifiers (simtype 1) from every
 * telephony source it can reach, then filters and merges them. getDeviceIds and getSubscriberIds
 * first ask the default manager and the extra service names through TelephonyFactory. They then
 * add the results of four reflective two-slot probes, each of which returns null when its hidden
 * class, field or method is absent. Every candidate must pass isValidNumber, and a HashMap keyed
 * by the string drops duplicates, so the returned order is not the order of collection. The class
 * also reports the SIM operator and a locale code, and keeps no state besides the constant
 * service-name list.
 */
package com.dataeye.telephony;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SimInfo {

    /**
     * Names tried in turn as system services; "SpreadDoubleSim" is never passed to
     * getSystemService as written, because TelephonyFactory first turns it into a real service
     * name. Several names may resolve to managers that report the same identifier, which the
     * HashMap step in the callers absorbs.
     */
    private static String[] phoneServiceNames = {Context.TELEPHONY_SERVICE,
            "phone1", "phone2", "SpreadDoubleSim"};

    /**
     * Package-private so TelephonyFactory can reach it. Returns null for a null context, or when
     * the service name yields null or any object that is not a TelephonyManager, because the
     * instanceof check fails in both cases.
     */
    static TelephonyManager getTelephonyManager(Context context,
            String servicename) {

        if (context == null) {
            return null;
        }
        TelephonyManager ret = null;

        Object obj = context.getSystemService(servicename);
        if (obj instanceof TelephonyManager) {
            ret = (TelephonyManager) obj;
        }
        return ret;
    }

    /**
     * 判断字符串是否全部字符都相同
     */
    private static Boolean allCharsSame(String str) {
        // The do/while(false) is only a block that break can leave early. A null string gives
        // false, an empty string gives true because the loop never runs, and "11111" gives true
        // while "11121" stops at index 3 and gives false.
        Boolean bRet = false;
        do {
            if (str == null) {
                break;
            }
            char c = '0';
            if (str.length() > 0) {
                c = str.charAt(0);
            }
            bRet = true;
            for (int i = 0; i < str.length(); i++) {
                if (c != str.charAt(i)) {
                    bRet = false;
                    break;
                }
            }
        } while (false);

        return bRet;
    }

    /**
     * Returns an empty list, never null, when no source yields a valid identifier, because revList
     * is created up front and only filled from the map.
     */
    public static List getDeviceIds(Context context) {
        Map dic = new HashMap();
        List revList = new ArrayList();
        List tmpList = new ArrayList();

        for (String serviceName : phoneServiceNames) {

            TelephonyManager telephonyManager = TelephonyFactory.create(
                    context, serviceName);
            if (telephonyManager == null)
                continue;
            String deviceID = telephonyManager.getDeviceId();
            // Validity is checked on the trimmed text, but the untrimmed string is what gets
            // stored and later used as the map key.
            if (deviceID != null && isValidNumber(deviceID.trim())) {
                tmpList.add(deviceID);
            }
        }

        // Qualcomm机型兼容处理
        List qualcommList = getQualcommSimNumbers(context, 0);
        // A probe returns null when its platform hooks are missing and an empty list when they
        // exist but both slots fail validation; the size check skips both cases alike.
        if (qualcommList != null && qualcommList.size() > 0) {
            tmpList.addAll(qualcommList);
        }

        List mtkList = getMtkSimNumbers(context, 0);
        if (mtkList != null && mtkList.size() > 0) {
            tmpList.addAll(mtkList);
        }

        List mtkSecondList = getMtkSecondSimNumbers(context, 0);
        if (mtkSecondList != null && mtkSecondList.size() > 0) {
            tmpList.addAll(mtkSecondList);
        }

        List lList = getAndroidLSimNumbers(context, 0);
        if (lList != null && lList.size() > 0) {
            tmpList.addAll(lList);
        }

        // Every entry is validated a second time here, so values from the probes, which are
        // already trimmed and checked, pass through unchanged.
        for (Object tmp : tmpList) {
            String deviceId = (String) tmp;
            if (deviceId != null && SimInfo.isValidNumber(deviceId.trim())) {
                // Used as a set: the value is ignored, and putting the same identifier again from
                // a second source keeps one key.
                dic.put(deviceId, "");
            }
        }

        Set keys = dic.keySet();
        for (Object key : keys) {

            String deviceId = (String) key;
            revList.add(deviceId);
        }
        return revList;
    }

    /**
     * Class.forName runs before the service lookup, so on a device without this class the
     * ClassNotFoundException goes to the catch and the result is null. Any simtype other than 0 or
     * 1 leaves both strings empty, so the method returns an empty list rather than null.
     */
    public static List getQualcommSimNumbers(Context context, int simtype) {

        List ret = null;

        try {
        	
            // The class only supplies the Method objects; they are invoked on whatever object the
            // "phone_msim" service returns, so that object must be an instance of it or invoke
            // throws and the catch returns null.
            Class c = Class.forName("android.telephony.MSimTelephonyManager");
            Object msim = context.getSystemService("phone_msim");
            if (msim == null) {
                return ret;
            }
            String deviceId0 = "";
            String deviceId1 = "";
            Method getDeviceId, getSubscriberId;
            if (simtype == 0) {
                getDeviceId = c.getMethod("getDeviceId", Integer.TYPE);
                deviceId0 = (String) getDeviceId.invoke(msim, 0);
                deviceId1 = (String) getDeviceId.invoke(msim, 1);
                deviceId0 = trimmed(deviceId0);
                deviceId1 = trimmed(deviceId1);
            } else if (simtype == 1) {
                getSubscriberId = c.getMethod("getSubscriberId", Integer.TYPE);
                deviceId0 = (String) getSubscriberId.invoke(msim, 0);
                deviceId1 = (String) getSubscriberId.invoke(msim, 1);
                deviceId0 = trimmed(deviceId0);
                deviceId1 = trimmed(deviceId1);
            }

            ret = new ArrayList();
            if (isValidNumber(deviceId0)) {
                ret.add(deviceId0);
            }
            if (isValidNumber(deviceId1)) {
                ret.add(deviceId1);
            }
            return ret;
        } catch (Exception e) {
            LogUtil.log("getQualcommDoubleSimNumber : " + e.getMessage());
        }
        return ret;
    }

    /**
     * An empty slot answers null: it stays null, for isValidNumber to pass over.
     */
    private static String trimmed(String str) {
        return str == null ? null : str.trim();
    }

    /**
     * 判断字符串是否合法：长度在10到20之间（不含两端），且字符不全相同
     */
    private static Boolean isValidNumber(String str) {
        if (str == null) {
            return false;
        }
        int len = str.length();

        // The length is taken before trimming, so it counts any surrounding spaces. The allowed
        // range is 11 to 19 characters: a 15-digit value with varied digits is accepted, a
        // 10-character value is rejected, and fifteen zeros are rejected as all the same.
        if (len > 10 && len < 20 && (!allCharsSame(str.trim()))) {
            return true;
        }
        return false;
    }

    /**
     * 获取所有SIM卡的IMSI
     */
    public static List getSubscriberIds(Context context) {
        Map dic = new HashMap();
        List revList = new ArrayList();
        List tmpList = new ArrayList();
        for (String serviceName : phoneServiceNames) {
            TelephonyManager telephonyManager = TelephonyFactory.create(
                    context, serviceName);
            if (telephonyManager == null)
                continue;
            String subscriberId = telephonyManager.getSubscriberId();

            if (subscriberId != null && isValidNumber(subscriberId.trim())) {
                tmpList.add(subscriberId);
            }

        }

        // Qualcomm机型兼容处理
        List qualcommList = getQualcommSimNumbers(context, 1);
        if (qualcommList != null && qualcommList.size() > 0) {
            tmpList.addAll(qualcommList);
        }

        List mtkList = getMtkSimNumbers(context, 1);
        if (mtkList != null && mtkList.size() > 0) {
            tmpList.addAll(mtkList);
        }

        List mtkSecondList = getMtkSecondSimNumbers(context, 1);
        if (mtkSecondList != null && mtkSecondList.size() > 0) {
            tmpList.addAll(mtkSecondList);
        }

        List lList = getAndroidLSimNumbers(context, 1);
        if (lList != null && lList.size() > 0) {
            tmpList.addAll(lList);
        }

        for (Object tmp : tmpList) {
            String subId = (String) tmp;
            if (subId != null && SimInfo.isValidNumber(subId.trim())) {
                dic.put(subId, "");
            }
        }
        Set keys = dic.keySet();
        for (Object key : keys) {

            String subId = (String) key;
            revList.add(subId);

        }
        return revList;
    }

    /**
     * 联发科 双卡处理策略
     */
    private static List getMtkSimNumbers(Context context, int simtype) {

        List ret = null;

        try {

            TelephonyManager telephony = getPhoneTelephonyManager(context);
            if (telephony == null) {
                return ret;
            }

            Class c = Class.forName("com.android.internal.telephony.Phone");
            Integer simID1;
            Integer simID2;
            // Only a missing or unreadable constant falls back to slots 0 and 1; a missing Phone
            // class is not caught here, because Class.forName ran before this inner try.
            try {
                Field fields1 = c.getField("GEMINI_SIM_1");
                fields1.setAccessible(true);

                // 得到GEMINI_SIM_1的int值，也就是sim卡一的值
                simID1 = (Integer) fields1.get(null);

                Field fields2 = c.getField("GEMINI_SIM_2");
                fields2.setAccessible(true);
                // 得到GEMINI_SIM_2的int值，也就是sim卡2的值
                simID2 = (Integer) fields2.get(null);
            } catch (Exception e) {
                simID1 = 0;
                simID2 = 1;
            }

            String methodName = "";
            if (simtype == 0) {
                methodName = "getDeviceIdGemini";
            } else if (simtype == 1) {
                methodName = "getSubscriberIdGemini";
            }

            // getDeclaredMethod finds only methods declared directly on TelephonyManager, and an
            // empty methodName always throws NoSuchMethodException here.
            Method method_callState = TelephonyManager.class.getDeclaredMethod(
                    methodName, int.class);
            String deviceId0 = (String) method_callState.invoke(telephony, simID1);
            String deviceId1 = (String) method_callState.invoke(telephony, simID2);

            deviceId0 = trimmed(deviceId0);
            deviceId1 = trimmed(deviceId1);

            ret = new ArrayList();
            if (isValidNumber(deviceId0)) {
                ret.add(deviceId0);
            }
            if (isValidNumber(deviceId1)) {
                ret.add(deviceId1);
            }
            return ret;
        } catch (Exception e) {
            LogUtil.log("getMtkDoubleSimNumber : " + e.getMessage());
        }

        return ret;

    }

    /**
     * 获取手机运营商
     */
    public static String getSimOperator(Context context) {
        TelephonyManager telephony = getPhoneTelephonyManager(context);
        if (telephony == null) {
            return "";
        }
        // Returns "" when there is no manager; otherwise the value comes straight from the
        // platform and may itself be empty when no SIM is ready.
        return telephony.getSimOperator();

    }

    /**
     * MTK 双卡获取支持（通过 TelephonyManager.getDefault）
     */
    private static List getMtkSecondSimNumbers(Context context, int simtype) {

        List ret = null;

        try {
            TelephonyManager telephony = getPhoneTelephonyManager(context);
            if (telephony == null) {
                return ret;
            }
            Class c = Class
                    .forName("com.android.internal.telephony.Phone");
            Integer simID1;
            Integer simID2;
            try {
                Field fields1 = c.getField("GEMINI_SIM_1");
                fields1.setAccessible(true);
                simID1 = (Integer) fields1.get(null);

                Field fields2 = c.getField("GEMINI_SIM_2");
                fields2.setAccessible(true);
                simID2 = (Integer) fields2.get(null);
            } catch (Exception e) {
                simID1 = 0;
                simID2 = 1;
            }

            // getMethod also finds inherited public methods, unlike the getDeclaredMethod lookups
            // in the other probes; the instance passed to invoke is ignored if getDefault is
            // static.
            Method method_callState = TelephonyManager.class.getMethod(
                    "getDefault", int.class);

            TelephonyManager mtelephony1 = (TelephonyManager) method_callState
                    .invoke(telephony, simID1);
            TelephonyManager mtelephony2 = (TelephonyManager) method_callState
                    .invoke(telephony, simID2);

            String deviceId0 = "";
            String deviceId1 = "";
            // With simtype neither 0 nor 1 both strings stay empty, fail validation, and the
            // method returns an empty list.
            if (simtype == 0) {

                deviceId0 = trimmed(mtelephony1.getDeviceId());
                deviceId1 = trimmed(mtelephony2.getDeviceId());

            } else if (simtype == 1) {

                deviceId0 = trimmed(mtelephony1.getSubscriberId());
                deviceId1 = trimmed(mtelephony2.getSubscriberId());

            }
            ret = new ArrayList();
            if (isValidNumber(deviceId0)) {
                ret.add(deviceId0);
            }
            if (isValidNumber(deviceId1)) {
                ret.add(deviceId1);
            }
            return ret;
        } catch (Exception e) {
            LogUtil.log("getMtkSecondDoubleSimNumber : " + e.getMessage());
        }

        return ret;

    }

    /**
     * Android L 双卡信息获取方式
     */
    private static List getAndroidLSimNumbers(Context context, int simtype) {

        List ret = null;

        try {

            TelephonyManager telephony = getPhoneTelephonyManager(context);
            if (telephony == null) {
                return ret;
            }

            Class c = Class
                    .forName("com.android.internal.telephony.PhoneConstants");
            Integer simID1;
            Integer simID2;
            try {
                Field fields1 = c.getField("SIM_ID_1");
                fields1.setAccessible(true);
                simID1 = (Integer) fields1.get(null);

                Field fields2 = c.getField("SIM_ID_2");
                fields2.setAccessible(true);
                simID2 = (Integer) fields2.get(null);

            } catch (Exception e) {
                simID1 = 0;
                simID2 = 1;
            }

            Method method_callState;

            String deviceId0 = "";
            String deviceId1 = "";
            if (simtype == 0) {
                method_callState = TelephonyManager.class.getDeclaredMethod(
                        "getDeviceId", int.class);
                deviceId0 = (String) method_callState.invoke(telephony, simID1);
                deviceId1 = (String) method_callState.invoke(telephony, simID2);

            } else if (simtype == 1) {
                method_callState = TelephonyManager.class.getDeclaredMethod(
                        "getSubscriberId", int.class);
                deviceId0 = (String) method_callState.invoke(telephony, simID1);
                deviceId1 = (String) method_callState.invoke(telephony, simID2);
            }

            deviceId0 = trimmed(deviceId0);
            deviceId1 = trimmed(deviceId1);

            ret = new ArrayList();
            if (isValidNumber(deviceId0)) {
                ret.add(deviceId0);
            }
            if (isValidNumber(deviceId1)) {
                ret.add(deviceId1);
            }
            return ret;
        } catch (Exception e) {
            LogUtil.log("getAndroidLDoubleSimNumber : " + e.getMessage());
        }

        return ret;

    }

    /**
     * Same as getTelephonyManager with the default service name; it serves getSimOperator and the
     * MTK and Android L probes.
     */
    private static TelephonyManager getPhoneTelephonyManager(Context context) {

        if (context == null) {
            return null;
        }
        TelephonyManager ret = null;

        Object obj = context.getSystemService(Context.TELEPHONY_SERVICE);
        if (obj instanceof TelephonyManager) {
            ret = (TelephonyManager) obj;
        }
        return ret;
    }

    /**
     * 获取当前设备语言代码：简体中文 zh-cn，繁体中文 zh-tw，巴西葡语 pt-br，葡萄牙葡语 pt-pt，英语 en，其余返回国家代码
     */
    public static String getLocaleCode(Context context) {

        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        String country = locale.getCountry().toLowerCase();
        String language = locale.getLanguage().toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                country = "zh-cn";
            } else if ("tw".equals(country)) {
                country = "zh-tw";
            }
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {
                country = "pt-br";
            } else if ("pt".equals(country)) {
                country = "pt-pt";
            }

        } else if ("en".equals(language)) {
            country = "en";
        }
        return country;
    }

}
