package com.nokia.em.bts.rp.master.message;

/**
 * The base of the messages the station sends
 */
public class BaseMessage2 extends BaseMessage {
	public static boolean flag;

	public BaseMessage2(final int messageId) {
		super(messageId);
	}
}
