/*
 * Inbound message with no fields of its own beyond the message id.
 */
package com.nokia.em.bts.rp.master.message;

public class IndexOnlyMessage extends InboundMessage {

	public IndexOnlyMessage(final int messageId) {
		super(messageId);
	}
}
