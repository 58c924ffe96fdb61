/*
 * Builds a list of file transfer entries for an inbound message, either by wrapping one ready
 * entry or by parsing entries from XML. The XML constructor walks the node's direct children and
 * turns each one with the file tag into an entry. It fills that entry's name, host, user and
 * password from the trimmed text of the matching grandchildren.
 */
package com.nokia.em.bts.rp.master.message;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferEntry;

public class FileListMessage extends InboundMessage {
	public FileListMessage(int id,
			FileTransferEntry transfer) {
		super(id);
		
		// The list then holds exactly this one entry.
		entries.add(transfer);		
	}
	
	public FileListMessage(int id, Node node) {
		super(id);
		
		// Only direct children are scanned, so file elements nested deeper, or placed elsewhere in
		// the document, are ignored.
		NodeList items = node.getChildNodes();

		for (int i = 0; i < items.getLength(); ++i) {
			if (items.item(i).getNodeName().compareTo(fileTag) != 0)
				continue;

            FileTransferEntry next = new FileTransferEntry();
			NodeList children = items.item(i).getChildNodes();

			for (int j = 0; j < children.getLength(); ++j) {
                Node child = children.item(j);
                
				// Each child is matched by exact tag name, and a child with no first child is
				// skipped. A repeated tag calls the same setter again with the later value.
				if (child.getNodeName().compareTo(nameTag) == 0
						&& child.getFirstChild() != null)
				    next.setName(child.getFirstChild().getNodeValue().trim());

				else if (child.getNodeName().compareTo(hostTag) == 0
						&& child.getFirstChild() != null)
				    next.setHost(child.getFirstChild().getNodeValue().trim());

				else if (child.getNodeName().compareTo(userTag) == 0
						&& child.getFirstChild() != null)
				    next.setUser(child.getFirstChild().getNodeValue().trim());

				else if (child.getNodeName().compareTo(passwordTag) == 0
						&& child.getFirstChild() != null)
				    next.setPassword(child.getFirstChild().getNodeValue().trim().toCharArray());
			}
			
			// The entry is added even when none of its children matched a known tag.
			entries.add(next);
		}
	}
	
    /**
     * Returns the internal list itself, so a caller that modifies it changes this message's
     * entries.
     */
    public final List<FileTransferEntry> getEntries() {
    	return entries;
    }

    private List<FileTransferEntry> entries = new ArrayList<>();

    private static final String fileTag;
    private static final String userTag;
    private static final String passwordTag;
    private static final String hostTag;
    private static final String nameTag;
	
	static {
		fileTag = decode("");
		userTag = decode("");
		passwordTag = decode("");
		hostTag = decode("");
		nameTag = decode("");
	}

	// Reverses the XOR encoding applied to the tag names.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 57;
					break;
				case 1:
					mask = 88;
					break;
				case 2:
					mask = 98;
					break;
				case 3:
					mask = 88;
					break;
				default:
					mask = 88;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

}
