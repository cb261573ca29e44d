/*
 * Receives each status the manager gets from its load-state observer, after the manager has acted
 * on it.
 */
package com.plugin.manager;

public interface StateListener {
    public void onStateChanged(int state);
}
