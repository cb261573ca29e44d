/*
 * Loads the dialer's contacts, then sends message 0 so the handler wires up listeners only after
 * loading has finished.
 */
package com.net.mokeyandroid.control.activity;

class KeyDialupUpdateTask implements Runnable {
    final KeyDialup dialup;

    KeyDialupUpdateTask(KeyDialup keyDialup) {
        dialup = keyDialup;
    }

    @Override
    public void run() {
        dialup.loadContacts();
        dialup.handler.sendEmptyMessage(0);
    }
}
