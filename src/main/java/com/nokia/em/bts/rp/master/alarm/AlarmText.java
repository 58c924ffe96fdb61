/*
 * Holds ten free-text strings about an alarm, with plain getters and setters and no checks. The
 * no-arg constructor takes its defaults from LOOKUP_KEYS, which the static initializer fills.
 * AlarmRecord's no-arg constructor creates one this way, and AlarmRecord's equals and hashCode
 * read its cause, unit and location.
 */
package com.nokia.em.bts.rp.master.alarm;

public class AlarmText {
    private String title;
    private String type;
    private String cause;
    private String unit;
    private String group;
    private String notes;
    private String status;
    private String location;
    private String remedy;
    private String detail;
    /**
     * Ten strings filled once by the static initializer and then used only as defaults by the
     * no-arg constructor.
     */
    private static final String[] LOOKUP_KEYS;
    /**
     * Every parameter is a String, so passing arguments out of order still compiles. Each argument
     * is assigned by name, whatever order the assignments are written in.
     */
    public AlarmText(String title, String type, String cause, String unit, String group, String notes, String status, String location, String remedy, String detail) {
        this.title = title;
        this.type = type;
        this.cause = cause;
        this.unit = unit;
        this.group = group;
        this.status = status;
        this.location = location;
        this.remedy = remedy;
        this.notes = notes;
        this.detail = detail;
    }

    /**
     * The slots do not follow the parameter order: title 0, type 6, cause 1, unit 5, group 8,
     * notes 7, status 9, location 2, remedy 3, detail 4.
     */
    public AlarmText() {
        this(LOOKUP_KEYS[0], LOOKUP_KEYS[6], LOOKUP_KEYS[1], LOOKUP_KEYS[5], LOOKUP_KEYS[8], LOOKUP_KEYS[7], LOOKUP_KEYS[9], LOOKUP_KEYS[2], LOOKUP_KEYS[3], LOOKUP_KEYS[4]);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * AlarmRecord's equals and hashCode call methods on this value, so setting it to null makes
     * them throw.
     */
    public String getCause() {
        return this.cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getUnit() {
        return this.unit;
    }

    /**
     * Unit is also read by AlarmRecord's equals and hashCode, so setting it to null makes them
     * throw.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGroup() {
        return this.group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLocation() {
        return this.location;
    }

    /**
     * Location is the third string AlarmRecord compares and hashes; setting it to null makes those
     * calls throw.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public String getRemedy() {
        return this.remedy;
    }

    public void setRemedy(String remedy) {
        this.remedy = remedy;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    // Decodes the lookup strings.
    static {
        // Works like AlarmRecord's initializer but with its own five-key cycle. Step starts at -1,
        // so the default case fills slot 0 first, then steps 0 to 8 fill slots 1 to 9 in turn, and
        // step 8 ends the loop.
        String[] keys = new String[10];
        String[] target = keys;
        int index = 0;
        String encoded = "";
        int step = -1;
        String[] decoded = null;
        outer: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int remaining = length;
            char[] buffer = chars;
            int phase;
            // As in AlarmRecord, only a one-character string enters the XOR half first. After that
            // the two halves alternate until pos reaches the string's length.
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
                                key = 99;
                                break;
                            case 1:
                                key = 2;
                                break;
                            case 2:
                                key = 111;
                                break;
                            case 3:
                                key = 18;
                                break;
                            default:
                                key = 55;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        // A nonzero length breaks out after one character, so each time phase 0
                        // runs it XORs exactly one character.
                        if (remaining != 0) {
                            break;
                        }
                        work = buffer;
                        at = remaining;
                    }
                    phase = 1;
                    continue;
                }
                // Once every character has been processed, the string is interned and stored in
                // the current slot, and the step advances to the next slot.
                if (remaining <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = keys;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = keys;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = keys;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = keys;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            target = keys;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            target[index] = value;
                            target = keys;
                            index = 7;
                            encoded = "";
                            step = 6;
                            continue outer;
                        case 6:
                            target[index] = value;
                            target = keys;
                            index = 8;
                            encoded = "";
                            step = 7;
                            continue outer;
                        case 7:
                            target[index] = value;
                            target = keys;
                            index = 9;
                            encoded = "";
                            step = 8;
                            continue outer;
                        case 8:
                            target[index] = value;
                            decoded = keys;
                            break outer;
                        default:
                            target[index] = value;
                            target = keys;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                phase = 0;
            }
        }
        // Assigned after the loop ends, so the constructors only ever see the full array.
        LOOKUP_KEYS = decoded;
    }

}
