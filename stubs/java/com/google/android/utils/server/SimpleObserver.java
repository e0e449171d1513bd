// Stand-in for the maker's utility library (not the real one), written from the app's calls.
package com.google.android.utils.server;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * An Observer and SingleObserver whose callbacks do nothing; callers override the ones they need.
 */
public class SimpleObserver<T> implements Observer<T>, SingleObserver<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
