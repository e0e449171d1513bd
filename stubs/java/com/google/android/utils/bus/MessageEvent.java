// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.bus;

/**
 * An event on the EventBus; args[0] usually names it.
 */
public class MessageEvent {
    public Object[] args;

    public MessageEvent(Object... args) {
        this.args = args;
    }
}
