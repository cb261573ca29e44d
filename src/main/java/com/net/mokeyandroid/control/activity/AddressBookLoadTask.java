/*
 * Runnable that fills the AddressBook with phone contacts, then SIM contacts if the SIM is ready.
 */
package com.net.mokeyandroid.control.activity;

class AddressBookLoadTask implements Runnable {
    final AddressBook addressBook;

    AddressBookLoadTask(final AddressBook addressBook) {
        this.addressBook = addressBook;
    }

    @Override
    public void run() {
        addressBook.loadPhoneContacts();

        //同步操作
        if (addressBook.isSimReady()) {
            addressBook.loadSimContacts();
        }

        // Message 0 is sent only after both loads return.
        addressBook.handler.sendEmptyMessage(0);
    }
}
