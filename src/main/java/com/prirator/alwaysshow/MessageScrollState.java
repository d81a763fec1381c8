package com.prirator.alwaysshow;

import java.io.Serializable;

/**
 * What MessageActivity opens: the message type, the work or user id, the chapter id and the
 * message count. Serializable, so instances can be written with Java serialization.
 */
public class MessageScrollState implements Serializable {

	public long targetId;
	
	public long chapterId;
	
	public int messageType;
	
	public int messageCount;
	
}
