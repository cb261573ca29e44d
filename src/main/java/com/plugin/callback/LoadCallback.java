/*
 * Two callbacks for plugin loading: one signals that loading finished, the other hands over a
 * result object.
 */
package com.plugin.callback;

public interface LoadCallback {

    public void onLoaded();
    
    public void onResult(Object data);
}
