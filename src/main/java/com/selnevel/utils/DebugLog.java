/*
 * Gates Android log calls behind one static threshold: each method forwards to android.util.Log
 * only when level is at or below that method's constant, so raising level silences the less severe
 * output first.
 */
package com.selnevel.utils;

import android.util.Log;

public class DebugLog
{
	public static final int LEVEL_VERBOSE = 1;
	public static final int LEVEL_DEBUG   = 2;
	public static final int LEVEL_INFO    = 3;
	public static final int LEVEL_WARN    = 4;
	public static final int LEVEL_ERROR   = 5;
	public static final int LEVEL_NONE    = 6;
	
	/**
	 * Starts at 0, below LEVEL_VERBOSE, so every message is logged until setLevel is called;
	 * LEVEL_NONE (6) is above every method's constant and silences all of them.
	 */
	public static int level;
	
	public static int getLevel()
	{
		return level;
	}
	public static void setLevel(int l)
	{
		level = l;
	}
	
	public static void verbose(String tag, String msg)
	{
		if( level <= LEVEL_VERBOSE )
			Log.v(tag, msg);
	}
	
	public static void debug(String tag, String msg)
	{
		if( level <= LEVEL_DEBUG )
			Log.d(tag, msg);
	}
	
	public static void info(String tag, String msg)
	{
		if( level <= LEVEL_INFO )
			Log.i(tag, msg);
	}
	
	public static void warn(String tag, String msg)
	{
		if ( level <= LEVEL_WARN )
			Log.w(tag, msg);
	}
	
	public static void error(String tag, String msg)
	{
		if( level <= LEVEL_ERROR )
			Log.e(tag, msg);
	}

}
