/** Stand-in for DataEye's task types (not the real SDK). */
package com.dataeye;

public enum DCTaskType {
	DC_GuideLine, DC_MainLine, DC_BranchLine, DC_Daily, DC_Activity, DC_Other
}
