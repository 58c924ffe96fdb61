package com.nokia.em.bts.rp.master.message;

public class IndexOnlyMessage extends BaseMessage2 {

	public IndexOnlyMessage(final int messageId) {
		super(messageId);
	}
}
