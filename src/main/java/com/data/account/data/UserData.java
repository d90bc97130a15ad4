/*
 * Holds a user account record with a numeric id, open id, name, register and last-login dates,
 * machine code and gName, and tracks edits to it. Each setter stores the value and calls
 * setChanged(true) only when it differs from the current one. clone and reset both copy through
 * these setters, so any field that already matches is not marked.
 */
package com.data.account.data;

import com.base.data.ChangedObject;

import java.util.Date;

public final class UserData extends ChangedObject {
	private long userID;

	private String openID;

	private String userName;

	private Date registerDate;

	private Date lastLoginDate;

	private String machineCode;

	private String gName;

	public UserData() {
		super();
	}

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		if (userID != this.userID) {
			this.userID = userID;
			setChanged(true);
		}
	}

	public String getOpenID() {
		return openID;
	}

	public void setOpenID(String openID) {
		if (openID != null) {
			if (!openID.equals(this.openID)) {
				this.openID = openID;
				setChanged(true);
			}
		} else {
			if (openID != this.openID) {
				this.openID = openID;
				setChanged(true);
			}
		}
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		if (userName != null) {
			if (!userName.equals(this.userName)) {
				this.userName = userName;
				setChanged(true);
			}
		} else {
			if (userName != this.userName) {
				this.userName = userName;
				setChanged(true);
			}
		}
	}

	public Date getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(Date registerDate) {
		// Date.equals compares millisecond times, so a different Date object for the same instant
		// counts as no change and the old object is kept; null is compared by reference.
		if (registerDate != null) {
			if (!registerDate.equals(this.registerDate)) {
				// The caller's Date object is stored as is, not copied, so mutating it later
				// alters this record without calling setChanged.
				this.registerDate = registerDate;
				setChanged(true);
			}
		} else {
			if (registerDate != this.registerDate) {
				this.registerDate = registerDate;
				setChanged(true);
			}
		}
	}

	public Date getLastLoginDate() {
		return lastLoginDate;
	}

	public void setLastLoginDate(Date lastLoginDate) {
		if (lastLoginDate != null) {
			if (!lastLoginDate.equals(this.lastLoginDate)) {
				this.lastLoginDate = lastLoginDate;
				setChanged(true);
			}
		} else {
			if (lastLoginDate != this.lastLoginDate) {
				this.lastLoginDate = lastLoginDate;
				setChanged(true);
			}
		}
	}

	public String getMachineCode() {
		return machineCode;
	}

	public void setMachineCode(String machineCode) {
		if (machineCode != null) {
			if (!machineCode.equals(this.machineCode)) {
				this.machineCode = machineCode;
				setChanged(true);
			}
		} else {
			if (machineCode != this.machineCode) {
				this.machineCode = machineCode;
				setChanged(true);
			}
		}
	}

	public String getGName() {
		return gName;
	}

	public void setGName(String gName) {
		if (gName != null) {
			if (!gName.equals(this.gName)) {
				this.gName = gName;
				setChanged(true);
			}
		} else {
			if (gName != this.gName) {
				this.gName = gName;
				setChanged(true);
			}
		}
	}

	@Override
	public UserData clone() {
		UserData info = new UserData();
		info.setUserID(getUserID());
		info.setOpenID(getOpenID());
		info.setUserName(getUserName());
		info.setRegisterDate(getRegisterDate());
		info.setLastLoginDate(getLastLoginDate());
		info.setMachineCode(getMachineCode());
		info.setGName(getGName());
		return info;
	}

	/**
	 * Fields equal to info's leave the changed flag untouched; a null info throws
	 * NullPointerException.
	 */
	public void reset(UserData info) {
		setUserID(info.getUserID());
		setOpenID(info.getOpenID());
		setUserName(info.getUserName());
		setRegisterDate(info.getRegisterDate());
		setLastLoginDate(info.getLastLoginDate());
		setMachineCode(info.getMachineCode());
		setGName(info.getGName());
	}

}
