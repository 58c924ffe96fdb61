/*
 * Reads an inbound message from a DOM node's children: a child with a fixed tag name and content
 * supplies a trimmed value, clears the defaulted flag and maps known strings to integer codes,
 * while any other child must be text or construction throws. The other constructors build an empty
 * message with code -1, defaulted unless told otherwise.
 */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NodeValueMessage extends InboundMessage {
	private static final String fieldNameA = decode("");
	private static final String fieldNameB = decode("");
	private static final String fieldNameC = decode("");
	private static final String fieldNameD = decode("");
	private static final String fieldNameE = decode("");
	private static final String fieldNameF = decode("");
	private static final String fieldNameG = decode("");
	private static final String fieldNameH = decode("");
	private static final String fieldNameI = decode("");
	
	private static final String[] stringTable =
		new String[] {decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode("")};
	
	private boolean defaulted;
	private int code;
	private String value;
	
	public NodeValueMessage(final int messageID) {
		this(messageID, true);
	}

	public NodeValueMessage(final int messageID, final boolean isDefault) {
		super(messageID);
		defaulted = isDefault;
		// -1 means no known value; the node constructor also keeps it when the text matches no
		// table entry.
		code = -1;
		value = stringTable[0];
	}

	public NodeValueMessage(	final int messageID, final Node item
							) throws Exception {
		super(messageID);
		defaulted = true;
		code = -1;
		// These hold if no child matches: defaulted stays true and code stays -1.
		value = stringTable[5];
		
		
		final NodeList items = item.getChildNodes();
		// A later matching child overwrites value, but code changes only on a recognised string,
		// so it can keep an earlier child's code.
		for (int i=0; i<items.getLength(); i++) {
			if (items.item(i).getNodeName().compareTo(stringTable[1]) == 0
					&& items.item(i).getFirstChild() != null) {
				defaulted = false;
				
				value = items.item(i).getFirstChild().getNodeValue().trim();
				// Each branch tests equality with one table entry; e.g. text equal to entry 10
				// gives code 30, and unmatched text leaves code as it was.
				if (value.compareTo(stringTable[2]) == 0) {
					code = 27;
				}
				else if (value.compareTo(stringTable[12]) == 0) {
					code = 28;
				}
				else if (value.compareTo(stringTable[4]) == 0) {
					code = 29;
				}
				else if (value.compareTo(stringTable[10]) == 0) {
					code = 30;
				}
				else if (value.compareTo(stringTable[11]) == 0) {
					code = 31;
				}
				else if (value.compareTo(stringTable[14]) == 0) {
					code = 37;
				}
				else if (value.compareTo(stringTable[13]) == 0) {
					code = 125;
				}
				else if (value.compareTo(stringTable[8]) == 0) {
					code = 68;
				}
			}
			// every other child has to be a text node
			else if (items.item(i).getNodeType() != Node.TEXT_NODE) {
				throw new InstantiationException(stringTable[9]);
			}
		}
		
		// Built only after every child passes, so a throw skips it.
		setDescription(getTypeName()+stringTable[6]+getMessageId()+stringTable[7]+getMessageType()+stringTable[3]);
	}

	public final boolean isDefaulted() {
		return defaulted;
	}

	public final int getCode() {
		return code;
	}

	public final String getValue() {
		return value;
	}

	// Reverses the XOR obfuscation of a string literal using a rolling five-value key
	private static String decode(final String text) {
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
				case 0:
					key = 63;
					break;
				case 1:
					key = 71;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 78;
					break;
				default:
					key = 57;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
