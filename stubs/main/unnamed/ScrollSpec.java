package unnamed;

/** Stand-in for the animation spec of ZeroArgTask's case 4 scroll (not read by the controller stand-in). */
public class ScrollSpec {
}
