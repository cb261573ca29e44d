/*
 * Runnable base that carries a name string, which the request tasks use to hold their URL.
 */
package com.selnevel.utils;

/**
 * 任务
 * 
 */
public abstract class NamedRunnable implements Runnable 
{
	private String name = "";

	public NamedRunnable()
	{
		
	}

	public NamedRunnable(String name) 
	{
		this.name = name;
	}

	public final String getName() 
	{
		return name;
	}
}
