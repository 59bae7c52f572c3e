package app.evbelia.ui

import app.evbelia.data.ConfigureRepository
import app.evbelia.ui.screens.SettingsScreen
import unnamed.m9
import unnamed.mp1

class AppViewModel : m9() {

    /** Screen routing: the top-level screens, with [Settings] carrying its sub-page. */
    sealed interface Screen {
        data object Login : Screen; data object Home : Screen; data object ServerList : Screen
        data class Settings(val page: SettingsScreen) : Screen
    }

    /** 配置頁狀態：可選 [hosts] 清單、已勾選的 [selected] 與篩選字串 [query]。 */
    data class ConfigureState(
        val hosts: List<ConfigureRepository.Host> = emptyList(),
        val selected: Set<String> = emptySet(),   // 已勾選的 host
        val query: String = "",                   // filter string（label / host 子串、不分大小寫）
        val loaded: Boolean = false,              // 清單已載入（供按鈕 gate）
        val loadFailed: Boolean = false,          // 清單載入失敗
        val saving: Boolean = false,
    ) {
        /**
         * Only the sizes are compared, so this holds only while [selected] contains nothing but
         * hosts from [hosts]. An empty list never counts as all selected.
         */
        val allSelected: Boolean get() = hosts.isNotEmpty() && selected.size == hosts.size
        /**
         * Saving stays blocked until the list has loaded and at least one host is ticked, and also
         * while a save is running, so a second tap cannot start another one.
         */
        val canSave: Boolean get() = loaded && hosts.isNotEmpty() && selected.isNotEmpty() && !saving
        /** [query] 去頭尾空白後比對 label 或 host 子串、不分大小寫（空即全顯）。 */
        val filtered: List<ConfigureRepository.Host> get() {
            // Trimming comes before matching, so a query of "  Tok " matches the label "Tokyo".
            val q = query.trim().lowercase()
            if (q.isEmpty()) return hosts
            return hosts.filter { it.label.lowercase().contains(q) || it.host.lowercase().contains(q) }
        }
    }

    /** Email flow steps: entering an address, then entering a code that was
     *  sent to [CurrentCode.sentTo] or [NewCode.sentTo]. */
    sealed interface EmailStep {
        data class Address(val draft: String = "") : EmailStep
        /**
         * The draft starts empty, but the address the code went to must always be supplied.
         */
        data class CurrentCode(val draft: String = "", val sentTo: String) : EmailStep
        data class NewCode(val draft: String = "", val sentTo: String) : EmailStep
    }

    /** A notice with a message [key], a [name], and whether it reports success ([ok]). */
    data class FlowNotice(val key: String, val name: String, val ok: Boolean)

    /** Traffic graph samples (down / up) with current rates and session totals. */
    data class TrafficState(
        val downBuf: List<Long> = emptyList(),
        val upBuf: List<Long> = emptyList(),
        val downBps: Long = 0L,
        val upBps: Long = 0L,
        val downTotal: Long = 0L,
        val upTotal: Long = 0L,
    )

    /** Progress of an app update. */
    sealed interface UpdatePhase {
        data object Idle : UpdatePhase
        data object Checking : UpdatePhase
        data class Downloading(val percent: Int) : UpdatePhase
        data object Installing : UpdatePhase
    }

    // Current settings, screen and notice state.
    private lateinit var settings: mp1
    private lateinit var screen: mp1
    private lateinit var notice: mp1
}
