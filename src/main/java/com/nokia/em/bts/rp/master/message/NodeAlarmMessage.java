/*
 * Parses the alarm XML once, in the constructor, and keeps the root element; every value getter
 * searches the root's direct child elements again on each call. child finds the first direct child
 * with a given name, text trims that child's text content, intValue parses that text as a decimal
 * int, and elements and map read the children of a named child. The description is copied into the
 * BaseMessage field at construction, so a later setDescription changes the message but not the
 * XML.
 */
package com.nokia.em.bts.rp.master.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.rp.master.alarm.AlarmEntry;
import com.nokia.em.bts.rp.master.alarm.AlarmText;
import com.nokia.em.bts.rp.master.tool.XmlCompressUtil;

/**
 * An alarm sent by the station, read from the alarm's XML text: each value is the child of the root
 * element that is named as its getter. An int that is absent is -1, a string null, a map or a list empty.
 */
public class NodeAlarmMessage extends InboundMessage {

	private final String xmlSource;
	private final Element root;

	/**
	 * @throws InstantiationException
	 *             if the text is not well-formed XML
	 */
	public NodeAlarmMessage(final int msgId, final String xmlSource) throws InstantiationException {
		super(msgId);
		this.xmlSource = xmlSource;
		root = XmlCompressUtil.parseXmlString(xmlSource);
		if (root == null) {
			throw new InstantiationException();
		}
		setDescription(text("description"));
	}

	public String getXmlSource() {
		return xmlSource;
	}

	public int getAlarmCode() {
		return intValue("alarmCode");
	}

	public int getSourceUnit() {
		return intValue("sourceUnit");
	}

	public int getAlarmGroup() {
		return intValue("alarmGroup");
	}

	public int getProbableCause() {
		return intValue("probableCause");
	}

	public int getSeverityLevel() {
		return intValue("severityLevel");
	}

	public int getState() {
		return intValue("state");
	}

	public int getAckState() {
		return intValue("ackState");
	}

	public int getReserved() {
		return intValue("reserved");
	}

	public int getLocation() {
		return intValue("location");
	}

	public int getSequence() {
		return intValue("sequence");
	}

	public int getPriority() {
		return intValue("priority");
	}

	public int getSubtype() {
		return intValue("subtype");
	}

	public int getFlags() {
		return intValue("flags");
	}

	public int getVersion() {
		return intValue("version");
	}

	public String getAlarmName() {
		return text("alarmName");
	}

	public String getTimestamp() {
		return text("timestamp");
	}

	public String getSystemName() {
		return text("systemName");
	}

	public String getOwner() {
		return text("owner");
	}

	public AlarmText getAlarmText() {
		final AlarmText alarmText = new AlarmText();
		// Each direct child of alarmText is matched by its element name. Unknown names are
		// skipped, and a repeated name keeps its last value. With no alarmText element, no setter
		// is called and the AlarmText keeps its defaults.
		for (Element field : elements("alarmText")) {
			final String value = field.getTextContent().trim();
			switch (field.getNodeName()) {
			case "title":
				alarmText.setTitle(value);
				break;
			case "type":
				alarmText.setType(value);
				break;
			case "cause":
				alarmText.setCause(value);
				break;
			case "unit":
				alarmText.setUnit(value);
				break;
			case "group":
				alarmText.setGroup(value);
				break;
			case "notes":
				alarmText.setNotes(value);
				break;
			case "status":
				alarmText.setStatus(value);
				break;
			case "location":
				alarmText.setLocation(value);
				break;
			case "remedy":
				alarmText.setRemedy(value);
				break;
			case "detail":
				alarmText.setDetail(value);
				break;
			default:
				break;
			}
		}
		return alarmText;
	}

	public Map<String, String> getAttributes() {
		return map("attributes");
	}

	public Map<String, String> getExtras() {
		return map("extras");
	}

	/**
	 * @return the {@code <entry type="" index="" value=""/>} elements of {@code <children>}
	 */
	public List<AlarmEntry> getChildren() {
		final List<AlarmEntry> children = new ArrayList<>();
		for (Element entry : elements("children")) {
			// Entries keep document order. Each attribute is trimmed and parsed with
			// Integer.parseInt, so an entry that lacks type, index or value, whose getAttribute
			// gives an empty string, throws NumberFormatException.
			children.add(new AlarmEntry(Integer.parseInt(entry.getAttribute("type").trim()),
					Integer.parseInt(entry.getAttribute("index").trim()),
					Integer.parseInt(entry.getAttribute("value").trim())));
		}
		return children;
	}

	private Element child(final String name) {
		for (Element element : elements(root)) {
			// The first match wins, so only the first of two same-named elements is read. Only
			// direct children of the root are searched, so in AlarmRecordTest getLocation gives 6
			// from the root location element and never cabinet from the one inside alarmText.
			if (element.getNodeName().equals(name)) {
				return element;
			}
		}
		return null;
	}

	private List<Element> elements(final String name) {
		return elements(child(name));
	}

	private static List<Element> elements(final Element parent) {
		final List<Element> elements = new ArrayList<>();
		if (parent != null) {
			final NodeList nodes = parent.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				// Text, comment and other non-element nodes are dropped, so the whitespace between
				// tags never shows up as a child.
				if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
					elements.add((Element) nodes.item(i));
				}
			}
		}
		return elements;
	}

	private String text(final String name) {
		final Element element = child(name);
		return element == null ? null : element.getTextContent().trim();
	}

	private int intValue(final String name) {
		final String value = text(name);
		// An absent element gives -1. Present text that is not a decimal int, an empty element
		// included, throws NumberFormatException. For example, <severityLevel> 5 </severityLevel>
		// is trimmed and gives 5.
		return value == null ? -1 : Integer.parseInt(value);
	}

	private Map<String, String> map(final String name) {
		final Map<String, String> map = new HashMap<>();
		for (Element element : elements(name)) {
			// Keys are the child element names, so a repeated name keeps the last text.
			map.put(element.getNodeName(), element.getTextContent().trim());
		}
		return map;
	}
}
