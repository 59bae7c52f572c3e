package unnamed;

/** Stand-in for a Snapshot as the apply observers receive it (they do not read it). */
public class rm1 {
}
