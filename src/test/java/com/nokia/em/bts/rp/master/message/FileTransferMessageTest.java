/*
 * Checks the message string of FileTransferMessage for three constructors, each given the same
 * entry with source, destination, type and password set. Each expected string starts with those
 * four values and 4, then ends with src and 30, with 2, or with nothing more.
 */
package com.nokia.em.bts.rp.master.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferEntry;

public class FileTransferMessageTest {

	private static FileTransferEntry entry() {
		FileTransferEntry entry = new FileTransferEntry();
		entry.setSource("src");
		entry.setDestination("dst");
		entry.setType("bin");
		entry.setPassword("pw".toCharArray());
		return entry;
	}

	@Test
	public void requestCarriesEntryIndexAndTimeoutOrRepeat() {
		assertEquals("srcdstbinpw4", new FileTransferMessage(9, entry(), 4).toMessageString());
		assertEquals("srcdstbinpw4src30", new FileTransferMessage(9, entry(), 4, 30L).toMessageString());
		assertEquals("srcdstbinpw42", new FileTransferMessage(9, entry(), 4, 2).toMessageString());
	}
}
