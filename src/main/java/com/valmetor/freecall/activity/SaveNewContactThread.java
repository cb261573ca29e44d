/*
 * Builds a Contact from the insert form off the main thread, adds it through contactDao, reloads
 * the application's link models and posts to the activity's handler.
 */
package com.valmetor.freecall.activity;

import android.os.Message;

import com.valmetor.freecall.bean.Contact;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import java.util.ArrayList;
import java.util.List;

class SaveNewContactThread extends Thread {
    SaveNewContactThread(EditContactActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        List<String> numbers = new ArrayList<String>();
        for (int i = 0; i < owner.phoneEdits.size(); i++) {
            String phone = owner.phoneEdits.get(i).getText().toString();

            // Only empty text is skipped, and numbers are not trimmed while name and email are.
            // Example: rows "123", "" and "456" give two numbers, so the numbers and types lists
            // differ in length.
            if (!phone.isEmpty()) {
                numbers.add(phone);
            }

        }

        String name = owner.nameEdit.getText().toString().trim();
        String email = owner.emailEdit.getText().toString().trim();

        Contact contact = new Contact();

        contact.setName(name);
        contact.setEmail(email);
        contact.setNumber(numbers);
        // groupId is 0 if no group was chosen.
        contact.setGroupid(String.valueOf(owner.groupId));
        // Null when no portrait was cropped.
        contact.setPhoto(owner.photo);
        List<String> selectTypes = new ArrayList<String>();

        // All five selectedTypes slots are sent, one per phone row, whatever the count of
        // numbers. Slots never chosen are sent as "0".
        for (int i = 0; i < owner.selectedTypes.length; i++) {
            selectTypes.add(String.valueOf(owner.selectedTypes[i]));
        }

        contact.setNumberType(selectTypes);

        owner.contactDao.addContact(contact);

        PelreRexApplication.getInstance().reloadLinkModels();

        Message message = new Message();
        owner.handler.sendMessage(message);
        message.what = EditContactActivity.REQUEST_CAMERA;
    }

    private final EditContactActivity owner;
}
