/*
 * Receives only the values ResponseSubscriber lets through; it gets no error or completion signal.
 */
package com.torlavan.punch.api;

public interface ResultCallback<T> {

    void onNext(T result);
}
