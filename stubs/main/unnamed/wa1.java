package unnamed;

/** Stand-in for the Recomposer as ComposeLambdaAdapter's case 16 reads it: c_2 its lock, u its state, h the changes queued, y the work continuation to resume (null where none waits). */
public class wa1 {
    public final Object c_2 = new Object();
    public final kotlinx.coroutines.flow.MutableStateFlow<sa1> u = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(sa1.Inactive);
    public final gx0 h = new gx0();
    public hi waiting;

    public Object y() {
        hi continuation = waiting;
        waiting = null;
        return continuation;
    }
}
