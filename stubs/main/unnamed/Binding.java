package unnamed;

/** Stand-in for the binding of an observer to content (ZeroArgTask's case 6). */
public class Binding {
    public final Watcher watcher;
    public final Content content;

    public Binding(Watcher watcher, Content content) {
        this.watcher = watcher;
        this.content = content;
    }
}
