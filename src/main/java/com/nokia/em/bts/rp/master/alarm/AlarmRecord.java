/*
 * Holds the fields of one alarm and can be built three ways: from explicit values, from defaults,
 * or by copying a NodeAlarmMessage and then reading that message's XML. The message constructor
 * keeps the XML source, and parseXml copies the trimmed text of each child under one chosen
 * element into the xmlValues map. toXml parses the same source again, writes every map entry back
 * as an element holding its text, and serializes the tree. equals and hashCode cover the scalar
 * fields, the strings, both maps, the children list and three AlarmText strings, but not xmlSource
 * or xmlValues. The static tracingEnabled flag is shared by all instances: it decides whether some
 * loops test their bound before the first body run, and it adds extra multiplications in hashCode.
 */
package com.nokia.em.bts.rp.master.alarm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.NodeAlarmMessage;
import com.nokia.em.bts.rp.master.tool.XmlCompressUtil;

public class AlarmRecord {
    /**
     * Public integer codes; none of them is read anywhere inside this class, and each value
     * matches the digits in its name.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_7 = 7;

    public static final int CODE_135 = 135;
    public static final int CODE_154 = 154;
    public static final int CODE_155 = 155;
    public static final int CODE_MINUS_2 = -2;

    public static final int CODE_134 = 134;
    public static final int CODE_136 = 136;

    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;

    public static final int CODE_101 = 101;
    public static final int CODE_1011 = 1011;
    public static final int CODE_1012 = 1012;
    public static final int CODE_1013 = 1013;

    public static final int CODE_102 = 102;
    public static final int CODE_1021 = 1021;

    public static final int CODE_150 = 150;
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_133 = 133;
    public static final int CODE_151 = 151;
    public static final int CODE_152 = 152;
    public static final int CODE_153 = 153;
    public static final int CODE_156 = 156;

    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;

    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_26 = 26;

    /**
     * Set only by the static initializer, on its first pass, and never read elsewhere in this
     * class.
     */
    private static final String TEXT_TAG;
    /**
     * Threshold for isDescriptionLong, which uses a strict greater-than test.
     */
    private static final int LONG_TEXT_LIMIT = 19;
    private int sourceUnit;
    private int alarmGroup;
    private int probableCause;
    private int severityLevel;
    private int alarmCode;
    private String alarmName;
    private AlarmText alarmText;
    private String description;
    /**
     * attributes and extras may be null when passed to the full constructor; putAttribute,
     * putExtra, getAttribute and getExtra then throw NullPointerException.
     */
    private Map<String, String> attributes;
    private Map<String, String> extras;
    private String timestamp;
    private int state;
    private int ackState;
    private int reserved;
    private int location;
    private int sequence;
    private int priority;
    private String systemName;
    private int subtype;
    private String owner;
    private int flags;
    /**
     * equals compares this list element by element and in order.
     */
    private List<AlarmEntry> children;
    private int version;

    /**
     * Multiplier for the polynomial hash built in hashCode.
     */
    private static final int HASH_SEED = 29;

    /**
     * Only the NodeAlarmMessage constructor sets this; toXml always parses it again rather than
     * keeping a tree.
     */
    private String xmlSource;
    /**
     * Maps a tag name to its trimmed text. parseXml and putXmlValue fill it, toXml reads it, and
     * equals and hashCode ignore it.
     */
    private Map<String, String> xmlValues;
    /**
     * Static, so every instance sees the same value, and any constructor may flip it when
     * BaseMessage.counter is nonzero.
     */
    public static boolean tracingEnabled;
    /**
     * Eight strings filled by the static initializer. Slots 3 to 7 are defaults for the no-arg
     * constructor, slots 0 and 1 are tag names used by toXml, and slot 2 is the tag name used by
     * parseXml.
     */
    private static final String[] LOOKUP_NAMES;
    /**
     * Every int field gets -1, the maps and the list start empty, and the AlarmText takes its own
     * defaults. xmlSource stays null, so toXml gets null from this record unless the caller sets
     * things up otherwise.
     */
    public AlarmRecord() {
        this(-1, -1, -1, -1, -1, LOOKUP_NAMES[3], new AlarmText(), LOOKUP_NAMES[6], new HashMap(), new HashMap(), LOOKUP_NAMES[5], -1, -1, -1, -1, -1, -1, LOOKUP_NAMES[4], -1, LOOKUP_NAMES[7], -1, new ArrayList(), -1);
    }

    /**
     * Stores the maps and the list by reference, so later changes through putAttribute or putExtra
     * are seen by whoever passed them in. xmlValues is created here, so every other constructor
     * must delegate to this one before touching it.
     */
    public AlarmRecord(int alarmCode, int sourceUnit, int alarmGroup, int probableCause, int severityLevel, String alarmName, AlarmText alarmText, String description, Map attributes, Map extras, String timestamp, int state, int ackState, int reserved, int location, int sequence, int priority, String systemName, int subtype, String owner, int flags, List<AlarmEntry> children, int version) {
        boolean tracing = tracingEnabled;
        this.alarmCode = alarmCode;
        this.sourceUnit = sourceUnit;
        this.alarmGroup = alarmGroup;
        this.probableCause = probableCause;
        this.severityLevel = severityLevel;
        this.alarmName = alarmName;
        this.alarmText = alarmText;
        this.description = description;
        this.attributes = attributes;
        this.extras = extras;
        this.timestamp = timestamp;
        this.state = state;
        this.ackState = ackState;
        this.reserved = reserved;
        this.location = location;
        this.sequence = sequence;
        this.priority = priority;
        this.systemName = systemName;
        this.subtype = subtype;
        this.owner = owner;
        this.flags = flags;
        this.children = children;
        this.version = version;
        this.xmlValues = new HashMap<>();
        // The flag is read into tracing before the assignments, then inverted when
        // BaseMessage.counter is nonzero. Two records built in a row under a nonzero counter
        // therefore leave the flag at its starting value.
        if (BaseMessage.counter != 0) {
            tracingEnabled = !tracing;
        }
    }

    /**
     * The delegating call creates xmlValues first, which parseXml needs because it fills the map
     * through putXmlValue.
     */
    public AlarmRecord(NodeAlarmMessage message) {
        this(message.getAlarmCode(), message.getSourceUnit(), message.getAlarmGroup(), message.getProbableCause(), message.getSeverityLevel(), message.getAlarmName(), message.getAlarmText(), message.getDescription(), message.getAttributes(), message.getExtras(), message.getTimestamp(), message.getState(), message.getAckState(), message.getReserved(), message.getLocation(), message.getSequence(), message.getPriority(), message.getSystemName(), message.getSubtype(), message.getOwner(), message.getFlags(), message.getChildren(), message.getVersion());
        this.xmlSource = message.getXmlSource();
        this.parseXml(this.xmlSource);
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public final void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final void setOwner(String owner) {
        this.owner = owner;
    }

    public final void setChildren(List<AlarmEntry> children) {
        this.children = children;
    }

    public final void setAlarmCode(int alarmCode) {
        this.alarmCode = alarmCode;
    }

    public final void setSourceUnit(int sourceUnit) {
        this.sourceUnit = sourceUnit;
    }

    public final void setAlarmGroup(int alarmGroup) {
        this.alarmGroup = alarmGroup;
    }

    public final void setProbableCause(int probableCause) {
        this.probableCause = probableCause;
    }

    public final void setSeverityLevel(int severityLevel) {
        this.severityLevel = severityLevel;
    }

    public final void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Writes into the map given at construction, so that caller's map changes as well.
     */
    public final void putAttribute(String key, String value) {
        this.attributes.put(key, value);
    }

    public final void putExtra(String key, String value) {
        this.extras.put(key, value);
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setAckState(int ackState) {
        this.ackState = ackState;
    }

    public final void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final void setLocation(int location) {
        this.location = location;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getSystemName() {
        return this.systemName;
    }

    public final int getSubtype() {
        return this.subtype;
    }

    public final String getOwner() {
        return this.owner;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final List<AlarmEntry> getChildren() {
        return this.children;
    }

    public final int getAlarmCode() {
        return this.alarmCode;
    }

    public final int getSourceUnit() {
        return this.sourceUnit;
    }

    public final int getAlarmGroup() {
        return this.alarmGroup;
    }

    public final int getProbableCause() {
        return this.probableCause;
    }

    public final int getSeverityLevel() {
        return this.severityLevel;
    }

    public final String getAlarmName() {
        return this.alarmName;
    }

    public final AlarmText getAlarmText() {
        return this.alarmText;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * A 20-character description gives true, a 19-character one gives false, and null gives false.
     */
    public boolean isDescriptionLong() {
        return this.description != null && this.description.length() > LONG_TEXT_LIMIT;
    }

    /**
     * Returns null both when the key is missing and when it maps to null.
     */
    public final String getAttribute(String key) {
        return this.attributes.get(key);
    }

    public final String getExtra(String key) {
        return this.extras.get(key);
    }

    /**
     * Returns the live map, so changes made by the caller show up in equals and hashCode.
     */
    public final Map<String, String> getExtras() {
        return this.extras;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final int getState() {
        return this.state;
    }

    public final int getAckState() {
        return this.ackState;
    }

    public final int getReserved() {
        return this.reserved;
    }

    public final int getVersion() {
        return this.version;
    }

    public final int getLocation() {
        return this.location;
    }

    public final int getSequence() {
        return this.sequence;
    }

    /**
     * Replaces any earlier value for the key; toXml writes the latest value of each key.
     */
    public void putXmlValue(String key, String value) {
        this.xmlValues.put(key, value);
    }

    public String getXmlValue(String key) {
        return this.xmlValues.get(key);
    }

    /**
     * Parses xmlSource again on every call, so the result reflects the current xmlValues but never
     * changes xmlSource.
     */
    public final String toXml() {
        boolean tracing = tracingEnabled;
        Element element = XmlCompressUtil.parseXmlString(this.xmlSource);
        Document document = element.getOwnerDocument();
        // The first element named by slot 0 anywhere under the root receives the values. If there
        // is none, a new element named by slot 1 is created and appended to the root.
        NodeList nodeList = element.getElementsByTagName(LOOKUP_NAMES[0]);
        Node node;
        if (nodeList != null && nodeList.getLength() != 0) {
            node = nodeList.item(0);
        } else {
            node = document.createElement(LOOKUP_NAMES[1]);
            element.appendChild(node);
        }
        // checkNext alternates between the hasNext test and the loop body. With the flag false the
        // first step is the test, so an empty map returns the unchanged tree at once.
        Iterator<String> iterator = this.xmlValues.keySet().iterator();
        boolean checkNext = !tracing;
        while (true) {
            if (checkNext) {
                if (!iterator.hasNext()) {
                    return XmlCompressUtil.nodeToString(element);
                }
                checkNext = false;
                continue;
            }
            String key = iterator.next();
            String value = this.xmlValues.get(key);
            // The search covers the whole document, so an element with that tag found anywhere is
            // reused. appendChild then moves it under node, because DOM removes a node from its
            // old parent before adding it to the new one.
            NodeList matches = document.getElementsByTagName(key);
            Node child;
            if (matches.getLength() == 0) {
                child = document.createElement(key);
            } else {
                child = matches.item(0);
            }
            // Only the first child is removed before the new text is added, so an element that
            // already had several children keeps the others.
            if (child.hasChildNodes()) {
                child.removeChild(child.getFirstChild());
            }
            child.appendChild(document.createTextNode(value));
            node.appendChild(child);
            checkNext = true;
        }
    }

    /**
     * Fills xmlValues from the direct children of the first element named by slot 2; if there is
     * no such element, nothing is stored.
     */
    private void parseXml(String xml) {
        boolean tracing = tracingEnabled;
        Element element = XmlCompressUtil.parseXmlString(xml);
        NodeList nodeList = element.getElementsByTagName(LOOKUP_NAMES[2]);
        if (nodeList != null && nodeList.getLength() != 0) {
            NodeList childNodes = nodeList.item(0).getChildNodes();
            int index = 0;
            // Works the same way as the toXml loop: checkEnd alternates between the bound test and
            // the body, starting with the test when the flag is false.
            boolean checkEnd = !tracing;
            while (true) {
                if (checkEnd) {
                    if (index >= childNodes.getLength()) {
                        return;
                    }
                    checkEnd = false;
                    continue;
                }
                Node node = childNodes.item(index);
                // Children with no child nodes, such as whitespace text between elements, are
                // skipped. For the rest, only the first child's value is kept.
                if (node.hasChildNodes()) {
                    this.putXmlValue(node.getNodeName(), node.getFirstChild().getNodeValue().trim());
                }
                index++;
                checkEnd = true;
            }
        }
    }

    /**
     * Checks the fields in a fixed order and returns at the first difference. Strings and maps are
     * compared null-safely: both null counts as equal, and exactly one null counts as unequal.
     */
    @Override
    public boolean equals(Object object) {
        boolean tracing = tracingEnabled;
        if (this == object) {
            return true;
        }
        if (!(object instanceof AlarmRecord)) {
            return false;
        }
        AlarmRecord alarmRecord = (AlarmRecord)object;
        if (this.alarmGroup != alarmRecord.alarmGroup) {
            return false;
        }
        if (this.priority != alarmRecord.priority) {
            return false;
        }
        if (this.systemName != null && !this.systemName.equals(alarmRecord.systemName)) {
            return false;
        }
        if (this.systemName == null && alarmRecord.systemName != null) {
            return false;
        }
        if (this.subtype != alarmRecord.subtype) {
            return false;
        }
        if (this.owner != null && !this.owner.equals(alarmRecord.owner)) {
            return false;
        }
        if (this.owner == null && alarmRecord.owner != null) {
            return false;
        }
        if (this.flags != alarmRecord.flags) {
            return false;
        }
        if (this.sourceUnit != alarmRecord.sourceUnit) {
            return false;
        }
        if (this.location != alarmRecord.location) {
            return false;
        }
        if (this.state != alarmRecord.state) {
            return false;
        }
        if (this.alarmCode != alarmRecord.alarmCode) {
            return false;
        }
        if (this.ackState != alarmRecord.ackState) {
            return false;
        }
        if (this.reserved != alarmRecord.reserved) {
            return false;
        }
        if (this.probableCause != alarmRecord.probableCause) {
            return false;
        }
        if (this.version != alarmRecord.version) {
            return false;
        }
        if (this.severityLevel != alarmRecord.severityLevel) {
            return false;
        }
        if (this.alarmName != null && !this.alarmName.equals(alarmRecord.alarmName)) {
            return false;
        }
        if (this.alarmName == null && alarmRecord.alarmName != null) {
            return false;
        }
        if (this.description != null && !this.description.equals(alarmRecord.description)) {
            return false;
        }
        if (this.description == null && alarmRecord.description != null) {
            return false;
        }
        if (this.attributes != null && !this.attributes.equals(alarmRecord.attributes)) {
            return false;
        }
        if (this.attributes == null && alarmRecord.attributes != null) {
            return false;
        }
        if (this.extras != null && !this.extras.equals(alarmRecord.extras)) {
            return false;
        }
        if (this.extras == null && alarmRecord.extras != null) {
            return false;
        }
        if (this.timestamp != null && !this.timestamp.equals(alarmRecord.timestamp)) {
            return false;
        }
        if (this.timestamp == null && alarmRecord.timestamp != null) {
            return false;
        }
        if (this.sequence != alarmRecord.sequence) {
            return false;
        }
        // When both lists are present, the sizes must match and then each index is compared.
        // Example: lists of 2 and 3 entries return false before any element is read.
        if (this.children != null && alarmRecord.children != null) {
            if (this.children.size() != alarmRecord.children.size()) {
                return false;
            }
            int index = 0;
            boolean checkEnd = !tracing;
            while (true) {
                if (checkEnd) {
                    if (index >= this.children.size()) {
                        break;
                    }
                    checkEnd = false;
                } else {
                    AlarmEntry first = this.children.get(index);
                    AlarmEntry second = alarmRecord.children.get(index);
                    // Two null entries at the same index match; one null entry against a non-null
                    // one is a mismatch.
                    if (first != null && second != null) {
                        if (first.getType() != second.getType()) {
                            return false;
                        }
                        if (first.getIndex() != second.getIndex()) {
                            return false;
                        }
                        if (first.getValue() != second.getValue()) {
                            return false;
                        }
                    } else if (first == null || second == null) {
                        return false;
                    }
                    index++;
                    checkEnd = true;
                }
            }
        }
        // Exactly one null list makes the records unequal; two null lists pass.
        if (this.children == null && alarmRecord.children != null) {
            return false;
        }
        if (this.children != null && alarmRecord.children == null) {
            return false;
        }
        // Only the cause, unit and location of AlarmText are compared. If this record's alarmText,
        // or any of those three strings, is null, this throws NullPointerException.
        if (!this.alarmText.getCause().equals(alarmRecord.getAlarmText().getCause())) {
            return false;
        }
        if (!this.alarmText.getUnit().equals(alarmRecord.getAlarmText().getUnit())) {
            return false;
        }
        if (!this.alarmText.getLocation().equals(alarmRecord.getAlarmText().getLocation())) {
            return false;
        }
        return true;
    }

    /**
     * The result depends on tracingEnabled as well as the fields, so the same record can hash
     * differently once the flag changes between calls.
     */
    @Override
    public int hashCode() {
        boolean tracing = tracingEnabled;
        // Folds nine int fields as a base-29 polynomial. Example: sourceUnit 1 with the other
        // eight at 0 gives 29 to the eighth power, and int overflow wraps silently.
        int hash = HASH_SEED * (HASH_SEED * (HASH_SEED * (HASH_SEED * (HASH_SEED * (HASH_SEED * (HASH_SEED * (HASH_SEED * this.sourceUnit + this.alarmGroup) + this.probableCause) + this.severityLevel) + this.alarmCode) + this.sequence) + this.priority) + this.subtype) + this.flags;
        // For each nullable field: a non-null value gives 29 times the hash plus the field's hash,
        // and a null value just multiplies by 29. When the flag is set, a non-null value also
        // multiplies once more.
        if (this.systemName != null) {
            hash = HASH_SEED * hash + this.systemName.hashCode();
            if (tracing) {
                // Besides changing the hash, this raises the counter in BaseMessage, which the
                // constructor reads to decide whether to flip the flag.
                BaseMessage.counter++;
                hash *= HASH_SEED;
            }
        } else {
            hash *= HASH_SEED;
        }
        if (this.owner != null) {
            hash = HASH_SEED * hash + this.owner.hashCode();
            if (tracing) {
                hash *= HASH_SEED;
            }
        } else {
            hash *= HASH_SEED;
        }
        if (this.alarmName != null) {
            hash = HASH_SEED * hash + this.alarmName.hashCode();
            if (tracing) {
                hash *= HASH_SEED;
            }
        } else {
            hash *= HASH_SEED;
        }
        if (this.description != null) {
            hash = HASH_SEED * hash + this.description.hashCode();
            if (tracing) {
                hash *= HASH_SEED;
            }
        } else {
            hash *= HASH_SEED;
        }
        if (this.attributes != null) {
            hash = HASH_SEED * hash + this.attributes.hashCode();
            if (tracing) {
                hash *= HASH_SEED;
            }
        } else {
            hash *= HASH_SEED;
        }
        if (this.extras != null) {
            hash = HASH_SEED * hash + this.extras.hashCode();
            if (tracing) {
                hash *= HASH_SEED;
            }
        } else {
            hash *= HASH_SEED;
        }
        // Unlike the other nullable fields, a null timestamp leaves the hash unchanged instead of
        // multiplying by 29.
        if (this.timestamp != null) {
            hash = HASH_SEED * hash + this.timestamp.hashCode();
        }
        if (this.children != null) {
            hash = HASH_SEED * hash + this.children.hashCode();
            if (tracing) {
                hash *= HASH_SEED;
            }
        } else {
            hash *= HASH_SEED;
        }
        // Folds the remaining ints and the three AlarmText strings that equals compares. Here too,
        // a null alarmText or null string throws NullPointerException.
        return HASH_SEED * (HASH_SEED * (HASH_SEED * (HASH_SEED * (HASH_SEED * (HASH_SEED * (HASH_SEED * (HASH_SEED * hash + this.state) + this.ackState) + this.reserved) + this.location) + this.version) + this.alarmText.getCause().hashCode())
                + this.alarmText.getUnit().hashCode()) + this.alarmText.getLocation().hashCode();
    }

    // Decodes the lookup strings.
    static {
        // Each pass of the outer loop turns the current encoded string into characters and XORs
        // each one with a key picked by its position modulo 5. It then interns the result and
        // stores it according to step.
        String[] names = new String[8];
        String[] target = names;
        int index = 0;
        String encoded = "";
        // Because step starts at 7, the first value goes to TEXT_TAG. The default case then fills
        // slot 0, and steps 0 to 6 fill slots 1 to 7. Step 6 ends the loop and publishes the
        // array.
        int step = 7;
        String textTag = null;
        String[] decoded = null;
        outer: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int remaining = length;
            char[] buffer = chars;
            int phase;
            // phase decides which half runs next. Phase 0 XORs one character and advances pos, and
            // phase 1 checks whether pos has reached the end. A one-character string starts with
            // the XOR half; longer strings start with the check.
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 114;
                                break;
                            case 1:
                                key = 84;
                                break;
                            case 2:
                                key = 16;
                                break;
                            case 3:
                                key = 74;
                                break;
                            default:
                                key = 42;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if (remaining != 0) {
                            break;
                        }
                        work = buffer;
                        at = remaining;
                    }
                    phase = 1;
                    continue;
                }
                if (remaining <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = names;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = names;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = names;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = names;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            target = names;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            target[index] = value;
                            target = names;
                            index = 7;
                            encoded = "";
                            step = 6;
                            continue outer;
                        case 6:
                            target[index] = value;
                            decoded = names;
                            break outer;
                        case 7:
                            textTag = value;
                            encoded = "";
                            step = -1;
                            continue outer;
                        default:
                            target[index] = value;
                            target = names;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                phase = 0;
            }
        }
        // Both statics are assigned only after the loop, so nothing reads them half-filled.
        TEXT_TAG = textTag;
        LOOKUP_NAMES = decoded;
    }

}
