/*
 * Holds a numeric status for an inbound message, given either directly or derived from XML. The
 * XML constructor reads the first status element anywhere in the owner document and maps its
 * trimmed text to one of three codes. It sets 34 when the element is missing. It throws
 * InstantiationException when the element has no children or its text matches none of the expected
 * values.
 */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StatusMessage extends InboundMessage {
 
    public StatusMessage(int id, int status) {
        super(id);
        this.status = status;
    }
    
   public StatusMessage(int id, Node node) throws Exception {
        super(id);
 
        // The status starts at -1 before parsing, and every path that returns normally replaces
        // it.
        status = -1;
 
        NodeList nodes = node.getOwnerDocument().getElementsByTagName(statusTagOne);

        if (nodes.getLength() == 0) {
            status = 34;
            return;
        }
 
        // This check comes before the text comparisons because they call getFirstChild on this
        // element.
        if (!nodes.item(0).hasChildNodes())
            throw new InstantiationException(tagNames[4]);

        // The comparisons run in order and the first exact match wins; each one reads and trims
        // the same text again.
        if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(statusTagTwo) == 0) {
            status = 65;
            return;
        }
 
        if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(statusTagThree) == 0) {
            status = 66;
            return;
        }
 
        if (nodes.item(0).getFirstChild().getNodeValue().trim().compareTo(statusTagFour) == 0) {
            status = 67;
            return;
        }

        throw new InstantiationException(tagNames[4]);
    }

    public int getStatus() {
        return status;
    }

    private int status;

    private static final String statusTagOne;
    private static final String statusTagTwo;
    private static final String statusTagThree;
    private static final String statusTagFour;

    private static final String[] tagNames;
    
    static {
		statusTagOne = decode("");
		statusTagThree = decode("");
		statusTagTwo = decode("");
		statusTagFour = decode("");

		tagNames = new String[] { statusTagOne, statusTagThree, statusTagTwo, statusTagFour, decode("") };
	}

    // Reverses the XOR encoding applied to the tag names and error message.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask depends on the character index modulo 5; for example, index 6 gives 6 % 5 =
            // 1, so the mask is 25.
            switch (i % 5) {
                case 0:
                    mask = 105;
                    break;
                case 1:
                    mask = 25;
                    break;
                case 2:
                    mask = 27;
                    break;
                case 3:
                    mask = 102;
                    break;
                default:
                    mask = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
