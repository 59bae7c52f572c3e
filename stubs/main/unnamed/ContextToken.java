package unnamed;

/** Stand-in for the last argument of ZeroArgTask's case 5 constructor, which it does not keep. */
public class ContextToken {
}
