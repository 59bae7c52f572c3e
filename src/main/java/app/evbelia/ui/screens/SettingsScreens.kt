/*
 * The settings pages that SettingsRoute opens: the hub, account, connection, DNS, support and
 * about, with the bodies of the account dialogs and the formatters that the other settings screens
 * share. Each page is a scrolling column of SectionCards under the route's header; every change
 * goes straight to the callback that the route hands in.
 */
@file:JvmName("SettingsScreensKt")

package app.evbelia.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbelia.data.AccountRepository
import app.evbelia.data.DnsPresets
import app.evbelia.data.SettingsStore
import app.evbelia.domain.ConnectPolicy
import app.evbelia.ui.components.CodeDisplay
import app.evbelia.ui.components.CopyIconButton
import app.evbelia.ui.components.DestructiveButton
import app.evbelia.ui.components.HairlineDivider
import app.evbelia.ui.components.OptionRow
import app.evbelia.ui.components.PrimaryActionButton
import app.evbelia.ui.components.QrCodeKt
import app.evbelia.ui.components.SectionCard
import app.evbelia.ui.components.SecondaryButton
import app.evbelia.ui.components.SettingsRow
import app.evbelia.ui.components.StatusPill
import app.evbelia.ui.components.UnifySwitch
import app.evbelia.ui.components.UnifyTextField
import app.evbelia.ui.components.ValueRow
import app.evbelia.ui.i18n.rememberT
import app.evbelia.ui.icons.UnifyIcons
import app.evbelia.ui.theme.UnifyPalette as UnifyColors
import app.evbelia.util.Diagnostics
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import unnamed.ka0

// The hub's rows, in the order they are listed.
private val HubItems = listOf(
    HubItem("account", UnifyIcons.User, SettingsScreen.ACCOUNT),
    HubItem("subscription", UnifyIcons.Card, SettingsScreen.SUBSCRIPTION),
    HubItem("connection", UnifyIcons.Wifi, SettingsScreen.CONNECTION),
    HubItem("split", UnifyIcons.Route, SettingsScreen.SPLIT_TUNNELING),
    HubItem("stats", UnifyIcons.Pulse, SettingsScreen.STATS),
    HubItem("configure", UnifyIcons.Server, SettingsScreen.CONFIGURE),
    HubItem("legal", UnifyIcons.Document, SettingsScreen.LEGAL),
    HubItem("support", UnifyIcons.Support, SettingsScreen.SUPPORT),
    HubItem("about", UnifyIcons.Info, SettingsScreen.ABOUT),
)

/** Key of a hub row in the lazy list: the screen that it opens. */
internal fun mapHubItem(item: HubItem): Any = item.screen.name

// A page's scrolling column: 16 dp at the sides, cards 12 dp apart.
@Composable
private fun SettingsPage(content: @Composable ColumnScope.() -> Unit) {
    // Every settings page shares this column: it scrolls as a whole, keeps its scroll position
    // through recomposition via rememberScrollState, and composes all its cards at once rather
    // than lazily; content gets ColumnScope, so pages can use column modifiers.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
}

/** The settings hub: one row per page; a tap hands the page's SettingsScreen to [onOpen]. */
@Composable
fun SettingsRootScreen(onOpen: (SettingsScreen) -> Unit) {
    val t = rememberT("settings")
    // Built once per onOpen from the item list, a lambda that translates a row's key and a lambda
    // that opens a screen; the builder hands back untyped values, which are cast to String and
    // SettingsScreen here.
    val rows = remember(onOpen) { SettingsRootItemRow(HubItems, { key -> t(key as String) }, { onOpen(it as SettingsScreen) }) }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item { Spacer(Modifier.height(8.dp)) }
        // Rows are drawn by index through rows.content; the key is the screen's name, distinct for
        // each of the nine hub entries since no two of them open the same screen.
        items(HubItems.size, key = { mapHubItem(HubItems[it]) }) { i -> rows.content(this, i) }
    }
}

/** Bytes as B, KB, MB or GB with one decimal above bytes. */
fun formatBytes(bytes: Long): String {
    // Anything under 1024 is printed as a whole number of bytes, negative values included: 512
    // gives 512 B.
    if (bytes < 1024) return "$bytes B"
    val units = listOf("KB", "MB", "GB", "TB")
    var value = bytes / 1024.0
    var unit = 0
    // Divides by 1024 per step and stops at TB: 1536 gives 1.5 KB, 5368709120 passes through 5120
    // MB to 5.0 GB, and 1024 TB or more stays in TB, as in 2048.0 TB.
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    // Locale.ROOT keeps the decimal separator a dot whatever the device's locale.
    return String.format(Locale.ROOT, "%.1f %s", value, units[unit])
}

/** The expiry date of an ISO-8601 timestamp as yyyy-MM-dd; a dash when blank or unreadable. */
fun formatExpiry(expiresAt: String): String =
    runCatching { OffsetDateTime.parse(expiresAt).format(DateTimeFormatter.ISO_LOCAL_DATE) }
        .getOrElse { if (expiresAt.isBlank()) "—" else expiresAt.take(10) }

/**
 * The account page: profile, premium status, devices, Telegram, the subscription link and
 * language, then logout and delete. It only displays what it is given, with a dash for an empty
 * string, and sends every tap to its callback.
 */
@Composable
fun AccountSettingsScreen(
    email: String,
    userId: String,
    username: String,
    trial: AccountRepository.Trial,
    usedBytes: Long,
    devices: List<AccountRepository.Device>?,
    onRevokeDevice: (AccountRepository.Device) -> Unit,
    language: String,
    onLanguage: (String) -> Unit,
    onUsernameClick: () -> Unit,
    onCopyEmail: () -> Unit,
    onCopyId: () -> Unit,
    onEmailClick: () -> Unit,
    onDeleteAccount: () -> Unit,
    telegram: AccountRepository.TelegramLink,
    onLinkTelegram: () -> Unit,
    onUnlinkTelegram: () -> Unit,
    subUrl: String,
    onRotateSubUrl: () -> Unit,
    onCopySubUrl: () -> Unit,
    onLogout: () -> Unit,
) {
    val t = rememberT("account")
    SettingsPage {
        SectionCard(t("section_profile")) {
            ValueRow(t("email"), email.ifEmpty { "—" }, onClick = onEmailClick,
                trailing = { CopyIconButton(email, t("copy")) })
            ValueRow(t("username"), username.ifEmpty { "—" }, onClick = onUsernameClick)
            ValueRow(t("user_id"), userId.ifEmpty { "—" }, mono = true, trailing = { CopyIconButton(userId, t("copy")) })
        }
        SectionCard(t("section_premium")) {
            // The value text is empty; the pill carries the status, with isActive choosing both
            // its label key and its active look.
            ValueRow(t("status"), "", trailing = { StatusPill(t(if (trial.isActive) "status_active" else "status_expired"), trial.isActive) })
            // Until trial.loaded is true the row shows a dash instead of daysRemaining.
            ValueRow(t("days_remaining"), if (trial.loaded) trial.daysRemaining.toString() else "—")
            ValueRow(t("expires"), formatExpiry(trial.expiresAt))
            ValueRow(t("traffic_used"), formatBytes(usedBytes))
        }
        SectionCard(t("devices")) {
            val list = devices
            // A null list shows a dash, while an empty list leaves the card with no rows at all.
            if (list == null) {
                Text("—", color = UnifyColors.light, fontSize = 13.sp)
            } else {
                // A divider goes before every device but the first.
                list.forEachIndexed { i, device ->
                    if (i > 0) HairlineDivider()
                    // The current device cannot be revoked here: it gets no click and the
                    // this_device label, while any other device shows revoke in red and hands
                    // itself to onRevokeDevice.
                    ValueRow(
                        "${device.osName} (${device.shortId})",
                        if (device.isCurrent) t("this_device") else t("revoke"),
                        valueColor = if (device.isCurrent) UnifyColors.light else UnifyColors.red,
                        onClick = if (device.isCurrent) null else ({ onRevokeDevice(device) }),
                    )
                }
            }
        }
        // The section title is the literal Telegram, not a translated key.
        SectionCard("Telegram") {
            if (telegram.linked) {
                // The linked account is shown by its numeric Telegram id through toString.
                ValueRow(t("telegram_linked"), telegram.telegramUserId.toString(), mono = true)
                SecondaryButton(t("unlink_telegram"), onUnlinkTelegram)
            } else {
                SecondaryButton(t("link_telegram_title"), onLinkTelegram)
            }
        }
        SectionCard(t("subscription_link")) {
            ValueRow(t("subscription_link"), subUrl.ifEmpty { "—" }, mono = true,
                trailing = { CopyIconButton(subUrl, t("copy")) })
            // The link as a QR code, for a client on another device (modifier defaulted).
            QrCodeKt.SubscriptionQr(subUrl, null, ka0.wrap(currentComposer), 0, 2)
            OptionRow(t("copy_link"), null, onClick = onCopySubUrl, trailing = {})
            SecondaryButton(t("rotate_link"), onRotateSubUrl)
        }
        SectionCard(t("language")) {
            // An empty code stands for the system language. The switch that is on is the one whose
            // code equals language, so a stored value other than empty, en or ru leaves all three
            // off.
            listOf("" to t("language_system"), "en" to "English", "ru" to "Русский").forEach { (code, name) ->
                OptionRow(name, null, onClick = { onLanguage(code) }, trailing = {
                    UnifySwitch(language == code)
                })
            }
        }
        SecondaryButton(t("logout"), onLogout)
        DestructiveButton(t("delete_account"), onDeleteAccount)
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * The connection page. Every control passes onUpdate a transform that copies the Settings it
 * receives with one field changed, so the change applies to whatever Settings the callee passes
 * in, not to the snapshot this screen was drawn with.
 */
@Composable
fun ConnectionSettingsScreen(
    onOpenDns: () -> Unit,
    settings: SettingsStore.Settings,
    onUpdate: ((SettingsStore.Settings) -> SettingsStore.Settings) -> Unit,
    onShowVersion: () -> Unit,
) {
    val t = rememberT("connection")
    SettingsPage {
        SectionCard(t("protocol")) {
            // One row per Preference entry in declaration order; the label key is protocol_ plus
            // the entry's wire value, and only the entry equal to settings.protocol has its switch
            // on.
            ConnectPolicy.Preference.entries.forEach { pref ->
                OptionRow(t("protocol_${pref.wire}"), null, onClick = { onUpdate { it.copy(protocol = pref) } }, trailing = {
                    UnifySwitch(settings.protocol == pref)
                })
            }
        }
        SectionCard(t("security")) {
            // Each toggle is drawn from the current flag and sends the flipped value, which the
            // transform writes into its one field.
            ToggleRow(t("kill_switch"), t("kill_switch_desc"), settings.killSwitch) { v -> onUpdate { it.copy(killSwitch = v) } }
            ToggleRow(t("multi_hop"), t("multi_hop_desc"), settings.multiHop) { v -> onUpdate { it.copy(multiHop = v) } }
            ToggleRow(t("tor_over_vpn"), t("tor_over_vpn_desc"), settings.torOverVpn) { v -> onUpdate { it.copy(torOverVpn = v) } }
            ToggleRow(t("routing"), t("routing_desc"), settings.routing) { v -> onUpdate { it.copy(routing = v) } }
            ToggleRow(t("auto_connect"), t("auto_connect_desc"), settings.autoConnect) { v -> onUpdate { it.copy(autoConnect = v) } }
        }
        SectionCard(t("adblock")) {
            // The ad-block levels follow the protocol pattern: label key adblock_ plus wire, and
            // one switch on for the stored level.
            SettingsStore.Adblock.entries.forEach { level ->
                OptionRow(t("adblock_${level.wire}"), null, onClick = { onUpdate { it.copy(adblock = level) } }, trailing = {
                    UnifySwitch(settings.adblock == level)
                })
            }
        }
        SettingsRow(t("dns"), UnifyIcons.DocumentShield, onOpenDns)
        SettingsRow(t("version"), UnifyIcons.Info, onShowVersion)
    }
}

// An option row whose switch shows [checked]; the tap hands the flipped value on.
@Composable
private fun ToggleRow(title: String, subtitle: String?, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The new value is computed from checked as drawn: a row drawn with checked true calls
    // onChange(false).
    OptionRow(title, subtitle, onClick = { onChange(!checked) }, trailing = { UnifySwitch(checked) })
}

/**
 * The DNS page: the secure DNS switch, then one choice among the presets and a custom address, all
 * written through onUpdate transforms as on the connection page.
 */
@Composable
fun DnsSettingsScreen(
    settings: SettingsStore.Settings,
    onUpdate: ((SettingsStore.Settings) -> SettingsStore.Settings) -> Unit,
) {
    val t = rememberT("dns")
    SettingsPage {
        SectionCard(t("title")) {
            ToggleRow(t("secure_dns"), t("secure_dns_desc"), settings.secureDns) { v -> onUpdate { it.copy(secureDns = v) } }
        }
        SectionCard(t("server")) {
            // Each preset row shows its plain addresses joined by a comma and a space, and
            // selecting it stores the preset id in dnsSelection.
            DnsPresets.ALL.forEach { preset ->
                OptionRow(preset.name, preset.plain.joinToString(", "), onClick = {
                    onUpdate { it.copy(dnsSelection = preset.id) }
                }, trailing = { UnifySwitch(settings.dnsSelection == preset.id) })
            }
            // custom is a fixed selection value beside the preset ids; the field below appears
            // only while it is selected.
            OptionRow(t("custom"), null, onClick = { onUpdate { it.copy(dnsSelection = "custom") } }, trailing = {
                UnifySwitch(settings.dnsSelection == "custom")
            })
            if (settings.dnsSelection == "custom") {
                UnifyTextField(
                    value = settings.customDnsIp,
                    onValueChange = { ip -> onUpdate { it.copy(customDnsIp = ip.trim()) } },
                    placeholder = "1.1.1.1",
                )
                // The warning does not block the value, which is already stored; it shows only for
                // non-empty text that isIpv4Literal rejects, so an empty field shows none.
                if (settings.customDnsIp.isNotEmpty() && !DnsPresets.isIpv4Literal(settings.customDnsIp)) {
                    Text(t("custom_invalid"), color = UnifyColors.red, fontSize = 12.sp)
                }
            }
        }
    }
}

/**
 * The support page: contact buttons that pass fixed addresses to onOpenUrl, and the log switch and
 * share action, which work through Diagnostics directly rather than a callback.
 */
@Composable
fun SupportSettingsScreen(onOpenUrl: (String) -> Unit) {
    val t = rememberT("support")
    val context = LocalContext.current
    // The support-log switch lives in Diagnostics' own preferences, not in the settings.
    var logs by remember { mutableStateOf(Diagnostics.INSTANCE.read(context)) }
    SettingsPage {
        SectionCard(t("title")) {
            Text(t("blurb"), color = UnifyColors.light, fontSize = 13.sp)
            PrimaryActionButton(t("telegram"), { onOpenUrl("https://t.me/sample_support_bot") }, icon = UnifyIcons.TelegramGlyph)
            SecondaryButton(t("email"), { onOpenUrl("mailto:support@service.example") })
        }
        SectionCard(t("logs")) {
            // The switch's value is read from Diagnostics only once, on the first composition; on
            // a tap Diagnostics is written first and the local state after, so the switch redraws
            // with the value just stored.
            ToggleRow(t("logs_switch"), t("logs_desc"), logs) { on ->
                Diagnostics.INSTANCE.set(context, on)
                logs = on
            }
            // share is false when nothing has been collected (or no app can take it).
            SettingsRow(t("share_logs"), UnifyIcons.Share) {
                // A toast with the logs_empty text appears only when share returns false.
                if (!Diagnostics.INSTANCE.share(context)) Toast.makeText(context, t("logs_empty"), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/**
 * The about page: the fixed current version, the auto-update switch and a check button; while
 * checking is true the button is disabled and shows its loading state, so it cannot start a second
 * check.
 */
@Composable
fun AboutSettingsScreen(
    autoUpdate: Boolean,
    onAutoUpdate: (Boolean) -> Unit,
    checking: Boolean,
    onCheckNow: () -> Unit,
) {
    val t = rememberT("updates")
    SettingsPage {
        SectionCard(t("updates")) {
            ValueRow(t("version"), app.evbelia.data.UpdateRepository.CURRENT_VERSION)
            ToggleRow(t("auto_update"), null, autoUpdate, onAutoUpdate)
            PrimaryActionButton(t("check_now"), onCheckNow, enabled = !checking, loading = checking)
        }
    }
}

/** Confirms deleting the account: the warning, then cancel or delete. */
@Composable
fun AccountDeleteBody(onCancel: () -> Unit, onDelete: () -> Unit) {
    val t = rememberT("account")
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(t("delete_warning"), color = UnifyColors.light, fontSize = 12.sp)
        // Delete comes before cancel; both only call back, leaving the deletion itself to
        // onDelete.
        DestructiveButton(t("delete_confirm_button"), onDelete)
        SecondaryButton(t("cancel"), onCancel)
    }
}

/** Confirms signing [device] out of the account. */
@Composable
fun DeviceDeleteBody(device: AccountRepository.Device, onCancel: () -> Unit, onDelete: () -> Unit) {
    val t = rememberT("account")
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Every {name} in the translated warning becomes the same label as in the device list, for
        // example Android (ab12).
        Text(
            t("delete_device_warning").replace("{name}", "${device.osName} (${device.shortId})"),
            color = UnifyColors.light,
            fontSize = 12.sp,
        )
        DestructiveButton(t("delete_device_button"), onDelete)
        SecondaryButton(t("cancel"), onCancel)
    }
}

/** The Telegram link code: shown, copyable, and the button that opens the bot. */
@Composable
fun TelegramLinkBody(code: String, onCopyCode: (String) -> Unit, onOpenBot: (String) -> Unit) {
    val t = rememberT("account")
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(t("link_telegram_hint"), color = UnifyColors.light, fontSize = 12.sp)
        CodeDisplay(code)
        SecondaryButton(t("copy"), { onCopyCode(code) })
        // The bot link carries the same code as its start parameter, so the bot receives the code
        // shown and copied above.
        PrimaryActionButton(t("link_telegram_open"), { onOpenBot("https://t.me/sample_support_bot?start=$code") })
    }
}
