package unnamed;

import androidx.compose.runtime.MutableLongState;

/** Stand-in for SnapshotMutableLongStateImpl: holds the runtime's; h reads the value, i sets it. */
public final class y31 implements tw0 {
    private final MutableLongState real;

    y31(MutableLongState real) {
        this.real = real;
    }

    public long h() {
        return real.getLongValue();
    }

    public void i(long value) {
        real.setLongValue(value);
    }
}
