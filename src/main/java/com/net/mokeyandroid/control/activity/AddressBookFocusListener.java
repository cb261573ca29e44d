/*
 * Shows the soft keyboard for the address book's search input when a view gains focus, and hides
 * it from that input's window when focus is lost.
 */
package com.net.mokeyandroid.control.activity;

import android.view.View;

class AddressBookFocusListener implements View.OnFocusChangeListener {
    final AddressBook addressBook;

    AddressBookFocusListener(AddressBook addressBook) {
        this.addressBook = addressBook;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            addressBook.inputMethodManager.showSoftInput(addressBook.searchInput, 0);
        } else {
            addressBook.inputMethodManager.hideSoftInputFromWindow(addressBook.searchInput.getWindowToken(), 0);
        }

    }
}
