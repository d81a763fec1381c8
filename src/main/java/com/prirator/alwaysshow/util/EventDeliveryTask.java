/*
 * Carries one event to the main looper for EventDispatcher.
 */
package com.prirator.alwaysshow.util;

/**
 * Hands one posted event to the dispatcher's subscribers on the main thread.
 */
class EventDeliveryTask implements Runnable {
    final EventDispatcher dispatcher;
    final Object event;

    EventDeliveryTask(EventDispatcher dispatcher, Object event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        // Runs on the main thread, since EventDispatcher.post queued it there.
        dispatcher.deliver(event);
    }
}
