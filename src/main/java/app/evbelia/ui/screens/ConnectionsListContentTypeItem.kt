package app.evbelia.ui.screens

import app.evbelia.data.LiveConnection

/**
 * Maps an item index to the content type of the connection at that index.
 */
internal class ConnectionsListContentTypeItem(
	private val contentType: (item: LiveConnection) -> Any?,
	private val items: List<LiveConnection>,
) : Function1<Int, Any?> {
	/**
	 * This indexes the same list the rows read, so each content type matches the row at that
	 * index.
	 */
	override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
