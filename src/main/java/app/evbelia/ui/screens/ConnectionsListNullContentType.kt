package app.evbelia.ui.screens

/** Default content type of a ConnectionsList item: always null. */
internal object ConnectionsListNullContentType : Function1<Any?, Nothing?> {
	/**
	 * Null gives every row the same content type, so any row's composition can be reused for
	 * another.
	 */
	override fun invoke(item: Any?): Nothing? = null
}
