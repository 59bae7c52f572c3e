/*
 * Maps a list index to contentType applied to the item at that index.
 */
package app.evbelia.ui.screens

class ItemContentTypeLookup(
    private val contentType: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = contentType(items[index])
}
