/*
 * Inbound message that carries only its message id and nothing more.
 */
package com.nokia.em.bts.rp.master.message;

public class HeaderOnlyMessage extends InboundMessage {

	public HeaderOnlyMessage(final int messageId) {
		super(messageId);
	}
}
