package com.tormetec.lawyerdove.helper;

import com.tormetec.lawyerdove.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Sets up the app's event bus and registers its subscribers.
 */
public final class EventBusManager {

    /**
     * Installs the default bus, with the app's index of subscriber methods, before any screen
     * registers; a bus installed before is kept.
     */
    public static void init() {
        try {
            // The generated index lets the bus find subscriber methods without reflection.
            EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // The application was created again in the same process and its bus stays.
        }
    }

    /** Registers a subscriber once; one with no subscriber method is left out. */
    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // Registering the same subscriber twice throws in EventBus, so a repeat call returns here
        // instead.
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // The class has no @Subscribe method: there is nothing to deliver to it.
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
