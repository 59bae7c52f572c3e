package unnamed;

/** Stand-in for CoroutineScope under its `unnamed` name, as a producer's receiver (see b91). */
public interface a91 {
}
