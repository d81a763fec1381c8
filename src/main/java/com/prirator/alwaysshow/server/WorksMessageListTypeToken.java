/*
 * Captures the generic type ArrayList<MessageViewModel> through its superclass, so getType()
 * returns it whole; each instance also holds the ServerApi passed in.
 */
package com.prirator.alwaysshow.server;

import com.google.common.reflect.TypeToken;
import com.prirator.alwaysshow.entity.MessageViewModel;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<MessageViewModel> at runtime, which erasure would drop.
 */
class WorksMessageListTypeToken extends TypeToken<ArrayList<MessageViewModel>> {
	final ServerApi owner;
	
	WorksMessageListTypeToken(ServerApi inOwner) {
		owner = inOwner;
	}
}
