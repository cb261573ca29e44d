/*
 * Two calls: size() reads how many items there are, clear() removes them.
 */
package com.net.mokeyandroid.main.callback;

public interface ItemCounter
{
	public int size();

	public void clear();
}
