/*
 * Inbound message built from a DOM node; only its message id is stored.
 */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;

public class GenericNodeMessage extends InboundMessage {

	public GenericNodeMessage(final int messageId, final Node node) {
		super(messageId);
	}
}
