/*
 * Turns an XML result reply into a numeric status, plus optional detail and description text. The
 * constructor finds the first result element anywhere in the owner document and compares its
 * trimmed text against known values in a fixed order to set the status. Only one of those matches
 * also reads the detail and description elements. Detail and description start as empty strings
 * and are only ever assigned non-null text, so their getters always return a string.
 */
package com.nokia.em.bts.rp.master.message;

import java.util.Optional;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResultMessage extends InboundMessage {
    
   public ResultMessage(int id, Node node) throws Exception { 
        super(id);

        Document doc = node.getOwnerDocument();
 
        NodeList nodes = doc.getElementsByTagName(resultTagFour);
 
        // When there is no result element at all, the status is 34 and detail and description stay
        // empty.
        if (nodes.getLength() == 0) {
            status = 34;
            return;
        }
 
        Node textNode = nodes.item(0).getFirstChild();
        // A result element with no child is compared as an empty string instead of failing.
        String result = (textNode != null) ? textNode.getNodeValue().trim() : "";
 
        if (result.compareTo(resultTagSix) == 0) {
            status = 75;
            return;
        }
 
        // This branch alone gathers extra text. It first reads the trimmed text of the first
        // detail element, if one exists, then loads the description, and then sets status 138.
        if (result.compareTo(resultTagTwo) == 0) {
            NodeList details = doc.getElementsByTagName(resultTagThree);
 
            if (details.getLength() > 0) {
                Node dn = details.item(0).getFirstChild();
                detail = ((dn != null) ? dn.getNodeValue().trim() : "");
            }
 
            loadDescription(doc);
            status = 138;
 
            return;
        }
 
        if (result.compareTo(resultTagFive) == 0) {
            status = 76;
            return;
        }

        // Result text that matches none of the known values gives status 28.
        status = 28;
    }

    /**
     * If the description element is absent, description keeps its initial empty value.
     */
    private void loadDescription(Document doc) {
        NodeList nodes = doc.getElementsByTagName(resultTagOne);
 
        if (nodes.getLength() == 0)
            return;

        description = extractText(nodes);
    }

    private String extractText(NodeList nodes) {
        // Each map step turns a null item, first child or node value into an empty Optional, so
        // any missing link yields the empty string.
        return Optional.ofNullable(nodes)
                    .map(n -> n.item(0))
                    .map(n -> n.getFirstChild())
                    .map(n -> n.getNodeValue())
                    .map(s -> s.trim())
                    .orElse("");
    }

    public final int getStatus() {
        return status;
    }
    
    public String getDetail() {
        return detail;
    }

    public final String getDescription() {
        return description;
    }
    
    private int     status;
    private String  detail  = "";
    private String  description = "";

    private static final String resultTagOne;
    private static final String resultTagTwo;
    private static final String resultTagThree;
    private static final String resultTagFour;
    private static final String resultTagFive;
    private static final String resultTagSix;

    static {
		resultTagOne = decode("");
		resultTagThree = decode("");
		resultTagTwo = decode("");
		resultTagFive = decode("");
		resultTagFour = decode("");
		resultTagSix = decode("");
	}

    // Reverses the XOR encoding applied to the tag names.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 113;
                    break;
                case 3:
                    mask = 122;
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
