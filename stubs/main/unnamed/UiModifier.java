package unnamed;

/** Stand-in for Compose's Modifier under the name `UiModifier`: the modifier stand-in (an fv0) is one. */
public interface UiModifier extends Layout {
    /** then */
    @Override
    UiModifier then(Layout other);
}
