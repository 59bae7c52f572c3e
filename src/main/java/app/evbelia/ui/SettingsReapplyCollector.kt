package app.evbelia.ui

/** Re-applies the tunnel on each emitted list and shows a failure as a notice. */
internal class SettingsReapplyCollector(
    private val vm: AppViewModel,
) : kotlinx.coroutines.flow.FlowCollector<List<*>> {
    /**
     * The list's contents are ignored; any emission triggers a reapply.
     */
    override suspend fun emit(value: List<*>) {
        vm.container.tunnel.reapply()
            .onFailure { vm._notice.value = it.message }
    }
}
