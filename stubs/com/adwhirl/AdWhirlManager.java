package com.adwhirl;

/**
 * Stand-in for AdWhirl's AdWhirlManager (no AdWhirl server here): it has no network list, so
 * there is no rollover to reset.
 */
public class AdWhirlManager {

	public void resetRollover() {
	}
}
