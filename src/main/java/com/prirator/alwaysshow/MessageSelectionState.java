package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.MessageViewModel;

import java.io.Serializable;

/**
 * Serializable holder pairing an index with a message.
 */
public class MessageSelectionState implements Serializable {

	public int index;
	
	public MessageViewModel message;
	
}
