/*
 * Loads the address book's phone entries, sorted by display name, into the static lists, which
 * each call replaces with a new list. Each entry keeps the name and the number with spaces and
 * hyphens removed.
 */
package com.welnotra.cn.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's address book: getNumber fills lists with each contact's name and number.
 */
public class GetNumber {
	public static List<PhoneInfo> lists = new ArrayList<PhoneInfo>();

	public static class PhoneInfo {
		private final String phoneName, phoneNumber;

		public PhoneInfo(String phoneName, String phoneNumber) {
			this.phoneName = phoneName;
			this.phoneNumber = phoneNumber;
		}

		public String getPhoneName() { return phoneName; }
		public String getPhoneNumber() { return phoneNumber; }
	}

	public static void getNumber(Context context) {
		// A fresh list, so a null cursor leaves lists empty.
		lists = new ArrayList<PhoneInfo>();
		Cursor c = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		if (c == null) {
			return;
		}
		while (c.moveToNext()) {
			// For example, "12 34-56" is stored as "123456".
			lists.add(new PhoneInfo(c.getString(0), c.getString(1).replaceAll("[ -]", "")));
		}
		c.close();
	}
}
