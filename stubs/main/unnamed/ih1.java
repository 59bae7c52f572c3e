package unnamed;

/** Stand-in for a scrollable node as ComposeLambdaAdapter's case 1 reads it: the scope it launches in. */
public interface ih1 {
    kotlinx.coroutines.CoroutineScope getCoroutineScope();
}
