package com.nokia.em.bts.rp.master.connection;

/**
 * The station's HTTP answer: its body text and its response code
 */
public class ServerMessage {

	private final String body;
	private final int responseCode;

	public ServerMessage(String body, int responseCode) {
		this.body = body;
		this.responseCode = responseCode;
	}

	public String getBody() {
		return body;
	}

	public int getResponseCode() {
		return responseCode;
	}
}
