package com.norvevo.sandp;

/**
 * One chat row: the name holds the message fields joined by '^', the phone
 * number holds the row's flag (mani, pic, pdf, img, pop, ...).
 */
public class Contact {
	int _id;
	String _name;
	String _phone_number;

	public Contact(int id, String name, String _phone_number) {
		this._id = id;
		this._name = name;
		this._phone_number = _phone_number;
	}

	public Contact(String name, String _phone_number) {
		this._name = name;
		this._phone_number = _phone_number;
	}

	public int getID() {
		return this._id;
	}

	public String getName() {
		return this._name;
	}

	public String getPhoneNumber() {
		return this._phone_number;
	}
}
