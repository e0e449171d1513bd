/*
 * Wraps the event name and its argument in a MessageEvent and posts it on EventBus's default
 * instance, where any registered subscriber receives it.
 */
package unnamed;

import com.google.android.utils.bus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a list row's event (such as "like" or "setting") with its argument on the default bus.
 */
public final class ItemEvents {

    private ItemEvents() {
    }

    public static void post(String name, Object arg) {
        EventBus.getDefault().post(new MessageEvent(name, arg));
    }
}
