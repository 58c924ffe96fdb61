// Stand-in for the outside utility library com.nokia.em.poseidon.util, which no registry serves:
// only the member this project calls.
package com.nokia.em.poseidon.util;

public final class StringUtil {

	private StringUtil() {
	}

	/** True when the text is one or more digits. */
	public static boolean isNumeric(String text) {
		if (text == null || text.isEmpty()) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (!Character.isDigit(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
