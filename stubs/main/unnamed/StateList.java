package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.AbstractList;

/** Stand-in for Compose's SnapshotStateList: a list whose reads and writes go through the runtime's. */
public final class StateList<E> extends AbstractList<E> {
    /**
     * addAll here adds one element at a time; SnapshotStateList's addAll makes one write.
     */
    private final SnapshotStateList<E> real = new SnapshotStateList<>();

    @Override
    public E get(int index) {
        return real.get(index);
    }

    @Override
    public int size() {
        return real.size();
    }

    @Override
    public E set(int index, E element) {
        return real.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        real.add(index, element);
    }

    @Override
    public E remove(int index) {
        return real.remove(index);
    }

    @Override
    public void clear() {
        real.clear();
    }
}
