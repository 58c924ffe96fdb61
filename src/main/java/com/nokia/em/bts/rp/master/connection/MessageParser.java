package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.rp.master.message.BaseMessage;

/**
 * Turns what the station answered into a typed message
 */
public interface MessageParser {

	BaseMessage parse(ServerMessage message) throws InstantiationException;
}
