/*
 * Names a base message with one fixed string, built once at class load by decode; both
 * constructors pass straight to the superclass, and getMessageName returns that same interned
 * instance for every object.
 */
package com.nokia.em.bts.rp.master.message;

public class NamedMessage extends BaseMessage {
	private static final String messageName = decode("");
	
	public NamedMessage(final int messageId) {
		super(messageId);
	}
	
	public NamedMessage(final int messageId, final MessageContext context) {
		super(messageId, context);
	}
	
	@Override
	public String getMessageName() {
		return messageName;
	}

	// Reverses the XOR obfuscation of a string literal using a rolling five-value key
	private static String decode(final String text) {
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
				case 0:
					key = 95;
					break;
				case 1:
					key = 25;
					break;
				case 2:
					key = 108;
					break;
				case 3:
					key = 91;
					break;
				default:
					key = 51;
					break;
			}
			// XOR is its own inverse, so applying the same key twice restores a char.
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
