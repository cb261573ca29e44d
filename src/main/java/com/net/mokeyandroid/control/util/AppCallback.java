/*
 * Callback contract for reacting to a change in one AppInfo, or to that AppInfo together with the
 * changed list of apps.
 */
package com.net.mokeyandroid.control.util;

import java.util.List;

import pelrerex.model.AppInfo;

public interface AppCallback {

    /**
     * 应用发生变更时回调
     * */
    public void onAppChanged(AppInfo appInfo);

    /**
     * 应用集合发生变更时回调
     * */
    public void onAppsChanged(AppInfo appInfo, List<AppInfo> appsList);
}
