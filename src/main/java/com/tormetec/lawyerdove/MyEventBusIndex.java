/*
 * Maps each subscriber class to its EventBus subscriber methods, so EventBus can read the list
 * from this index and skip the reflective scan for these classes. The static block fills the
 * shared map once, when the class loads. Each entry names a method, the event type it takes and
 * the thread it runs on. getSubscriberInfo answers EventBus lookups from that map.
 */
package com.tormetec.lawyerdove;

import com.tormetec.lawyerdove.event.AddInfoEvent;
import com.tormetec.lawyerdove.event.ChangeImgEvent;
import com.tormetec.lawyerdove.event.ChangeNameEvent;
import com.tormetec.lawyerdove.event.CreateQaSuccEvent;
import com.tormetec.lawyerdove.event.LoginEvent;
import com.tormetec.lawyerdove.event.LoginOutEvent;
import com.tormetec.lawyerdove.event.NewDataEvent;
import com.tormetec.lawyerdove.event.OrderChangeEvent;
import com.tormetec.lawyerdove.event.PushStickyOrder;
import com.tormetec.lawyerdove.helper.EventBusManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; adding the same class again replaces the earlier entry.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // true tells EventBus to also check superclasses. MAIN delivers on the Android main
        // thread. EventBus resolves each method by name and event type, so renaming a handler or
        // changing its parameter without updating this list makes that lookup fail.
        putIndex(new SimpleSubscriberInfo(com.tormetec.lawyerdove.ui.activity.OrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventBus", OrderChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tormetec.lawyerdove.ui.fragment.RecommendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setEvent", CreateQaSuccEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tormetec.lawyerdove.ui.activity.OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventBus", OrderChangeEvent.class, ThreadMode.MAIN),
        }));

        // This class subscribes with its own type as the event type, so it receives only posted
        // EventBusManager objects.
        putIndex(new SimpleSubscriberInfo(com.tormetec.lawyerdove.helper.EventBusManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventBus", EventBusManager.class, ThreadMode.MAIN),
        }));

        // The only sticky entry: priority 0, delivered on the posting thread, and a
        // PushStickyOrder posted with postSticky before registration still reaches this method
        // when it registers.
        putIndex(new SimpleSubscriberInfo(com.tormetec.lawyerdove.ui.activity.MakeOrderSuccActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMoonEvents", PushStickyOrder.class, ThreadMode.POSTING, 0, true),
        }));

        // Both methods are named setEvent and differ only by event type, so each is matched to its
        // overload by parameter type.
        putIndex(new SimpleSubscriberInfo(com.tormetec.lawyerdove.ui.activity.SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setEvent", ChangeImgEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setEvent", ChangeNameEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tormetec.lawyerdove.ui.activity.SettingAvatarActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setEvent", ChangeNameEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers in one subscriber; setEvent2 is a separate method from setEvent and must
        // keep that exact name.
        putIndex(new SimpleSubscriberInfo(com.tormetec.lawyerdove.ui.fragment.MeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setEvent2", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setEvent", ChangeImgEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setEvent", ChangeNameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventBus", LoginOutEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tormetec.lawyerdove.ui.activity.HomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventBus", LoginOutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setEvent2", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tormetec.lawyerdove.ui.activity.QADetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setEvent21", NewDataEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.tormetec.lawyerdove.ui.activity.MakeServiceOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setEvent", AddInfoEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Public, so entries can be added after class loading; a class already present is overwritten.
     */
    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes not in the map give null, and EventBus then uses its usual lookup for that
        // class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
