/*
 * Feeds the connections into a lazy list by count, with small index-based adapters that look each
 * connection up in the same list to get its key and content type.
 */
package app.evbelia.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import app.evbelia.data.LiveConnection

/**
 * The ConnectionsList rows: one [ConnectionRow] per connection; clicking a row opens it by id.
 */
internal fun LazyListScope.connectionsListItems(
	items: List<LiveConnection>,
	key: (LiveConnection) -> Any,
	appLabel: (String) -> String,
	onOpen: (String) -> Unit,
	nowMillis: Long,
	transportLabel: String,
	serviceFor: (String) -> String?,
	serviceDomainFor: (String) -> String?,
) {
	// Every row gets a null content type, while keys come from the caller's key function, so they
	// should be unique per connection.
	items(
		count = items.size,
		key = ConnectionsListKeyItem(key, items),
		contentType = ConnectionsListContentTypeItem(ConnectionsListNullContentType, items),
	) { index ->
		val connection = items[index]
		ConnectionRow(
			connection,
			appLabel(connection.packageName),
			{ onOpen(connection.id.toString()) },
			nowMillis,
			transportLabel,
			serviceFor,
			serviceDomainFor,
		)
	}
}
