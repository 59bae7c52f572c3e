/*
 * A function object that ignores its argument and always returns null.
 */
package app.evbelia.ui.screens

object NullItemLookup : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
