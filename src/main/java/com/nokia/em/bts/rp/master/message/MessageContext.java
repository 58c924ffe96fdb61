package com.nokia.em.bts.rp.master.message;

/**
 * The caller's context, handed to an outbound message and kept by it
 */
public interface MessageContext {
}
