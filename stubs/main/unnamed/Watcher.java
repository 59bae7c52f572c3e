package unnamed;

/** Stand-in for the observer that ZeroArgTask's case 6 binds its content to. */
public class Watcher {
}
