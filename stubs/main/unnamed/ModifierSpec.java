package unnamed;

/** Stand-in for Compose's Modifier under the name `ModifierSpec`; the object behind it is an fv0. */
public interface ModifierSpec {
}
