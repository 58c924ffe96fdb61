/*
 * Checks XmlMessageParser on three answers. Text that is not well-formed must throw
 * InstantiationException. A well-formed message parses to null, with or without a DOCTYPE that
 * names an external DTD file which does not exist.
 */
package com.nokia.em.bts.rp.master.message;

import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.nokia.em.bts.rp.master.connection.ServerMessage;

public class XmlMessageParserTest {

	@Test(expected = InstantiationException.class)
	public void refusesTextThatIsNotWellFormed() throws Exception {
		new XmlMessageParser().parse(new ServerMessage("<message><header>", 200));
	}

	@Test
	public void wellFormedMessageMatchesNoBlankTagName() throws Exception {
		assertNull(new XmlMessageParser().parse(new ServerMessage("<message><header><id>3</id></header></message>", 200)));
	}

	@Test
	public void externalDtdIsNotLoaded() throws Exception {
		assertNull(new XmlMessageParser().parse(new ServerMessage(
				"<!DOCTYPE message SYSTEM \"file:///nonexistent/message.dtd\"><message><header><id>3</id></header></message>", 200)));
	}
}
