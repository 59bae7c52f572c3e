package unnamed;

/** Stand-in for the content that ZeroArgTask's case 6 resolves lazily. */
public class Content {
}
