/*
 * Holds a notice record with a type number, a language string and a message text, and tracks edits
 * to it. Each setter stores the new value and calls setChanged(true) only when that value differs
 * from the stored one. clone and reset both copy through these setters, so they use the same
 * change test.
 */
package com.data.account.data;

import com.base.data.ChangedObject;

public final class CommonData extends ChangedObject {
	private int noticeType;

	private String languageType;

	private String noticeMessage;

	public CommonData() {
		super();
	}

	public int getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(int noticeType) {
		if (noticeType != this.noticeType) {
			this.noticeType = noticeType;
			setChanged(true);
		}
	}

	public String getLanguageType() {
		return languageType;
	}

	public void setLanguageType(String languageType) {
		// A non-null string is compared with equals and a null one by reference, so setting "zh"
		// over "zh", or null over null, does not flag a change.
		if (languageType != null) {
			if (!languageType.equals(this.languageType)) {
				this.languageType = languageType;
				setChanged(true);
			}
		} else {
			if (languageType != this.languageType) {
				this.languageType = languageType;
				setChanged(true);
			}
		}
	}

	public String getNoticeMessage() {
		return noticeMessage;
	}

	public void setNoticeMessage(String noticeMessage) {
		if (noticeMessage != null) {
			if (!noticeMessage.equals(this.noticeMessage)) {
				this.noticeMessage = noticeMessage;
				setChanged(true);
			}
		} else {
			if (noticeMessage != this.noticeMessage) {
				this.noticeMessage = noticeMessage;
				setChanged(true);
			}
		}
	}

	@Override
	public CommonData clone() {
		CommonData info = new CommonData();
		info.setNoticeType(getNoticeType());
		info.setLanguageType(getLanguageType());
		info.setNoticeMessage(getNoticeMessage());
		return info;
	}

	/**
	 * Throws NullPointerException for a null info; fields already equal to info's leave the
	 * changed flag untouched.
	 */
	public void reset(CommonData info) {
		setNoticeType(info.getNoticeType());
		setLanguageType(info.getLanguageType());
		setNoticeMessage(info.getNoticeMessage());
	}

}
