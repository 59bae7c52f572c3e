package unnamed;

/** Stand-in for the scatter tables' empty metadata. */
public class TableDefaults {
    public static final long[] METADATA = {0x8080808080808080L, -1L};
}
