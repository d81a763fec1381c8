package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.MessageViewModel;

import java.io.Serializable;

/**
 * Serializable holder pairing a message type with a message.
 */
public class MessageSelectionState implements Serializable {

	public int messageType;
	
	public MessageViewModel message;
	
}
