/*
 * Checks how several inbound message types handle a DOM node. An unknown child element is refused
 * with InstantiationException, a node that holds only text is accepted with default values, and a
 * reply without its result element gives 34 from each of four types. The node helper parses a
 * string and returns its document element.
 */
package com.nokia.em.bts.rp.master.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;

public class InboundMessageTest {

	private static Node node(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
	}

	@Test
	public void unknownElementChildIsRefused() throws Exception {
		try {
			new NodeValueMessage(5, node("<value><unknown>1</unknown></value>"));
			// fail is reached only if the constructor returns, so each try passes only when
			// InstantiationException is thrown.
			fail();
		} catch (InstantiationException expected) {
		}
		try {
			new EntryListMessage(5, node("<list><unknown>1</unknown></list>"));
			fail();
		} catch (InstantiationException expected) {
		}
	}

	@Test
	public void textOnlyNodeIsTaken() throws Exception {
		NodeValueMessage value = new NodeValueMessage(5, node("<value>text</value>"));
		assertTrue(value.isDefaulted());
		assertEquals(-1, value.getCode());
		assertEquals("NodeValueMessage55", value.getDescription());
		assertTrue(new EntryListMessage(5, node("<list>text</list>")).getEntries().isEmpty());
	}

	@Test
	public void missingResultElementGives34() throws Exception {
		Node node = node("<reply><other>1</other></reply>");
		assertEquals(34, new ConfigResponse(1, node).getResultCode());
		assertEquals(34, new ResultMessage(1, node).getStatus());
		assertEquals(34, new StatusMessage(1, node).getStatus());
		assertEquals(34, new ElementTagMessage(1, node).getCode());
	}
}
