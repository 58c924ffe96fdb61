package com.nokia.em.bts.rp.master.alarm;

/**
 * One child of an alarm: its type, its index and its value.
 */
public class AlarmEntry {
    private final int type;
    private final int index;
    private final int value;

    public AlarmEntry(int type, int index, int value) {
        this.type = type;
        this.index = index;
        this.value = value;
    }

    public int getType() {
        return this.type;
    }

    public int getIndex() {
        return this.index;
    }

    public int getValue() {
        return this.value;
    }

    // AlarmRecord hashes its list of children: entries with the same values hash alike
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AlarmEntry)) {
            return false;
        }
        AlarmEntry entry = (AlarmEntry) object;
        return this.type == entry.type && this.index == entry.index && this.value == entry.value;
    }

    @Override
    public int hashCode() {
        return 29 * (29 * this.type + this.index) + this.value;
    }

}
