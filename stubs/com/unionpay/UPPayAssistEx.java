package com.unionpay;

import android.content.Context;

/**
 * Stand-in for the UnionPay payment plug-in helper. The plug-in is missing here: startPay starts
 * nothing and answers PLUGIN_NOT_FOUND.
 */
public class UPPayAssistEx {

	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_FOUND = -1;

	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		return PLUGIN_NOT_FOUND;
	}
}
