package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for a bring-into-view request: its bounds (producer) and the continuation resumed once they are in view. */
public class TaskEntry {
    public final Function0 producer;
    public final kotlin.coroutines.Continuation<Object> continuation;

    public TaskEntry(Function0 producer, kotlin.coroutines.Continuation<Object> continuation) {
        this.producer = producer;
        this.continuation = continuation;
    }
}
