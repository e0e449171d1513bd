// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.base;

/**
 * Hands a result back to the caller.
 */
public interface OnDataTransfer<T> {
    void onTransfer(T data);
}
