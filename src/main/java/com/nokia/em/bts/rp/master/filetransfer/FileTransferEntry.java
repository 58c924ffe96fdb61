/*
 * Holds the settings of one file transfer as mutable fields, each with a getter and a setter and
 * no checks, so any field stays null until it is set. FileTransferMessage builds its message
 * string from source, destination, type and password, as the expected strings in
 * FileTransferMessageTest show.
 */
package com.nokia.em.bts.rp.master.filetransfer;

/**
 * One file transfer: where the file is, who may fetch it, and where it goes
 */
public class FileTransferEntry {

	private String server;
	private String userName;
	private String path;
	private String name;
	private String host;
	private String user;
	private String source;
	private String destination;
	private String type;
	/**
	 * The setter stores the caller's array itself and the getter returns that same array, so a
	 * change to its characters on either side shows in the entry.
	 */
	private char[] password;

	public String getServer() {
		return server;
	}

	public void setServer(final String server) {
		this.server = server;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(final String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getHost() {
		return host;
	}

	public void setHost(final String host) {
		this.host = host;
	}

	public String getUser() {
		return user;
	}

	public void setUser(final String user) {
		this.user = user;
	}

	public String getSource() {
		return source;
	}

	public void setSource(final String source) {
		this.source = source;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(final String destination) {
		this.destination = destination;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public char[] getPassword() {
		return password;
	}

	public void setPassword(final char[] password) {
		this.password = password;
	}
}
