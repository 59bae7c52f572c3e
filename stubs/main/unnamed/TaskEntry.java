package unnamed;

/** Stand-in for a bring-into-view request: its bounds (producer) and the continuation resumed once they are in view. */
public class TaskEntry {
    public final Callback0 producer;
    public final kotlin.coroutines.Continuation<Object> continuation;

    public TaskEntry(Callback0 producer, kotlin.coroutines.Continuation<Object> continuation) {
        this.producer = producer;
        this.continuation = continuation;
    }
}
