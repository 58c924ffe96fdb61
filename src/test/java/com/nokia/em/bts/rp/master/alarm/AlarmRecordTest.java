/*
 * Checks that an AlarmRecord built from a NodeAlarmMessage carries the values of the alarm XML,
 * gives defaults for absent ones, compares by value, and flags long descriptions. Most tests build
 * their records through the record helper, from the ALARM text or from a variant of it.
 */
package com.nokia.em.bts.rp.master.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.nokia.em.bts.rp.master.message.NodeAlarmMessage;

public class AlarmRecordTest {

    /**
     * Covers every field that NodeAlarmMessage reads. location appears both at the root, as 6, and
     * inside alarmText, as cabinet, and each is read from its own level.
     */
    private static final String ALARM = "<alarm><alarmCode>7001</alarmCode><sourceUnit>2</sourceUnit>"
            + "<alarmGroup>3</alarmGroup><probableCause>4</probableCause><severityLevel>5</severityLevel>"
            + "<alarmName>LINK DOWN</alarmName><description>Link is down</description>"
            + "<alarmText><cause>fibre</cause><unit>RF</unit><location>cabinet</location><title>Link</title></alarmText>"
            + "<attributes><cell>12</cell></attributes><extras><site>north</site></extras>"
            + "<timestamp>2026-12-17T10:00:00</timestamp><state>1</state><ackState>0</ackState>"
            + "<reserved>9</reserved><location>6</location><sequence>77</sequence><priority>2</priority>"
            + "<systemName>BTS-1</systemName><subtype>3</subtype><owner>ops</owner><flags>8</flags>"
            + "<children><entry type=\"1\" index=\"0\" value=\"10\"/><entry type=\"1\" index=\"1\" value=\"11\"/></children>"
            + "<version>2</version></alarm>";

    private static AlarmRecord record(String xml) throws Exception {
        return new AlarmRecord(new NodeAlarmMessage(1, xml));
    }

    @Test
    public void recordHoldsWhatTheAlarmTextGave() throws Exception {
        AlarmRecord record = record(ALARM);
        // The expected values follow the order of the getters listed below, from 7001 for
        // alarmCode to 2 for version.
        assertEquals(Arrays.asList(7001, 2, 3, 4, 5, 1, 0, 9, 6, 77, 2, 3, 8, 2),
                Arrays.asList(record.getAlarmCode(), record.getSourceUnit(), record.getAlarmGroup(),
                        record.getProbableCause(), record.getSeverityLevel(), record.getState(), record.getAckState(),
                        record.getReserved(), record.getLocation(), record.getSequence(), record.getPriority(),
                        record.getSubtype(), record.getFlags(), record.getVersion()));
        assertEquals(Arrays.asList("LINK DOWN", "Link is down", "2026-12-17T10:00:00", "BTS-1", "ops"),
                Arrays.asList(record.getAlarmName(), record.getDescription(), record.getTimestamp(),
                        record.getSystemName(), record.getOwner()));
        AlarmText text = record.getAlarmText();
        // ALARM has no remedy element, yet getRemedy is expected to give an empty string, not
        // null.
        assertEquals(Arrays.asList("fibre", "RF", "cabinet", "Link", ""),
                Arrays.asList(text.getCause(), text.getUnit(), text.getLocation(), text.getTitle(), text.getRemedy()));
        assertEquals("12", record.getAttribute("cell"));
        assertEquals("north", record.getExtra("site"));
        assertEquals(Arrays.asList(new AlarmEntry(1, 0, 10), new AlarmEntry(1, 1, 11)), record.getChildren());
    }

    @Test
    public void absentValuesAreDefaulted() throws Exception {
        // An empty root element gives -1 for ints and null for strings and attributes, while an
        // absent AlarmText field is an empty string and extras and children are empty.
        AlarmRecord record = record("<alarm/>");
        assertEquals(-1, record.getAlarmCode());
        assertEquals(-1, record.getVersion());
        assertNull(record.getAlarmName());
        assertNull(record.getDescription());
        assertEquals("", record.getAlarmText().getCause());
        assertNull(record.getAttribute("cell"));
        assertTrue(record.getExtras().isEmpty());
        assertTrue(record.getChildren().isEmpty());
    }

    @Test
    public void recordsCompareByTheirValues() throws Exception {
        assertEquals(record(ALARM), record(ALARM));
        assertEquals(record(ALARM).hashCode(), record(ALARM).hashCode());
        // Each pair swaps one value in a different part of the XML: a root int, a root string, an
        // attributes entry, a children entry and an alarmText field. Record equality must
        // therefore cover all of them, and the new text serves as the failure message.
        for (String[] change : new String[][] { { "<flags>8", "<flags>9" }, { "<owner>ops", "<owner>dev" },
                { "<cell>12", "<cell>13" }, { "value=\"11\"", "value=\"12\"" }, { "<cause>fibre", "<cause>power" } }) {
            assertNotEquals(change[1], record(ALARM), record(ALARM.replace(change[0], change[1])));
        }
    }

    @Test
    public void descriptionIsLongPast19Characters() {
        // The no-argument constructor gives a record without an alarm, whose description can then
        // be set directly.
        AlarmRecord record = new AlarmRecord();
        // 20 characters count as long and 19 do not, and a null description is not long.
        record.setDescription("12345678901234567890");
        assertTrue(record.isDescriptionLong());
        record.setDescription("1234567890123456789");
        assertFalse(record.isDescriptionLong());
        record.setDescription(null);
        assertFalse(record.isDescriptionLong());
    }

    @Test
    public void defaultRecordsAreEqual() {
        assertEquals(new AlarmRecord(), new AlarmRecord());
        assertEquals(new AlarmRecord().hashCode(), new AlarmRecord().hashCode());
    }
}
