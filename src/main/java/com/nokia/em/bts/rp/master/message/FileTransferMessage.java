/*
 * Builds and reads file transfer messages. The constructors either wrap one FileTransferEntry with
 * an index and an optional timeout or repeat count, or walk an XML node whose matching child
 * elements become entries and whose other text elements fill code, text, enabled, size and limit.
 * Element names and output fragments are looked up by index in the static strings table, which
 * decode fills once when the class loads. toMessageString renders the first entry and the index,
 * and adds the timeout and repeat parts only when those values differ from -1.
 */
package com.nokia.em.bts.rp.master.message;

import java.util.ArrayList;
import java.util.List;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferEntry;
import com.nokia.em.poseidon.util.StringUtil;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FileTransferMessage extends BaseMessage {

    private int             index;
    /**
     * A value of -1 means no timeout, and toMessageString then leaves out the timeout section.
     */
    private long            timeout;
    private boolean         enabled             =   true;
    /**
     * Here -1 marks repeat, limit, size and code as not set.
     */
    private int             repeat              =   -1;
    private int             limit               =   -1;
    private int             size                =   -1;
    private String          text                =   "";
    private List<FileTransferEntry> entries     =   new ArrayList<FileTransferEntry>();
    private int             code                =   -1;

    private static final String[] strings;

    // all texts are kept XOR-encoded and decoded once when the class is loaded
    static {
	SHARED_TEXT_2 = decode ("");
	SHARED_TEXT_13 = decode ("");
	SHARED_TEXT_6 = decode ("");
	SHARED_TEXT_10 = decode ("");
	SHARED_TEXT_4 = decode ("");
	SHARED_TEXT_7 = decode ("");
	SHARED_TEXT_5 = decode ("");
	SHARED_TEXT_1 = decode ("");
	SHARED_TEXT_15 = decode ("");
	SHARED_TEXT_14 = decode ("");
	SHARED_TEXT_9 = decode ("");
	SHARED_TEXT_16 = decode ("");
	SHARED_TEXT_3 = decode ("");
	SHARED_TEXT_8 = decode ("");
	SHARED_TEXT_11 = decode ("");
	SHARED_TEXT_12 = decode ("");

	// Holds 28 texts; lookups across the class use indexes 0 through 27.
	String[] table = new String[28];

	for (int i = 0; i < table.length; i++) {
	    table[i] = decode ("");
	}

	strings = table;
    }

    /**
     * Each character is XORed with a key picked by its position modulo 5, so the key pattern
     * repeats every five characters. XOR is its own inverse, so the same routine turns plain text
     * into stored form and back. Interning lets equal decoded texts share one instance.
     */
    private static String decode (String encoded) {

	char[] chars = encoded.toCharArray ();

	for (int i = 0; i < chars.length; i++) {

	    int key;

	    switch (i % 5) {
	    case 0:
		key = 2;
		break;
	    case 1:
		key = 86;
		break;
	    case 2:
		key = 85;
		break;
	    case 3:
		key = 2;
		break;
	    default:
		key = 27;
		break;
	    }

	    chars[i] = (char) (chars[i] ^ key);
	}

	return new String (chars).intern ();
    }

    public FileTransferMessage( int type, FileTransferEntry fte, int index, long timeout, MessageContext context) {

	super(type, context);
	entries.add (fte);
	this.index = index;
	this.timeout = timeout;
    }

    /**
     * Passes -1L so the message carries no timeout.
     */
    public FileTransferMessage( int type, FileTransferEntry fte, int index, MessageContext context) {

	this (type, fte, index, -1L, context);
    }

    public FileTransferMessage( int type, FileTransferEntry fte, int index, long timeout) {
	super(type);
	entries.add (fte);
	this.index = index;
	this.timeout = timeout;
    }

    public FileTransferMessage( int type, FileTransferEntry fte, int index) {
	this (type, fte, index, -1L);
    }

    /**
     * Delegates with no timeout and then sets repeat, so only the repeat part is rendered.
     */
    public FileTransferMessage( int type, FileTransferEntry fte, int index, int repeat) {
	this (type, fte, index, -1L);
	this.repeat = repeat;
    }

    /**
     * The entries list starts empty and grows by one for each child whose name matches
     * strings[11], in document order.
     */
    public FileTransferMessage ( int type, Node node) throws Exception {

	super(type);
	NodeList children = node.getChildNodes ();

	for (int i = 0; i < children.getLength (); i++) {

	    Node current = children.item (i);

	    if ( current.getNodeName ().equalsIgnoreCase (strings[11])) {

		FileTransferEntry fte = new FileTransferEntry ();
		NodeList fields = current.getChildNodes ();

		for (int j = 0; j < fields.getLength (); j++) {

		    Node field = fields.item (j);

		    // Reading fields only when the first child has a value means applyNode can call
		    // getFirstChild().getNodeValue() without a null check.
		    if (field.hasChildNodes ()) {

			if (field.getFirstChild ().getNodeValue () != null) {

			    applyNode (fte, field);
			}
		    }
		}

		entries.add (fte);
	    } else if (current.hasChildNodes () && current.getFirstChild ().getNodeValue () != null) {

		if ( strings[12].equalsIgnoreCase (current.getNodeName ())) {

		    this.code = parseCode (current.getFirstChild ().getNodeValue ().trim ());
		} else if (strings[10].equals (current.getNodeName ())) {

		    this.text = current.getFirstChild ().getNodeValue ().trim ();
		} else if ( strings[15].equalsIgnoreCase (current.getNodeName ())) {

		    // Boolean.valueOf gives true only for "true" in any case; text such as "yes" gives
		    // false.
		    this.enabled = Boolean.valueOf (current.getFirstChild ().getNodeValue ().trim ());
		} else if ( strings[14].equalsIgnoreCase (current.getNodeName ())) {

		    String value = current.getFirstChild ().getNodeValue ().trim ();
		    // Non-numeric text such as "abc" leaves size at -1.
		    this.size = StringUtil.isNumeric (value) ? Integer.parseInt (value) : -1;
		} else if ( strings[13].equalsIgnoreCase (current.getNodeName ())) {

		    String value = current.getFirstChild ().getNodeValue ().trim ();
		    this.limit = StringUtil.isNumeric (value) ? Integer.parseInt (value) : -1;
		}
	    }
	}
    }

    /**
     * Names are tested in a fixed order, and the first match sets one property and returns.
     * Unmatched names are ignored.
     */
    static void applyNode (FileTransferEntry fte, Node node) {

	if (node.getNodeName ().equalsIgnoreCase (strings[3])) {

	    fte.setSource (node.getFirstChild ().getNodeValue ().trim ());
	    return;
	}

	if (node.getNodeName ().equalsIgnoreCase (strings[0])) {

	    fte.setDestination (node.getFirstChild ().getNodeValue ().trim ());
	    return;
	}

	if (node.getNodeName ().equalsIgnoreCase (strings[1])) {

	    fte.setType (node.getFirstChild ().getNodeValue ().trim ());
	    return;
	}

	if (node.getNodeName ().equalsIgnoreCase (strings[2])) {

	    // The password is kept as a char array rather than a String.
	    fte.setPassword (node.getFirstChild ().getNodeValue ().trim ().toCharArray ());
	}
    }

    // maps an error text to its numeric code, -1 if it is not known
    static int parseCode (String code) {

	// Comparisons ignore case, and the first match decides the code.
	if (code.equalsIgnoreCase (strings[6])) {
	    return 36;
	}

	if (code.equalsIgnoreCase (strings[7])) {
	    return 37;
	}

	if (code.equalsIgnoreCase (strings[8])) {
	    return 66;
	}

	if (code.equalsIgnoreCase (strings[5])) {
	    return 88;
	}

	if (code.equalsIgnoreCase (strings[9])) {
	    return 89;
	}

	if (code.equalsIgnoreCase (strings[4])) {
	    return 27;
	}

	return -1;
    }

    public String getText () {
	return this.text;
    }

    /**
     * Returns the live list, so changes made by callers alter this message.
     */
    public List<FileTransferEntry> getEntries () {
	return this.entries;
    }

    public int getCode () {
	return this.code;
    }

    public boolean isEnabled () {
	return this.enabled;
    }

    public int getLimit () {
	return this.limit;
    }

    public int getSize () {
	return this.size;
    }

    @Override
    public String toMessageString () {

	StringBuilder builder = new StringBuilder ();
	// At least one entry is required, since an empty list makes get(0) throw
	// IndexOutOfBoundsException. Only the first entry is rendered.
	FileTransferEntry entry = this.entries.get (0);
	builder.append (strings[17]);
	builder.append (entry.getSource ());
	builder.append (strings[21]);
	builder.append (entry.getDestination ());
	builder.append (strings[18]);
	builder.append (entry.getType ());
	builder.append (strings[26]);
	builder.append (String.valueOf (entry.getPassword ()));
	builder.append (strings[25]);
	builder.append (formatValue (this.index));
	builder.append (strings[16]);

	// The timeout section repeats the entry source next to the timeout value.
	if (this.timeout != -1) {

	    builder.append (strings[20]);
	    builder.append (entry.getSource ());
	    builder.append (strings[23]);
	    builder.append (this.timeout);
	    builder.append (strings[24]);
	}

	if (this.repeat != -1) {

	    builder.append (strings[22]);
	    builder.append (this.repeat);
	    builder.append (strings[19]);
	}

	// This closing fragment is appended whether or not the optional sections were added.
	builder.append (strings[27]);

	return builder.toString ();
    }

    public int getIndex () {
	return this.index;
    }

    public long getTimeout () {
	return this.timeout;
    }

    static final String SHARED_TEXT_1, SHARED_TEXT_2, SHARED_TEXT_3, SHARED_TEXT_4,
      SHARED_TEXT_5, SHARED_TEXT_6, SHARED_TEXT_7, SHARED_TEXT_8,
      SHARED_TEXT_9, SHARED_TEXT_10, SHARED_TEXT_11, SHARED_TEXT_12,
      SHARED_TEXT_13, SHARED_TEXT_14, SHARED_TEXT_15, SHARED_TEXT_16;

}
