/*
 * Resolves a phone number to a contact's display name and photo, and formats numbers for display.
 * lookupContact normalizes the number and tries up to three spellings of it against the phone data
 * table. It fills in the name and photo only when exactly one row matches. Every early exit
 * returns the preset ContactInfo, holding "Unkown" and the number as given.
 */
package call.flash.screen.app.phone.function.call.control;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import java.lang.reflect.Method;

public class ContactLookup {

	/**
	 * Holder for one lookup result; photo is set only after a single matching row is found.
	 */
	public static class ContactInfo {
		public String name;
		public Bitmap photo;
		public String number;

		public ContactInfo(String name, Bitmap photo, String number) {
			this.name = name;
			this.photo = photo;
			this.number = number;
		}
	}

	public static ContactInfo lookupContact(Context context, String number) {
		ContactInfo info = new ContactInfo("Unkown", null, number);

		if (number == null || number.trim().length() == 0) {
			return info;
		}
		// A result of -1 means the permission was denied or the reflective check failed; either
		// way the lookup is skipped.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkPermission(context, Manifest.permission.READ_CONTACTS) == -1) {
			return info;
		}
		// Spaces and dashes are stripped before matching, so " 123-4567 8901 " becomes
		// "12345678901".
		number = number.trim().replace(" ", "").replace("-", "");
		if (number == null || number.length() == 0) {
			return info;
		}
		String numberSpace = null;
		String numberBlank = null;

		// Eleven-digit numbers also get 3-4-4 groupings, so stored numbers written with spaces or
		// dashes still match. For example, 12345678901 also yields "123 4567 8901" and
		// "123-4567-8901".
		if (number.length() == 11) {
			numberSpace = number.substring(0, 3)  +" "+ number.substring(3, 7) + " " + number.substring(7, 11);
			numberBlank = number.substring(0, 3)  +"-"+ number.substring(3, 7) + "-" + number.substring(7, 11);
		}

		Cursor cur = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.CONTACT_ID },
				ContactsContract.CommonDataKinds.Phone.NUMBER + " in(?,?,?)",
				new String[] { number, String.valueOf(numberSpace), String.valueOf(numberBlank) }, null);
		if (cur != null) {
			// Several matching rows are treated as ambiguous and give the default info.
			if (cur.getCount() > 1) {
				cur.close();
				return info;
			}
			// Because of the break, the body reads only the first row.
			while (cur.moveToNext()) {
				String name = cur.getString(cur
						.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
				Long contactId = cur.getLong(cur
						.getColumnIndex(ContactsContract.PhoneLookup.CONTACT_ID));

				Uri uri = ContentUris.withAppendedId(
						ContactsContract.Contacts.CONTENT_URI, contactId);

				// The photo is read through the contact URI built from the row's CONTACT_ID.
				info.photo = BitmapFactory
						.decodeStream(ContactsContract.Contacts
								.openContactPhotoInputStream(context.getContentResolver(), uri));
				info.name = name != null ? name : "Unkown";
				break;
			}
			cur.close();

		}
		return info;
	}


	/**
	 * Reaches the support library without a compile-time dependency. A return of 0 means the
	 * permission is granted.
	 */
	private static int checkPermission(Context context, String permission) {
		// Calls ContextCompat.checkSelfPermission through reflection; -1 on failure
		int ret = -1;
		try {
			Class contextCompat = Class.forName("android.support.v4.content.ContextCompat");
			Method checkSelfPermission = contextCompat.getMethod("checkSelfPermission", new Class[]{Context.class, String.class});
			ret = (Integer)checkSelfPermission.invoke(null, new Object[]{context, permission});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}


	/**
	 * Returns "Unkown" for blank input. Otherwise it strips spaces and dashes and regroups 11
	 * digits as 3-4-4 with dashes; other lengths come back only stripped.
	 */
	public static String formatPhoneNumber(String number) {
		if (number == null || number.trim().length() == 0) {
			return "Unkown";
		} else {
			number = number.trim().replace(" ", "").replace("-", "");
			if (number.length() == 11) {
				number = number.substring(0, 3) + "-" + number.substring(3, 7) + "-" + number.substring(7, 11);
			}
		}

		return number;
	}
}
