/*
 * Loads the group's contacts off the main thread and copies them into displayLinks, giving each an
 * upper-case first letter from the pinyin of its name. It then sorts them with pinyinComparator
 * and posts an empty message to the activity's handler.
 */
package com.valmetor.freecall.activity;

import android.os.Message;
import android.util.Log;

import com.valmetor.freecall.bean.LinkModel;
import com.valmetor.freecall.util.ContactManager;

import java.util.ArrayList;
import java.util.Collections;

class GroupsLoadThread extends Thread {
	GroupsLoadThread(GroupsInfoActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		try {
			owner.allLinks = ContactManager.getContactsInGroup(owner.groupId,
					owner);
			owner.displayLinks = new ArrayList<LinkModel>();
			owner.displayLinks.addAll(owner.allLinks);
			for (int i = 0; i < owner.displayLinks.size(); i++) {
				String pinyin = owner.pinyinHelper
						.getPinyin(owner.displayLinks.get(i).getName()).substring(0, 1)
						.toUpperCase();
				// Only A to Z is stored; a pinyin that starts with a digit leaves the letter
				// unchanged.
				if (pinyin.matches("[A-Z]")) {
					owner.displayLinks.get(i).setFirstLetter(
							pinyin.toUpperCase());
				}
			}
			Log.e("groups", "" + owner.displayLinks);
		} catch (Exception e) {
			// An exception, such as from substring on an empty name, stops the loop, but the sort
			// and the message still follow.
			e.printStackTrace();
		}

		Collections.sort(owner.displayLinks, owner.pinyinComparator);

		Log.e("TAG", owner.displayLinks.toString());
		Message message = new Message();
		owner.handler.sendMessage(message);
	}

	private final GroupsInfoActivity owner;
}
