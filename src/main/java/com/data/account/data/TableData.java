/*
 * Holds one table entry with an int id, a long value and a description. Its setters call
 * setChanged(true) only on a real change, and clone and reset copy through those same setters.
 */
package com.data.account.data;

import com.base.data.ChangedObject;

public final class TableData extends ChangedObject {
	private int tableID;

	private long value;

	private String tableDesc;

	public TableData() {
		super();
	}

	public int getTableID() {
		return tableID;
	}

	public void setTableID(int tableID) {
		if (tableID != this.tableID) {
			this.tableID = tableID;
			setChanged(true);
		}
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		if (value != this.value) {
			this.value = value;
			setChanged(true);
		}
	}

	public String getTableDesc() {
		return tableDesc;
	}

	public void setTableDesc(String tableDesc) {
		// Null is compared by reference and non-null text by equals, so equal text never flags a
		// change.
		if (tableDesc != null) {
			if (!tableDesc.equals(this.tableDesc)) {
				this.tableDesc = tableDesc;
				setChanged(true);
			}
		} else {
			if (tableDesc != this.tableDesc) {
				this.tableDesc = tableDesc;
				setChanged(true);
			}
		}
	}

	@Override
	public TableData clone() {
		TableData info = new TableData();
		info.setTableID(getTableID());
		info.setValue(getValue());
		info.setTableDesc(getTableDesc());
		return info;
	}

	/**
	 * A null info throws NullPointerException.
	 */
	public void reset(TableData info) {
		setTableID(info.getTableID());
		setValue(info.getValue());
		setTableDesc(info.getTableDesc());
	}

}
