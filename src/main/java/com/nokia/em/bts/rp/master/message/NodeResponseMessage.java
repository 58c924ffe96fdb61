/*
 * An inbound message type whose constructor takes a message id and a DOM node, passing the id to
 * InboundMessage.
 */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;

public class NodeResponseMessage extends InboundMessage {

	public NodeResponseMessage(final int messageId, final Node node) {
		super(messageId);
	}
}
