package unnamed;

/** Stand-in for the runtime's RememberManager as ComposeLambdaAdapter's case 5 fills it: h the nodes' lifecycle callbacks (made on first use), f the order they were met in, e a remembered observer forgotten. */
public class cc1 {
    public gx0 h;
    public final Order f = new Order();
    public final java.util.List<pa0> forgotten = new java.util.ArrayList<>();

    public void e(pa0 observer) {
        forgotten.add(observer);
    }

    /** The callbacks in the order met: b adds one. */
    public static final class Order {
        public final java.util.List<Object> items = new java.util.ArrayList<>();

        public void b(Object item) {
            items.add(item);
        }
    }
}
