package com.nokia.em.bts.rp.master.message;

public class HeaderOnlyMessage extends BaseMessage2 {

	public HeaderOnlyMessage(final int messageId) {
		super(messageId);
	}
}
