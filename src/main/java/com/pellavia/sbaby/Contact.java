/*
 * Plain data holder for one contact: eight string fields, each with a getter and a setter and no
 * checks, so any value, null included, is stored as given. The constructor fills every field
 * through its setter, in the same order as its parameters.
 */
package com.pellavia.sbaby;

public class Contact {

	private String name;

	private String person;

	private String cardno;

	private String face;

	private String telNo;

	private String uidString;

	private String typeString;

	private String nickNameString;

	/**
	 * Each argument maps to the field of the same name, except typString, which is stored in
	 * typeString. The setters are public and not final, so a subclass that overrides one would
	 * have its version run during construction.
	 */
	public Contact(String name, String person, String cardno, String face, String telNo,
			String uidString, String typString, String nickNameString) {
		super();
		this.setName(name);
		this.setPerson(person);
		this.setCardno(cardno);
		this.setFace(face);
		this.setTelNo(telNo);
		this.setUidString(uidString);
		this.setTypeString(typString);
		this.setNickNameString(nickNameString);
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public String getUidString() {
		return uidString;
	}

	public void setUidString(String uidString) {
		this.uidString = uidString;
	}

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	public String getNickNameString() {
		return nickNameString;
	}

	public void setNickNameString(String nickNameString) {
		this.nickNameString = nickNameString;
	}

}
