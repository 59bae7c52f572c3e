package unnamed;

/** Stand-in for a registration in a view tree's registry (ZeroArgTask's last case removes it). */
public class Registration {
}
