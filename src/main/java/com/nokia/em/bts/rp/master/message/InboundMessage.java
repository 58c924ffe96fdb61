package com.nokia.em.bts.rp.master.message;

/**
 * The base of the messages the station sends
 */
public class InboundMessage extends BaseMessage {
	public static boolean flag;

	public InboundMessage(final int messageId) {
		super(messageId);
	}
}
