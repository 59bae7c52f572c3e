package app.evbelia

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbelia.data.AccountRepository
import app.evbelia.data.InstalledApp
import app.evbelia.data.LiveConnection
import app.evbelia.data.ReferralRepository
import app.evbelia.data.SettingsStore
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.components.CodeDisplay
import app.evbelia.ui.components.DestructiveButton
import app.evbelia.ui.components.PageBack
import app.evbelia.ui.components.PrimaryActionButton
import app.evbelia.ui.components.UnifyTextField
import app.evbelia.ui.i18n.Translator
import app.evbelia.ui.screens.ServerRow
import app.evbelia.ui.screens.SettingsScreen
import app.evbelia.ui.theme.UnifyColors
import app.evbelia.vpn.TunnelState
import unnamed.lp1
import unnamed.tw0
import unnamed.y31

/**
 * Each reader below casts the held value and throws ClassCastException if the box holds a
 * different type. So each box must be read with the reader that matches its content.
 */
private fun lp1<*>.readSettings() = value as SettingsStore.Settings

private fun lp1<*>.readTrial() = value as AccountRepository.Trial

private fun lp1<*>.readReferral() = value as ReferralRepository.State

private fun lp1<*>.readAccount() = value as AccountRepository.Account

private fun lp1<*>.readTunnelPhase() = value as TunnelState.Phase

private fun lp1<*>.readString5() = value as String

/**
 * The List cast is unchecked for its element type, so a wrong element type only fails when an
 * element is used.
 */
private fun lp1<*>.readServers() = value as List<ServerRow>

private fun lp1<*>.readString7() = value as String

private fun lp1<*>.readDevices() = value as List<AccountRepository.Device>

private fun lp1<*>.readString9() = value as String

private fun lp1<*>.readBoolean10() = value as Boolean

private fun lp1<*>.readTelegramLink() = value as AccountRepository.TelegramLink

private fun lp1<*>.readString12() = value as String

private fun lp1<*>.readString13() = value as String

private fun lp1<*>.readEmailStep() = value as AppViewModel.EmailStep

private fun lp1<*>.readBoolean15() = value as Boolean

private fun lp1<*>.readString16() = value as String

private fun lp1<*>.readDevice() = value as AccountRepository.Device

private fun lp1<*>.readConfigureState() = value as AppViewModel.ConfigureState

private fun lp1<*>.readTrafficState() = value as AppViewModel.TrafficState

private fun lp1<*>.readString20() = value as String

private fun lp1<*>.readInstalledApps() = value as List<InstalledApp>

private fun lp1<*>.readBoolean22() = value as Boolean

private fun lp1<*>.readConnections() = value as List<LiveConnection>

private fun lp1<*>.readEgress() = value as TunnelState.Egress

private fun lp1<*>.readString25() = value as String

private fun lp1<*>.readString26() = value as String

private fun lp1<*>.readBlockState() = value as AppViewModel.BlockState

/**
 * Throws ClassCastException unless this state is a y31. writeLongState has the same requirement.
 */
private fun tw0.readLongState() = (this as y31).h()

private fun tw0.writeLongState(value: Long) {
    (this as y31).i(value)
}

/**
 * A registered PageBack.handler takes precedence. While one is set, model.back() is not called.
 */
private fun backPressed(model: AppViewModel) {
    val hardware = PageBack.handler
    if (hardware != null) hardware() else model.back()
}

private fun openReferralFromHome(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.REFERRAL))
}

private fun openReferralFromSubscription(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.REFERRAL))
}

private fun openUsernameEditor(model: AppViewModel) { model.openUsernameEditor() }

private fun openEmailEditor(model: AppViewModel) { model.openEmailEditor() }

private fun openDeleteConfirm(model: AppViewModel) { model.openDeleteConfirm() }

private fun openConfigure(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.CONFIGURE))
}

private fun toggleSplitTunneling(model: AppViewModel) {
    // The flip reads the settings passed into the lambda rather than a captured copy. Two toggles
    // in a row therefore end back at the starting value.
    model.updateSettings { settings ->
        settings.copy(
            splitTunneling = !settings.splitTunneling,
        )
    }
}

private fun openSplitApps(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.SPLIT_APPS))
}

private fun openSplitDomains(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.SPLIT_DOMAINS))
}

private fun openScreen(model: AppViewModel, target: SettingsScreen) {
    model.go(AppViewModel.Screen.Settings(target))
}

private fun toggleSplitApp(model: AppViewModel, packageName: String) {
    model.toggleSplitApp(packageName)
}

private fun resetSplitApp(model: AppViewModel, packageName: String) {
    model.resetSplitApp(packageName)
}

private fun toggleSplitService(model: AppViewModel, key: String) {
    model.updateSettings { settings ->
        // Removes the service when already selected, otherwise adds it.
        val updated = settings.splitServices.toMutableSet()
        // The set cannot hold duplicates, so repeated taps alternate between removed and added.
        if (!updated.remove(key)) updated.add(key)
        settings.copy(
            splitServices = updated,
        )
    }
}

private fun openSplitTunneling(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.SPLIT_TUNNELING))
}

private fun openVpnSettingsAction(context: Context) { openVpnSettings(context) }

private fun openUrlAction(context: Context, url: String) { openUrl(context, url) }

private fun openSubscription(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.SUBSCRIPTION))
}

private fun connectAfterSetup(model: AppViewModel) {
    // Navigation to Home is left to the callback given to connect rather than done here. The
    // screen does not change until connect invokes it.
    model.connect {
        model.go(AppViewModel.Screen.Home)
    }
}

private fun showNoticeAction(model: AppViewModel, message: String) {
    model.showNotice(message, false)
}

private fun openUrlFromContext(context: Context, url: String) { openUrl(context, url) }

private fun openCryptoPay(model: AppViewModel, plan: String) {
    // The plan is stored before navigating, so it is already set when CRYPTO_PAY is pushed.
    model.setPendingPlan(plan)
    model.go(AppViewModel.Screen.Settings(SettingsScreen.CRYPTO_PAY))
}

private fun shareTextAction(context: Context, text: String) { shareText(context, text) }

private fun hostServiceNameOf(model: AppViewModel, host: String) = model.hostServiceName(host)

private fun hostServiceDomainOf(model: AppViewModel, host: String) = model.hostServiceDomain(host)

private fun openConnections(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.CONNECTIONS))
}

private fun appLabelOf(model: AppViewModel, packageName: String) = model.appLabelFor(packageName)

private fun openConnectionDetailFromList(model: AppViewModel, id: Long) {
    // The connection is selected before the detail screen is pushed, so the screen never opens
    // without a selected id.
    model.openConnection(id)
    model.go(AppViewModel.Screen.Settings(SettingsScreen.CONNECTION_DETAIL))
}

private fun appLabelOfConnection(model: AppViewModel, packageName: String) = model.appLabelFor(packageName)

private fun hostServiceNameOfConnection(model: AppViewModel, host: String) = model.hostServiceName(host)

private fun hostServiceDomainOfConnection(model: AppViewModel, host: String) = model.hostServiceDomain(host)

private fun openConnectionDetailFromSummary(model: AppViewModel, id: Long) {
    // This follows the same order as the list entry point: select the connection first, then
    // navigate.
    model.openConnection(id)
    model.go(AppViewModel.Screen.Settings(SettingsScreen.CONNECTION_DETAIL))
}

/**
 * This public entry point uses the summary path, so it keeps the same select-then-navigate order.
 */
fun openConnectionDetail(model: AppViewModel, id: Long) { openConnectionDetailFromSummary(model, id) }

private fun lp1<*>.readFlowNotice() = value as AppViewModel.FlowNotice

private fun appLabelOfFlow(model: AppViewModel, packageName: String) = model.appLabelFor(packageName)

private fun hostServiceNameOfFlow(model: AppViewModel, host: String) = model.hostServiceName(host)

private fun applyFlowToSplitIfPresent(flow: LiveConnection?, model: AppViewModel) {
    // A null flow does nothing, so there is no split change and no error.
    if (flow != null) model.applyFlowToSplit(flow)
}

private fun removeFlowFromSplitIfPresent(flow: LiveConnection?, model: AppViewModel) {
    // A null flow does nothing, which mirrors applyFlowToSplitIfPresent.
    if (flow != null) model.removeFlowFromSplit(flow)
}

private fun openDocScreen(model: AppViewModel, doc: String) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.forDoc(doc)))
}

private fun openUrlFromUpdate(context: Context, url: String) { openUrl(context, url) }

private fun lp1<*>.readUpdatePhase() = value as AppViewModel.UpdatePhase

private fun checkForUpdatesNow(model: AppViewModel) { model.checkForUpdates(true) }

private fun reloadConfigure(model: AppViewModel) { model.loadConfigure() }

private fun openDocScreenFromUpdate(model: AppViewModel, doc: String) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.forDoc(doc)))
}

private fun openUrlFromUpdateSheet(context: Context, url: String) { openUrl(context, url) }

private fun openSubscriptionFromBack(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.SUBSCRIPTION))
}

@Composable
private fun usernameEditorContent(
    trim: String,
    model: AppViewModel,
    tr: Translator,
) {
    // Every keystroke goes straight to the model. The shown value is whatever string the caller
    // passes back in.
    UnifyTextField(
        value = trim,
        onValueChange = model::onUsernameDraft,
        placeholder = tr.t("account", "username_placeholder"),
    )
    Spacer(Modifier.height(12.dp))
    PrimaryActionButton(
        tr.t("account", "username_save"),
        onClick = model::saveUsername,
    )
}

@Composable
private fun deleteWarningContent(
    tr: Translator,
    model: AppViewModel,
) {
    Text(
        tr.t("account", "delete_warning"),
        color = UnifyColors.Light,
        fontSize = 12.sp,
    )
    Spacer(Modifier.height(16.dp))
    // Tapping here confirms at once. The warning text above is the only step before deletion.
    DestructiveButton(
        title = tr.t("account", "delete_confirm_button"),
        onClick = model::deleteAccount,
    )
}

private fun submitEmailStepFromAccount(model: AppViewModel, box: lp1<*>) {
    // This submits the account's stored email with the language from the current settings. box
    // must hold SettingsStore.Settings, or the cast throws.
    model.submitEmailStep(model.accountEmail, box.readSettings().language)
}

@Composable
private fun deviceDeleteContent(
    tr: Translator,
    target: AccountRepository.Device,
    model: AppViewModel,
) {
    Text(
        "${tr.t("account", "delete_device_warning")}".replace("{name}", "${target.osName} (${target.shortId})"),
        color = UnifyColors.Light,
        fontSize = 12.sp
    )
    Spacer(Modifier.height(16.dp))
    // Only the target's name goes into the warning text. confirmRevokeDevice takes no argument, so
    // the device it acts on is whatever the model already holds.
    DestructiveButton(
        title = tr.t("account", "delete_device_button"),
        onClick = model::confirmRevokeDevice,
    )
}

@Composable
private fun telegramLinkContent(
    tr: Translator,
    code: String,
    context: Context,
    model: AppViewModel,
) {
    Text(tr.t("account", "link_telegram_hint"), color = UnifyColors.Light, fontSize = 12.sp)
    Spacer(Modifier.height(12.dp))
    CodeDisplay(code)
    Spacer(Modifier.height(12.dp))
    // The code dialog closes right after the link is launched, so the code is no longer displayed
    // when the user returns.
    PrimaryActionButton(
        tr.t("account", "link_telegram_open"),
        onClick = {
            openUrl(context, "https://t.me/sample_support_bot")
            model.closeTgCode()
        },
    )
}
