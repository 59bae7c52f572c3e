package unnamed;

/** Stand-in for Compose's MutableLongState under its `unnamed` name; the object behind it is a y31. */
public interface tw0 {
}
