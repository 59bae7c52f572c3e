package unnamed;

/** Stand-in for the @Composable annotation on a hand-written composer-taking method. */
public @interface nw {
}
