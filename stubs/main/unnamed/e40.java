package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

/** Stand-in for the R8-merged holder e40: K is produceState(initialValue, producer). */
public final class e40 {
    private e40() {
    }

    public static lp1<Object> K(mn composer, s90 producer, Object initialValue) {
        State<Object> state = SnapshotStateKt.produceState(initialValue,
                (scope, continuation) -> producer.invoke(new b91(scope), xq.of(continuation)), ka0.real(composer), 0);
        // A getter bound to the state is returned in place of the State object that produceState
        // gives.
        return state::getValue;
    }
}
