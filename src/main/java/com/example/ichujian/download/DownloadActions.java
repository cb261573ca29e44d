/*
 * Holds the "updateUI" action name, the same string DownloadService broadcasts on pause and
 * failure.
 */
package com.example.ichujian.download;

public class DownloadActions {
    public class UpdateUiAction {
        public static final String ACTION_UPDATE_UI = "updateUI";
    }
}
