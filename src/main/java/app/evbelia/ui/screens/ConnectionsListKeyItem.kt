package app.evbelia.ui.screens

import app.evbelia.data.LiveConnection

/**
 * Maps an item index to the key of the connection at that index.
 */
internal class ConnectionsListKeyItem(
	private val key: (item: LiveConnection) -> Any,
	private val items: List<LiveConnection>,
) : Function1<Int, Any> {
	/**
	 * The index must be below items.size. Keys must be unique, since a lazy list rejects duplicate
	 * keys.
	 */
	override fun invoke(index: Int): Any = key.invoke(items[index])
}
