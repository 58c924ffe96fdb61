/*
 * Holds an integer code for an inbound message, either passed in directly or derived from the DOM
 * document that owns a node: no element with a fixed tag gives 34, a first such element whose
 * trimmed text equals a fixed string gives 37, and anything else throws InstantiationException.
 */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElementTagMessage extends InboundMessage {
	private static final String typeName = decode("");
	private static final String[] stringTable = new String[] {decode(""),decode(""),decode("")};
	private int code;
	
	public ElementTagMessage(final int messageID, final int code) {
		super(messageID);
		this.code = code;
	}
	
	public ElementTagMessage(final int messageID, final Node item) throws InstantiationException {
		super(messageID);

		
		// The search covers the whole owner document of item, not only its subtree.
		final NodeList customElements = item.getOwnerDocument().getElementsByTagName(stringTable[0]);
		if (customElements.getLength() == 0) {
			code = 34;
			return;
		}
		else if (customElements.item(0).getFirstChild().getNodeValue().trim().compareTo(stringTable[1]) == 0) {
			code = 37;
			return;
		}
		throw new InstantiationException(stringTable[2]);
	}

	public int getCode() {
		return code;
	}

	// Reverses the XOR obfuscation of a string literal using a rolling five-value key
	private static String decode(final String text) {
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
				case 0:
					key = 51;
					break;
				case 1:
					key = 76;
					break;
				case 2:
					key = 21;
					break;
				case 3:
					key = 93;
					break;
				default:
					key = 27;
					break;
			}
			// The key cycles by index modulo 5, so index 7 uses the case-2 value.
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
