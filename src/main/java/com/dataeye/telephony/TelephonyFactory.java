/*
 * Turns a service name from SimInfo's list into a TelephonyManager, resolving the
 * "SpreadDoubleSim" marker through PhoneFactory.getServiceName("phone", 1) first. Any failure,
 * including a missing PhoneFactory or a null name, is logged and gives null.
 */
package com.dataeye.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

class TelephonyFactory
{
  public static TelephonyManager create(Context context, String servicename)
  {
    TelephonyManager ret = null;
    try {
      if (servicename.equals("SpreadDoubleSim")) {
        Class c = Class.forName("com.android.internal.telephony.PhoneFactory");
        Method getServiceName = c.getMethod("getServiceName", String.class, Integer.TYPE);
        // The class object is passed as the receiver, which invoke ignores if getServiceName is
        // static.
        String spreadDoubleSimService = (String)getServiceName.invoke(c, "phone", 1);
        ret = SimInfo.getTelephonyManager(context, spreadDoubleSimService);
        LogUtil.log("SPREAD_DOUBLE_SIM_SERVICE_NAME : " + spreadDoubleSimService);
      } else {
        ret = SimInfo.getTelephonyManager(context, servicename);
      }
    } catch (Exception e) {
      LogUtil.log("Invoke TelephonyManagerFactory factory fail," + e.getMessage());
      ret = null;
    }
    return ret;
  }
}
