/*
 * Describes one server entry with an id, name, host, game and web ports, a register count and a
 * state, and tracks edits to it. Every setter calls setChanged(true) only when the incoming value
 * actually differs from the stored one. clone and reset both go through these setters, so copying
 * follows the same change rule.
 */
package com.data.account.data;

import com.base.data.ChangedObject;

public final class ServerData extends ChangedObject {
	private int serverID;

	private String serverName;

	private String host;

	private int gamePort;

	private int webPort;

	private int registerCount;

	private int state;

	public ServerData() {
		super();
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		if (serverID != this.serverID) {
			this.serverID = serverID;
			setChanged(true);
		}
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		// A non-null name is compared with equals and a null one by reference, so null replacing
		// null counts as no change.
		if (serverName != null) {
			if (!serverName.equals(this.serverName)) {
				this.serverName = serverName;
				setChanged(true);
			}
		} else {
			if (serverName != this.serverName) {
				this.serverName = serverName;
				setChanged(true);
			}
		}
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		if (host != null) {
			if (!host.equals(this.host)) {
				this.host = host;
				setChanged(true);
			}
		} else {
			if (host != this.host) {
				this.host = host;
				setChanged(true);
			}
		}
	}

	public int getGamePort() {
		return gamePort;
	}

	public void setGamePort(int gamePort) {
		if (gamePort != this.gamePort) {
			this.gamePort = gamePort;
			setChanged(true);
		}
	}

	public int getWebPort() {
		return webPort;
	}

	public void setWebPort(int webPort) {
		if (webPort != this.webPort) {
			this.webPort = webPort;
			setChanged(true);
		}
	}

	public int getRegisterCount() {
		return registerCount;
	}

	public void setRegisterCount(int registerCount) {
		if (registerCount != this.registerCount) {
			this.registerCount = registerCount;
			setChanged(true);
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		if (state != this.state) {
			this.state = state;
			setChanged(true);
		}
	}

	@Override
	public ServerData clone() {
		ServerData info = new ServerData();
		info.setServerID(getServerID());
		info.setServerName(getServerName());
		info.setHost(getHost());
		info.setGamePort(getGamePort());
		info.setWebPort(getWebPort());
		info.setRegisterCount(getRegisterCount());
		info.setState(getState());
		return info;
	}

	/**
	 * Copies from info field by field through the setters, so only fields that differ flag this
	 * object; a null info throws NullPointerException at the first getter.
	 */
	public void reset(ServerData info) {
		setServerID(info.getServerID());
		setServerName(info.getServerName());
		setHost(info.getHost());
		setGamePort(info.getGamePort());
		setWebPort(info.getWebPort());
		setRegisterCount(info.getRegisterCount());
		setState(info.getState());
	}

}
