/*
 * Keeps one shared subscriber list and matches events to subscribers by reflection at delivery
 * time. post decides the thread, and deliver walks the list and calls each subscriber's matching
 * handler. Nothing is checked at register time: a subscriber without a fitting onEventMainThread
 * is simply skipped. A handler that throws is logged, and delivery to the others goes on.
 */
package com.prirator.alwaysshow.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one event bus. A subscriber receives an event through its public method
 * onEventMainThread(T) whose parameter type accepts the event; the call is made on the main
 * thread. Events may be posted from any thread: off the main thread they are handed to the main
 * looper, on it they are delivered at once.
 */
public class EventDispatcher {
    private static final String HANDLER_METHOD_NAME = "onEventMainThread";

    private static final EventDispatcher defaultInstance = new EventDispatcher();

    /**
     * Copy-on-write, so register and unregister never disturb a delivery loop already running over
     * its snapshot; a subscriber unregistered by an earlier handler still receives the current
     * event.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventDispatcher getDefault() {
        return defaultInstance;
    }

    /**
     * Same instance as getDefault.
     */
    public static EventDispatcher getInstance() {
        return defaultInstance;
    }

    /**
     * A subscriber already registered is not added twice.
     */
    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread, delivery is synchronous, so every handler has run before post
            // returns.
            deliver(event);
        } else {
            mainHandler.post(new EventDeliveryTask(this, event));
        }
    }

    /**
     * Runs on the main thread. Goes to the subscribers registered at this moment, so one that
     * unregistered after the post gets nothing.
     */
    void deliver(Object event) {
        for (Object subscriber : subscribers) {
            // The handler is looked up by the event's runtime class on every delivery; a method
            // taking a supertype such as Object also matches.
            Method method = findHandlerMethod(subscriber.getClass(), event.getClass());
            if (method == null) {
                continue;
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Logger.errorWithThrowable("Could not deliver " + event.getClass().getName() + " to "
                        + subscriber.getClass().getName(), e.getCause());
            } catch (IllegalAccessException e) {
                Logger.errorWithThrowable("Could not deliver " + event.getClass().getName() + " to "
                        + subscriber.getClass().getName(), e);
            }
        }
    }

    private static Method findHandlerMethod(Class<?> subscriberType, Class<?> eventType) {
        // Only the first fitting method is used, and getMethods returns methods in no set order,
        // so a subscriber with two fitting overloads gets one of them.
        for (Method method : subscriberType.getMethods()) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (method.getName().equals(HANDLER_METHOD_NAME) && parameterTypes.length == 1
                    && parameterTypes[0].isAssignableFrom(eventType)) {
                // The method is public, but its class may not be.
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }
}
