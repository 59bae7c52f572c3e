// Stand-in for Modifier.Companion under the name `ModifierRoot`: INSTANCE is the empty modifier.
package unnamed

object ModifierRoot {
    @JvmField
    val INSTANCE: UiModifier = cv0.a
}
