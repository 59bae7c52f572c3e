package unnamed;

/** Stand-in for the provider that ZeroArgTask's case 6 hands its effect. */
public class Provider {
}
