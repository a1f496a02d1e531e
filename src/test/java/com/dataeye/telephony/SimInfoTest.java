/*
 * Checks SimInfo's readings against values set on the shadow telephony service: the device and
 * subscriber ids, the operator, the filter on which ids count, and the locale code built from the
 * configured locale.
 */
package com.dataeye.telephony;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * SimInfo on Robolectric's telephony service: the primary phone service and Android L's slot
 * calls answer; the vendor classes (Qualcomm, MTK, Spreadtrum) are missing and passed over.
 */
@RunWith(RobolectricTestRunner.class)
public class SimInfoTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));

	@Test
	public void readsDistinctIdsOfBothSimsOperatorAndLocaleCode() {
		telephony.setDeviceId("860000000000001");
		// The primary id and slot 0 share a value, so the two expected ids show that duplicates
		// are dropped; the list is sorted first because its order is not asserted.
		telephony.setDeviceId(0, "860000000000001");
		telephony.setDeviceId(1, "860000000000002");
		telephony.setSubscriberId("460001234567890");
		telephony.setSimOperator("46000");
		RuntimeEnvironment.setQualifiers("zh-rCN");

		List deviceIds = SimInfo.getDeviceIds(app);
		Collections.sort(deviceIds);
		assertEquals(Arrays.asList("860000000000001", "860000000000002"), deviceIds);
		assertEquals(Collections.singletonList("460001234567890"), SimInfo.getSubscriberIds(app));
		assertEquals("46000", SimInfo.getSimOperator(app));
		assertEquals("zh-cn", SimInfo.getLocaleCode(app));
	}

	@Test
	public void idCountsOnlyIfLongerThanTenShorterThanTwentyAndNotAllOneCharacter() {
		// Each pair is an id and what should count of it: 10 characters fail and 11 pass, 19 pass
		// and 20 fail, fifteen 5s fail while one differing digit passes, padding does not lift a
		// ten-digit id, and null gives nothing.
		String[][] cases = {{"1234567890", null}, {"12345678901", "12345678901"},
				{"1234567890123456789", "1234567890123456789"}, {"12345678901234567890", null},
				{"555555555555555", null}, {"555555555555556", "555555555555556"},
				{"   1234567890   ", null}, {null, null}};
		for (String[] c : cases) {
			telephony.setDeviceId(c[0]);
			assertEquals(c[0], c[1] == null ? Collections.emptyList()
					: Collections.singletonList(c[1]), SimInfo.getDeviceIds(app));
		}
	}

	@Test
	public void localeCodeIsChineseOrPortugueseVariantEnglishOrElseTheCountry() {
		// Chinese keeps language and country except Hong Kong, Portuguese keeps both, English
		// keeps only the language, and de-AT falls to its lower-cased country.
		String[][] cases = {{"zh-rTW", "zh-tw"}, {"zh-rHK", "hk"}, {"pt-rBR", "pt-br"},
				{"pt-rPT", "pt-pt"}, {"en-rGB", "en"}, {"de-rAT", "at"}};
		for (String[] c : cases) {
			RuntimeEnvironment.setQualifiers(c[0]);
			assertEquals(c[0], c[1], SimInfo.getLocaleCode(app));
		}
	}
}
