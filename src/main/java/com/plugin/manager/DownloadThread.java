/*
 * Thread that resumes the DownloadManager's current downloader by calling checkUpdate on it, away
 * from the caller's thread.
 */
package com.plugin.manager;

final class DownloadThread extends Thread {

	private DownloadManager owner;
    DownloadThread(DownloadManager manager) {
        super();
        owner = manager;
    }

    @Override
    public final void run(){
        owner.currentProxy.checkUpdate(owner);
    }
}
