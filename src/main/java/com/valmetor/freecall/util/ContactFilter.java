/*
 * Filters a contact list by a typed query, choosing a strategy from the query's first character. A
 * leading 0, 1 or + matches the name or any phone number by substring. A leading Chinese character
 * matches the name by substring. Anything else is converted to pinyin and tested by matchesContact
 * against a T9 encoding or the pinyin of each name. filterByPhone separately matches normalised
 * numbers and stores the matched number on the contact.
 */
package com.valmetor.freecall.util;

import android.text.TextUtils;

import com.valmetor.freecall.bean.LinkModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactFilter {

    public static List<LinkModel> filterContacts(String string,
                                                 List<LinkModel> contacts) {
        List<LinkModel> ret = new ArrayList<LinkModel>();
        if (string.startsWith("0") || string.startsWith("1")
                || string.startsWith("+")) {

            for (LinkModel contact : contacts) {
                // In this branch a contact missing either a name or a phone list is skipped.
                if (contact.getName() != null && contact.getPhone() != null) {
                    if (contact.getName().contains(string)) {
                        ret.add(contact);
                    } else {
                        for (String ph : contact.getPhone()) {
                            if (ph != null && ph.contains(string)) {
                                ret.add(contact);
                                // Breaking after the first matching number adds a contact only
                                // once, even if several of its numbers match.
                                break;
                            }
                        }
                    }
                }
            }
        } else if (string != null && !string.equals("")
                && containsChinese(string.substring(0, 1))) {
            System.out.println("汉字。。。。。");
            for (LinkModel contact : contacts) {
                if (contact.getName() != null && contact.getName().contains(string)) {
                    ret.add(contact);
                }
            }
        } else {
            // Parts of the query that aren't converted (e.g. Latin letters) keep their text,
            // lowercased, so "Zhang" becomes "zhang".
            String prefix = PinyinUtil.toPinyin(string);
            for (LinkModel contact : contacts) {
                if (matchesContact(contact, prefix)) {
                    ret.add(contact);
                }
            }
        }

        return ret;
    }

    public static List<LinkModel> filterByPhone(String phoneString,
                                                List<LinkModel> contacts) {
        List<LinkModel> ret = new ArrayList<LinkModel>();
        for (LinkModel contact : contacts) {
            if (contact.getPhone() != null) {
                for (String phone : contact.getPhone()) {
                    if (phone == null) {
                        continue;
                    }
                    // The number is normalised before the test: "+86 138-0000" loses the space,
                    // then "-", then "+86", ending as "1380000". The "+86" is removed wherever it
                    // appears.
                    phone = phone.replace(" ", "");
                    phone = phone.replace("-", "");
                    phone = phone.replace("+86", "");
                    if (phone.contains(phoneString)) {
                        // Writes the normalised number onto the caller's own contact object, so
                        // callers can see which number matched.
                        contact.setRemark(phone);
                        ret.add(contact);
                        break;
                    }
                }
            }
        }
        return ret;
    }

    public static boolean matchesContact(LinkModel contact, String prefix) {
        boolean ret = false;

        if (TextUtils.isEmpty(contact.getName())
                || TextUtils.isEmpty(prefix)) {
            return ret;
        }

        // The T9 test runs only for queries under 6 characters. The "^" anchors it to the start of
        // the encoded name, and quote keeps regex symbols in the query literal.
        if (prefix.length() < 6) {
            String result = T9Encoder.encode(contact.getName());
            Pattern pattern = Pattern.compile("^" + Pattern.quote(prefix), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(result);
            if (matcher.find()) {
                return true;
            }
        }

        if (!ret) {
            String pinyin = PinyinUtil.toPinyin(contact.getName());
            // Unanchored, so the query may match anywhere in the name's pinyin: "san" matches
            // "zhangsan".
            Pattern pattern = Pattern.compile(Pattern.quote(prefix), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(pinyin);
            if (matcher.find()) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean containsChinese(String geci) {
        // Covers CJK unified ideographs U+4E00 to U+9FA5; find succeeds if any character of the
        // argument falls in that range.
        String regex = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(geci);
        return matcher.find();
    }
}
