/*
 * Turns an inbound XML reply into a numeric result code plus optional cell configuration, cell
 * parameter and site details. The constructor looks up elements by name across the whole owner
 * document and reads the trimmed text of the first match. That text selects a code, and for some
 * codes it also selects a sub-parser. Each sub-parser walks the children of the first matching
 * element and copies their text into one of three holder objects. Every element name and expected
 * value comes from stringTable, which the static initializer fills before any instance exists.
 */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigResponse extends InboundMessage {

	/**
	 * Sets the code directly and parses nothing, so the three holders stay as the instance
	 * initializer created them.
	 */
	public ConfigResponse(int msgId, int resCode) {
		super(msgId);
		resultCode = resCode;
	}

	/**
	 * The node must belong to a document: a Document node itself has a null owner document, so
	 * every lookup below would fail.
	 */
	public ConfigResponse(int msgId, Node node) throws Exception {
		super(msgId);
		// When the shared flag is false, each matched branch returns at once; when it is true,
		// control falls through to the later comparisons.
		boolean flag = InboundMessage.flag;
		// This is only a placeholder, since every return below comes after a branch has set a real
		// code.
		resultCode = -1;
		NodeList nodelist = node.getOwnerDocument().getElementsByTagName(stringTable[2]);
		if (nodelist.getLength() == 0) {
			// With no result element, the reply is read as a configuration report: code 34, plus
			// any config and cell-parameter sections that are present.
			resultCode = 34;
			NodeList configNodes = node.getOwnerDocument().getElementsByTagName(stringTable[5]);
			if (configNodes.getLength() > 0)
				parseConfig(configNodes);
			nodelist = node.getOwnerDocument().getElementsByTagName(stringTable[12]);
			if (nodelist.getLength() <= 0)
				return;
			parseCellParams(nodelist);
			if (!flag)
				return;
		}
		// The first matching element must have a first child, normally its text node; its trimmed
		// value picks the code below.
		String result = nodelist.item(0).getFirstChild().getNodeValue().trim();
		if (result.compareTo(stringTable[4]) == 0) {
			resultCode = 75;
			if (!flag)
				return;
		}
		if (result.compareTo(stringTable[19]) == 0) {
			resultCode = 30;
			if (!flag)
				return;
		}
		if (result.compareTo(stringTable[7]) == 0) {
			resultCode = 76;
			if (!flag)
				return;
		}
		if (result.compareTo(stringTable[10]) == 0) {
			resultCode = 116;
			// Site details are parsed only when exactly one such element exists; zero or several
			// leave code 116 with an empty siteInfo.
			NodeList siteNodes = node.getOwnerDocument().getElementsByTagName(stringTable[8]);
			if (siteNodes.getLength() != 1)
				return;
			parseSiteInfo(siteNodes);
			if (!flag)
				return;
		}
		if (result.compareTo(stringTable[3]) == 0) {
			resultCode = 140;
			NodeList configNodes = node.getOwnerDocument().getElementsByTagName(stringTable[17]);
			if (configNodes.getLength() <= 0)
				return;
			parseConfig(configNodes);
			if (!flag)
				return;
		}
		// Two different result texts map to the same code, 118.
		if (result.compareTo(stringTable[13]) == 0 || result.compareTo(stringTable[11]) == 0) {
			resultCode = 118;
			if (!flag)
				return;
		}
		if (result.compareTo(stringTable[15]) == 0) {
			resultCode = 141;
			if (!flag)
				return;
		}
		if (result.compareTo(stringTable[16]) == 0) {
			resultCode = 142;
			if (!flag)
				return;
		}
		if (result.compareTo(stringTable[6]) == 0) {
			resultCode = 147;
			if (!flag)
				return;
		}
		if (result.compareTo(stringTable[9]) == 0) {
			resultCode = 148;
			if (!flag)
				return;
		}
		if (result.compareTo(stringTable[14]) == 0) {
			resultCode = 149;
			if (!flag)
				return;
		}
		// Text that matches none of the expected values ends construction with an exception whose
		// message is a fixed prefix followed by that text.
		throw new InstantiationException(stringTable[18] + result);
	}

	/**
	 * Only the first element in the list is read, and its children are matched by node name, so
	 * text nodes and unknown elements fall through every test.
	 */
	private void parseConfig(NodeList nodelist) {
		boolean flag = InboundMessage.flag;
		NodeList children = nodelist.item(0).getChildNodes();
		// with the flag set, the first child is handled before the bounds check
		boolean first = flag;
		for (int i = 0; first || i < children.getLength(); i++) {
			first = false;
			Node node = children.item(i);
			if (stringTable[26].equals(node.getNodeName())) {
				if (!node.hasChildNodes())
					continue;
				// The boolean is true only when the text equals the expected value ignoring case;
				// unlike the fields below, the text is not trimmed first.
				cellConfig.setFlag(stringTable[27].equalsIgnoreCase(node.getFirstChild().getNodeValue()));
				if (!flag)
					continue;
			}
			if (stringTable[29].equals(node.getNodeName()) && node.hasChildNodes()) {
				cellConfig.setFieldB(node.getFirstChild().getNodeValue().trim());
				if (!flag)
					continue;
			}
			if (stringTable[24].equals(node.getNodeName()) && node.hasChildNodes()) {
				cellConfig.setFieldC(node.getFirstChild().getNodeValue().trim());
				if (!flag)
					continue;
			}
			if (stringTable[28].equals(node.getNodeName()) && node.hasChildNodes()) {
				cellConfig.setFieldA(node.getFirstChild().getNodeValue().trim());
				if (!flag)
					continue;
			}
			if (stringTable[25].equals(node.getNodeName()) && node.hasChildNodes())
				cellConfig.setFieldD(node.getFirstChild().getNodeValue().trim());
		}
	}

	/**
	 * Works like parseConfig, but any child without children of its own is skipped as a whole
	 * before its name is checked.
	 */
	private void parseCellParams(NodeList nodelist) {
		boolean flag = InboundMessage.flag;
		NodeList children = nodelist.item(0).getChildNodes();
		// with the flag set, the first child is handled before the bounds check
		boolean first = flag;
		for (int i = 0; first || i < children.getLength(); i++) {
			first = false;
			Node node = children.item(i);
			if (node.hasChildNodes()) {
				if (stringTable[23].equals(node.getNodeName())) {
					cellParams.setParamA(node.getFirstChild().getNodeValue().trim());
					if (!flag)
						continue;
				}
				if (stringTable[21].equals(node.getNodeName())) {
					cellParams.setParamB(node.getFirstChild().getNodeValue().trim());
					if (!flag)
						continue;
				}
				if (stringTable[22].equals(node.getNodeName())) {
					cellParams.setParamC(node.getFirstChild().getNodeValue().trim());
					if (!flag)
						continue;
				}
				if (stringTable[20].equals(node.getNodeName()))
					cellParams.setParamD(node.getFirstChild().getNodeValue().trim());
			}
		}
	}

	private void parseSiteInfo(NodeList nodelist) {
		boolean flag = InboundMessage.flag;
		NodeList children = nodelist.item(0).getChildNodes();
		// with the flag set, the first child is handled before the bounds check
		boolean first = flag;
		for (int i = 0; first || i < children.getLength(); i++) {
			first = false;
			Node node = children.item(i);
			// Skips children whose first child has a null node value, such as an element that
			// contains another element, so trim is never called on null here.
			if (node != null && node.getFirstChild() != null && node.getFirstChild().getNodeValue() != null) {
				if (node.getNodeName().equals(stringTable[1])) {
					siteInfo.setSiteB(node.getFirstChild().getNodeValue().trim());
					if (!flag)
						continue;
				}
				if (node.getNodeName().equals(stringTable[0]))
					siteInfo.setSiteA(node.getFirstChild().getNodeValue().trim());
			}
		}
	}

	public final int getResultCode() {
		return resultCode;
	}

	/**
	 * Returns the same holder instance each time, so changes a caller makes to it are seen by
	 * later callers.
	 */
	public final CellConfig getCellConfig() {
		return cellConfig;
	}

	public final CellParams getCellParams() {
		return cellParams;
	}

	public SiteInfo getSiteInfo() {
		return siteInfo;
	}

	private int resultCode;
	private SiteInfo siteInfo;

	private CellConfig cellConfig;

	private CellParams cellParams;

	{
		// Runs after super() and before the constructor body, so the getters never return null
		// even when no section is parsed.
		siteInfo = new SiteInfo();
		cellConfig = new CellConfig();
		cellParams = new CellParams();
	}

	private static final String stringConst00;
	private static final String stringConst01;
	private static final String stringConst02;
	private static final String stringConst03;
	private static final String stringConst04;
	private static final String stringConst05;
	private static final String stringConst06;
	private static final String stringConst07;
	private static final String stringConst08;
	private static final String stringConst09;
	private static final String stringConst10;
	private static final String stringConst11;
	private static final String stringConst12;
	private static final String stringConst13;
	private static final String stringConst14;
	private static final String stringConst15;
	private static final String stringConst16;
	private static final String stringConst17;
	private static final String stringConst18;
	private static final String stringConst19;
	private static final String stringConst20;
	/**
	 * Only the last ten constants are public; each one is assigned exactly once in the static
	 * block, as a static final must be.
	 */
	public static final String stringConst21;
	public static final String stringConst22;
	public static final String stringConst23;
	public static final String stringConst24;
	public static final String stringConst25;
	public static final String stringConst26;
	public static final String stringConst27;
	public static final String stringConst28;
	public static final String stringConst29;
	public static final String stringConst30;

	/**
	 * Indexed 0 to 29 by the parsers; the meaning of each entry is fixed by its position, so
	 * reordering the initializer array changes which tag is matched.
	 */
	private static final String stringTable[];

	// Strings are stored XOR-masked with a five-value key.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends on position modulo 5; for example, index 7 gives 7 % 5 = 2, which
			// selects 49. Because XOR undoes itself, the same routine both masks and unmasks.
			switch (i % 5) {
			case 0:
				key = 111;
				break;
			case 1:
				key = 33;
				break;
			case 2:
				key = 49;
				break;
			case 3:
				key = 27;
				break;
			default:
				key = 30;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

	static {
		stringConst27 = decode("");
		stringConst11 = decode("");
		stringConst28 = decode("");
		stringConst20 = decode("");
		stringConst25 = decode("");
		stringConst01 = decode("");
		stringConst08 = decode("");
		stringConst05 = decode("");
		stringConst16 = decode("");
		stringConst07 = decode("");
		stringConst22 = decode("");
		stringConst09 = decode("");
		stringConst15 = decode("");
		stringConst04 = decode("");
		stringConst17 = decode("");
		stringConst00 = decode("");
		stringConst12 = decode("");
		stringConst03 = decode("");
		stringConst10 = decode("");
		stringConst26 = decode("");
		stringConst19 = decode("");
		stringConst21 = decode("");
		stringConst23 = decode("");
		stringConst18 = decode("");
		stringConst13 = decode("");
		stringConst06 = decode("");
		stringConst24 = decode("");
		stringConst02 = decode("");
		stringConst29 = decode("");
		stringConst14 = decode("");
		stringConst30 = decode("");

		// The table is filled completely in a local array before it is assigned to the field.
		String[] table = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "" };
		for (int i = 0; i < table.length; i++)
			table[i] = decode(table[i]);
		stringTable = table;
	}
}
