/*
 * Common base of the message types. It holds the message id given at construction, an optional
 * MessageContext, and mutable description, inner size, timeout and unauthorized values, which
 * start as null, 0 and false. The name methods chain: toMessageString returns getMessageName,
 * which returns getTypeName, the simple class name, so a subclass can change the message text by
 * overriding any link of that chain.
 */
package com.nokia.em.bts.rp.master.message;

/**
 * The base of every message: inbound ones carry the header's message id, outbound ones their type
 */
public class BaseMessage {
	public static int counter;

	private final int messageId;
	private MessageContext context;
	private String description;
	private int innerMessageSize;
	private int msgTimeout;
	private boolean unauthorized;

	public BaseMessage(final int messageId) {
		this.messageId = messageId;
	}

	/**
	 * The one-argument constructor leaves the context null.
	 */
	public BaseMessage(final int messageId, final MessageContext context) {
		this(messageId);
		this.context = context;
	}

	public int getMessageId() {
		return messageId;
	}

	/**
	 * Gives the same value as getMessageId.
	 */
	public int getMessageType() {
		return messageId;
	}

	public String getTypeName() {
		return getClass().getSimpleName();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public String getMessageName() {
		return getTypeName();
	}

	public String toMessageString() {
		return getMessageName();
	}

	protected String formatValue(final int value) {
		return String.valueOf(value);
	}

	public int getInnerMessageSize() {
		return innerMessageSize;
	}

	public void setInnerMessageSize(final int innerMessageSize) {
		this.innerMessageSize = innerMessageSize;
	}

	public int getMsgTimeout() {
		return msgTimeout;
	}

	public void setMsgTimeout(final int msgTimeout) {
		this.msgTimeout = msgTimeout;
	}

	public boolean isUnauthorized() {
		return unauthorized;
	}

	public void setUnauthorized(final boolean unauthorized) {
		this.unauthorized = unauthorized;
	}

	public MessageContext getContext() {
		return context;
	}
}
