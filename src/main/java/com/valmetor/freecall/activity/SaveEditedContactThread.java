/*
 * Collects the edit form's values off the main thread and updates the stored contact whose id is
 * contactId. It then reloads the application's link models and posts to the activity's handler,
 * which swaps the loading view for the content.
 */
package com.valmetor.freecall.activity;

import android.os.Message;

import com.valmetor.freecall.bean.Contact;
import com.net.mokeyandroid.adaptation.PelreRexApplication;

import java.util.ArrayList;
import java.util.List;

class SaveEditedContactThread extends Thread {
    SaveEditedContactThread(EditContactActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        List<String> numbers = new ArrayList<String>();
        for (int i = 0; i < owner.phoneEdits.size(); i++) {
            String phone = owner.phoneEdits.get(i).getText().toString();

            // Only empty text is dropped, and numbers are not trimmed. Example: rows "123", "" and
            // "456" give ["123", "456"].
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
        contact.setGroupid(String.valueOf(owner.groupId));
        contact.setPhoto(owner.photo);
        List<String> selectTypes = new ArrayList<String>();

        // One type per typeSpinners entry, read from selectedTypes starting at slot 0; with three
        // rows that means slots 0 and 1.
        for (int i = 0; i < owner.typeSpinners.size(); i++) {
            selectTypes.add(String.valueOf(owner.selectedTypes[i]));
        }

        contact.setNumberType(selectTypes);

        owner.contactDao.updateContact(String.valueOf(owner.contactId), contact);

        PelreRexApplication.getInstance().reloadLinkModels();

        Message message = new Message();
        owner.handler.sendMessage(message);
        message.what = EditContactActivity.REQUEST_GALLERY;
    }

    private final EditContactActivity owner;
}
