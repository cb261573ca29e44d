/*
 * Holds a single compile-time boolean constant whose value is always true.
 */
package com.net.mokeyandroid;

public final class FeatureFlags {
	public static final boolean enabled = true;
}
