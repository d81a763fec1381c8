package com.prirator.alwaysshow;

import java.io.Serializable;

/**
 * Serializable, so instances can be written with Java serialization.
 */
public class MessageScrollState implements Serializable {

	public long time;
	
	public long offset;
	
	public int position;
	
	public int count;
	
}
