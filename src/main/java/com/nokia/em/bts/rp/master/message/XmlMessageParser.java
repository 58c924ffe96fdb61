/*
 * Turns the body of a server message into one of the BaseMessage subtypes by parsing it as XML.
 * The constructor builds one non-validating DocumentBuilder that will not fetch external entities,
 * external DTDs or XIncludes, and whose error callbacks do nothing. parse() checks the root tag
 * and reads the message number, inner size and timeout from a header child. It then maps the first
 * child whose tag it recognises to a message class, and sets the header values and an unauthorised
 * flag on that message. All tag names and log texts come from lookupStrings, which the static
 * initializer fills through decode() when the class loads.
 */
package com.nokia.em.bts.rp.master.message;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import com.nokia.em.bts.rp.master.connection.MessageParser;
import com.nokia.em.bts.rp.master.connection.ServerMessage;

/**
 * Every call shares the one DocumentBuilder held here, and DocumentBuilder is not thread-safe, so
 * parse() is synchronized.
 */
public class XmlMessageParser implements MessageParser {

	/**
	 * Stays null if the factory rejects a feature in the constructor; parse() then fails with a
	 * NullPointerException, which the generic handler turns into an InstantiationException.
	 */
	private DocumentBuilder parser;
	/**
	 * The empty callbacks drop warnings and recoverable errors without reporting them; a fatal
	 * error still reaches parse() as a thrown SAXParseException.
	 */
	private final ErrorHandler errorHandler = new ErrorHandler() {

		@Override
		public void error(SAXParseException exception) {
		}

		@Override
		public void fatalError(SAXParseException exception) {
		}

		@Override
		public void warning(SAXParseException exception) {
		}

	};

	private final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Creates the parser instance
	 */
	public XmlMessageParser() {
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		documentBuilderFactory.setValidating(false);
		try {
			// Received messages must not pull in external general or parameter entities, nor an external DTD
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// XInclude processing and entity-reference expansion are turned off too, so a parsed
			// tree keeps entity-reference nodes instead of their replacement text.
			documentBuilderFactory.setXIncludeAware(false);
			documentBuilderFactory.setExpandEntityReferences(false);
			parser = documentBuilderFactory.newDocumentBuilder();
			parser.setErrorHandler(errorHandler);
		} catch (ParserConfigurationException e) {
			// setFeature throws ParserConfigurationException for an unsupported feature, which
			// skips building the parser and leaves it null.
			logger.error(lookupStrings[37], e);
		}
	}

	/**
	 * Parse the received xml message
	 * 
	 * @param message
	 *            the message to be parsed
	 * @return the base message holding the parsed message
	 * @throws InstantiationException
	 *             if the message cannot be parsed
	 */
	@Override
	public synchronized BaseMessage parse(ServerMessage message) throws InstantiationException {
		BaseMessage retVal = null;

		// The three header values start at zero; if the message number is still zero when a body
		// element is recognised, the parse is rejected below.
		int msgId = 0;
		int innerMessageSize = 0;
		int msgTimeout = 0;

		try {
			// The body is turned into bytes with the platform default charset before the parser
			// reads it.
			String messageString = message.getBody();
			// Acquiring the document
			Document doc = parser.parse(new ByteArrayInputStream(messageString.getBytes()));
			// Acquiring the document element from the document
			Element docElement = doc.getDocumentElement();
			// Checking the tag of the document element
			if (docElement.getNodeName().compareTo(lookupStrings[28]) == 0) {
				// Getting the list of the child nodes of it
				NodeList childList = docElement.getChildNodes();
				// Parsing each child node
				for (int i = 0; i < childList.getLength(); i++) {
					// The header must come before the body element, because the loop returns on
					// the first recognised body child. With children header then body, msgId is
					// set first; with the order reversed, msgId is still 0 and the message is
					// rejected.
					if (childList.item(i).getNodeName().compareTo(lookupStrings[4]) == 0) {
						NodeList headerElementList = childList.item(i).getChildNodes();
						// Each matching header child needs a text first child holding a decimal
						// number; a missing text node or a non-numeric value throws, and the
						// generic handler turns that into an InstantiationException.
						for (int j = 0; j < headerElementList.getLength(); j++) {
							// Checking the node name
							// Acquiring the message number
							if (headerElementList.item(j).getNodeName().compareTo(lookupStrings[19]) == 0) {
								// Converting string into integer and
								// retrieving the message number
								msgId = Integer.parseInt(headerElementList.item(j).getFirstChild().getNodeValue()
										.trim());
							}
							// Getting the inner message size
							else if (headerElementList.item(j).getNodeName().compareTo(lookupStrings[5]) == 0) {
								innerMessageSize = Integer.parseInt(headerElementList.item(j).getFirstChild()
										.getNodeValue().trim());
							}
							// Getting the message timeout
							else if (headerElementList.item(j).getNodeName().compareTo(lookupStrings[21]) == 0) {
								msgTimeout = Integer.parseInt(headerElementList.item(j).getFirstChild().getNodeValue()
										.trim());
							}
						}
						// The message consists of the header only
						if (childList.getLength() == 1) {
							// getChildNodes also counts whitespace text nodes, so this holds only
							// when the header is the root's only child with no whitespace around
							// it.
							retVal = new HeaderOnlyMessage(msgId);
						}
					}
					// checking node name for the inner message type to be
					// returned
					else {
						// Any child other than the header is matched against the known body tags
						// in turn; each branch passes the message number read so far and the DOM
						// node itself to the constructor.
						String childNodeName = childList.item(i).getNodeName();
						Node currentNode = childList.item(i);
						if (childNodeName.compareTo(lookupStrings[10]) == 0) {
							retVal = new NodeValueMessage(msgId, currentNode);

						} else if (childNodeName.compareTo(lookupStrings[9]) == 0) {
							retVal = new NodeResponseMessage(msgId, currentNode);
						} else if (childNodeName.compareTo(lookupStrings[23]) == 0) {
							retVal = new FileListMessage(msgId, currentNode);
						} else if (lookupStrings[6].equals(childNodeName)) {
							retVal = new ConfigResponse(msgId, currentNode);
						} else if (lookupStrings[1].equals(childNodeName)) {
							retVal = new ResultMessage(msgId, currentNode);
						} else if (lookupStrings[12].equals(childNodeName)) {
							retVal = new StatusMessage(msgId, currentNode);
						} else if (lookupStrings[31].equals(childNodeName)) {
							retVal = new ElementTagMessage(msgId, currentNode);
						} else if (lookupStrings[17].equals(childNodeName)) {
							retVal = new EntryArrayMessage(msgId, currentNode);
						} else if (lookupStrings[29].equals(childNodeName)) {
							retVal = new EntryListMessage(msgId, currentNode);
						} else if (lookupStrings[16].equals(childNodeName)) {
							retVal = new ElementValueMessage(msgId, currentNode);
						} else if (lookupStrings[13].equals(childNodeName)) {
							retVal = new NodeReplyMessage(msgId, currentNode);
						} else if (lookupStrings[8].equals(childNodeName)) {
							retVal = new NodeContentMessage(msgId, currentNode);
						} else if (lookupStrings[18].equals(childNodeName)) {
							retVal = new NodeDataMessage(msgId, currentNode);
						} else if (lookupStrings[27].equals(childNodeName)) {
							retVal = new FileTransferMessage(msgId, currentNode);
						} else if (lookupStrings[34].equals(childNodeName)) {
							retVal = new NodeRequestMessage(msgId, currentNode);
						} else if (lookupStrings[14].equals(childNodeName) || lookupStrings[22].equals(childNodeName)) {
							retVal = new GenericNodeMessage(msgId, currentNode);
						} else if (lookupStrings[20].equals(childNodeName)) {
							// Only the message number is kept here; the node is not passed on.
							retVal = new IndexOnlyMessage(msgId);
						} else {
							// Unrecognised children, including whitespace text nodes named
							// "#text", are logged at trace level and skipped, and the loop moves
							// on to the next child.
							logger.trace(lookupStrings[15] + childNodeName + lookupStrings[33]);
						}
					}

					// The first recognised message is returned, provided the
					// header delivered a valid message number
					if (retVal != null) {
						if (msgId > 0) {
							retVal.setInnerMessageSize(innerMessageSize);
							retVal.setMsgTimeout(msgTimeout);
							// A 401 response code marks the returned message as unauthorised, but
							// the parsed content is still returned.
							retVal.setUnauthorized(message.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED);
							return retVal;
						}
						logger.error(lookupStrings[32]);
						// This exception is thrown inside the try, so the generic Exception
						// handler below catches it, logs again and rethrows it wrapped in a new
						// InstantiationException.
						throw new InstantiationException(lookupStrings[0]);
					}
				}
			}
		} catch (SAXParseException e) {
			// This handler must come before the SAXException one, because Java rejects a subclass
			// handler placed after its superclass.
			int lineNumber = e.getLineNumber();
			String systemId = e.getSystemId();
			String errorMsg = lookupStrings[30] + lineNumber + lookupStrings[36] + systemId;
			logger.error(lookupStrings[26] + errorMsg);
			throw new InstantiationException(lookupStrings[25] + e + "");
		} catch (SAXException e) {
			logger.error(lookupStrings[24], e);
			throw new InstantiationException(lookupStrings[35] + e + "");
		} catch (Exception e) {
			logger.error(lookupStrings[7], e);
			throw new InstantiationException(lookupStrings[3] + e + "");
		} catch (Throwable e) {
			// Errors such as OutOfMemoryError also end up as an InstantiationException here.
			logger.error(lookupStrings[2], e);
			throw new InstantiationException(lookupStrings[11] + e + "");
		}
		// Reached with null when the root tag does not match or no child tag is recognised.
		return retVal;
	}

	static {
		// Runs once when the class loads; Java allows these static finals to be assigned here even
		// though they are declared further down.
		hostKey = decode("");
		portKey = decode("");
		typeKey = decode("");
		sizeKey = decode("");
		timeoutKey = decode("");
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// Sized for the 38 encoded entries, which gives indices 0 to 37, the range the code uses;
		// adding an entry without growing this array would throw during class initialisation.
		String[] decoded = new String[38];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		lookupStrings = decoded;
	}

	/**
	 * Decodes a string stored XOR-encoded with a repeating five-value key
	 */
	private static String decode(String encoded) {
		// toCharArray returns a fresh array, so the characters can be changed in place without
		// touching the input string.
		char[] chars = encoded.toCharArray();
		int position = 0;
		while (position < chars.length) {
			int key;
			// The key repeats every five characters, for example position 7 gives 7 % 5 = 2 and
			// key 33, and position 10 gives key 99. XOR with the same key sequence undoes itself,
			// so this routine also produces the encoded form.
			switch (position % 5) {
			case 0:
				key = 99;
				break;
			case 1:
				key = 14;
				break;
			case 2:
				key = 33;
				break;
			case 3:
				key = 19;
				break;
			default:
				key = 87;
				break;
			}
			chars[position] = (char) (chars[position] ^ key);
			position++;
		}
		// The result is interned, so equal decoded strings share one instance.
		return new String(chars).intern();
	}

	private static final String timeoutKey;
	private static final String sizeKey;
	private static final String hostKey;
	private static final String portKey;

	private static final String typeKey;
	private static final String[] lookupStrings;
}
