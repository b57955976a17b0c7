/*
 * Stores chat rows in one SQLite table with an auto-increment id and two text columns, opened
 * through SQLiteOpenHelper so the table is created on first use. Each method gets a readable or
 * writable database from the helper for itself. Reads turn cursor rows into Contact objects by
 * column position, and updates and deletes match rows on the id.
 */
package com.norvevo.sandp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat rows (id, name, phone_number) kept on the device.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Raising this version makes onUpgrade run, which drops the table and every stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "chatManager";
	private static final String TABLE_CONTACTS = "contacts";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_PH_NO = "phone_number";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The AUTOINCREMENT key never reuses an id, so sorting by it, as getAllContacts does,
		// keeps rows in insertion order even after deletes.
		db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " (" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME + " TEXT, "
				+ KEY_PH_NO + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
		onCreate(db);
	}

	public void addContact(Contact contact) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, contact.getName());
		values.put(KEY_PH_NO, contact.getPhoneNumber());
		getWritableDatabase().insert(TABLE_CONTACTS, null, values);
	}

	public Contact getContact(int id) {
		Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS,
				new String[] { KEY_ID, KEY_NAME, KEY_PH_NO }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null);
		try {
			// Returns null when no row has this id, for example after deleteContact; the id is the
			// primary key, so at most one row can match.
			if (cursor.moveToFirst())
				return new Contact(cursor.getInt(0), cursor.getString(1),
						cursor.getString(2));
			return null;
		} finally {
			cursor.close();
		}
	}

	/** All rows in the order they were added. */
	public List<Contact> getAllContacts() {
		List<Contact> contactList = new ArrayList<Contact>();
		Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS,
				new String[] { KEY_ID, KEY_NAME, KEY_PH_NO }, null, null, null,
				null, KEY_ID);
		try {
			while (cursor.moveToNext()) {
				contactList.add(new Contact(cursor.getInt(0), cursor
						.getString(1), cursor.getString(2)));
			}
		} finally {
			cursor.close();
		}
		return contactList;
	}

	public int updateContact(Contact contact) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, contact.getName());
		values.put(KEY_PH_NO, contact.getPhoneNumber());
		return getWritableDatabase().update(TABLE_CONTACTS, values,
				KEY_ID + "=?", new String[] { String.valueOf(contact.getID()) });
	}

	/**
	 * Takes the id as text because it goes straight into the selection argument.
	 */
	public void deleteContact(String id) {
		getWritableDatabase().delete(TABLE_CONTACTS, KEY_ID + "=?",
				new String[] { id });
	}
}
