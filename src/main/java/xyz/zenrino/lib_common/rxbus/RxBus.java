/*
 * One serialized PublishSubject carries every message, so a single bus serves unrelated event
 * kinds. Each subscriber's stream filters by code, then by type, then casts. Subscribers receive
 * only messages posted after they subscribe.
 */
package xyz.zenrino.lib_common.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus. Each event travels with a code (see RxConstants), and subscribers see
 * only the events of their code whose object is of the type they ask for.
 */
public class RxBus {
    /**
     * volatile lets the double-checked creation in getDefault publish a fully built instance to
     * other threads.
     */
    private static volatile RxBus sDefault;
    /**
     * toSerialized lets postWithCode be called from several threads at once.
     */
    private final Subject<Message> mBus = PublishSubject.<Message>create().toSerialized();

    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void postWithCode(int code, Object o) {
        mBus.onNext(new Message(code, o));
    }

    public <T> Observable<T> toObservableWithCode(int code, Class<T> eventType) {
        // A null object never passes isInstance, so posting null reaches no subscriber.
        return mBus.filter(message -> message.code == code && eventType.isInstance(message.object))
                .map(message -> eventType.cast(message.object));
    }

    private static class Message {
        final int code;
        final Object object;

        Message(int code, Object object) {
            this.code = code;
            this.object = object;
        }
    }
}
