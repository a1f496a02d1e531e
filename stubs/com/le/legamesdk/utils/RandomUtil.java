package com.le.legamesdk.utils;

import java.security.SecureRandom;

/** Stand-in for the Le game SDK's random helper (not the real SDK): a random order number. */
public class RandomUtil {
	private static final SecureRandom RANDOM = new SecureRandom();

	/** The current time in milliseconds followed by six random digits. */
	public static String getRandom() {
		return System.currentTimeMillis() + String.format("%06d", RANDOM.nextInt(1000000));
	}
}
