/*
 * Extracts one text value from an inbound XML message: the constructor searches the node's whole
 * owner document for the first element with a fixed tag name and keeps that element's first child
 * value, or logs an error if no such element exists.
 */
package com.nokia.em.bts.rp.master.message;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElementValueMessage extends InboundMessage {
	
	public ElementValueMessage(int id, Node node) {
		super(id);
		
		// The search covers the entire owner document in document order, not just the subtree
		// under node.
		NodeList items = node.getOwnerDocument().getElementsByTagName(tagName);
		
		// With no match, value stays null, so getValue returns null.
		if (items.getLength() == 0)
			Logger.getLogger(getClass()).error(tagNames[1]);
		else
			value = items.item(0).getFirstChild().getNodeValue();
	}
	
	public String getValue() {
		return value;
	}

	private String value;

	private static final String tagName;

	private static final String[] tagNames;

	static {
		tagName = decode("");

		tagNames = new String[] { tagName, decode("") };
	}

	// Reverses the XOR encoding applied to the tag name and log message.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 56;
					break;
				case 1:
					mask = 27;
					break;
				case 2:
					mask = 100;
					break;
				case 3:
					mask = 74;
					break;
				default:
					mask = 124;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
