/*
 * Passes each item to the wrapped consumer, and its exceptions propagate unchanged.
 */
package io.reactivex.functions;

public class TryCatchConsumer<T> implements Consumer<T> {


    public Consumer<T> consumer;

    public TryCatchConsumer(Consumer<T> t) {
        consumer = t;
    }

    @Override
    public void accept(T t) throws Exception {
        consumer.accept(t);
    }
}
