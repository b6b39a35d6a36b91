/*
 * Holds one current Subscription in a SequentialSubscription that b swaps. Unsubscribing this
 * object unsubscribes the current one and any set afterwards.
 */
package rx.subscriptions;

import rx.Subscription;

import rx.internal.subscriptions.SequentialSubscription;

public final class c_2 implements Subscription {
    final SequentialSubscription a = new SequentialSubscription();

    public Subscription a() {
        return this.a.current();
    }

    public void b(Subscription subscription) {
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        // update unsubscribes the subscription it displaces, so only the newest one stays live.
        this.a.update(subscription);
    }

    @Override
    public boolean isUnsubscribed() {
        return this.a.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        this.a.unsubscribe();
    }
}
