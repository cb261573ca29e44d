/*
 * Runs on the main thread when downloading and unpacking finish, and reports result code 0 with
 * the downloader's plugin name to the listener, if there is one.
 */
package com.plugin.download;

final class DownloadDoneTask implements Runnable {

    private PluginDownloader owner;
    private final DownloadCallback listener;

    DownloadDoneTask(PluginDownloader proxy, DownloadCallback cb) {
        owner = proxy;
        listener = cb;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onResult(owner.pluginName, 0);
        }
    }
}
