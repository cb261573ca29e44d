package com.net.mokeyandroid.control.activity;

class AddressBookLoadTask implements Runnable {
    final AddressBook addressBook;

    AddressBookLoadTask(final AddressBook addressBook) {
        this.addressBook = addressBook;
    }

    @Override
    public void run() {
        addressBook.loadContacts();

        //同步操作
        if (addressBook.shouldSync()) {
            addressBook.syncContacts();
        }

        addressBook.handler.sendEmptyMessage(0);
    }
}
