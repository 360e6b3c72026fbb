package com.fendanix.lorrania.start.kit.common.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus (EventBus's default instance).
 */
public class EventBusProvider {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
