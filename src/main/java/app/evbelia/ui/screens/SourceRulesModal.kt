/*
 * Renders a full-page editor for one rule source's domain, IP and CIDR rules with an inline
 * rename, and holds the pure helpers that turn the edited text into a save plan. SourceRulesModal
 * reads the live rules from settings and keeps one RulesFieldState per field. On save it hands
 * each field's draft and snapshot to planRulesSave, which validates each draft with
 * checkRulesDraft and diffs it against the saved list with rulesDelta. Every change leaves through
 * the SourceRulesActions callbacks; the composable never writes settings itself. commitName runs
 * before every close path so a pending rename is never dropped.
 */
package app.evbelia.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbelia.data.IpRules
import app.evbelia.data.RuleField
import app.evbelia.data.RuleSource
import app.evbelia.data.SettingsStore
import app.evbelia.data.canResetService
import app.evbelia.data.fieldRules
import app.evbelia.ui.components.DestructiveButton
import app.evbelia.ui.components.FieldInnerPad
import app.evbelia.ui.components.NoticeKind
import app.evbelia.ui.components.PrimaryActionButton
import app.evbelia.ui.components.TextAction
import app.evbelia.ui.components.UnifyDialog
import app.evbelia.ui.components.UnifyPage
import app.evbelia.ui.components.UnifyTextField
import app.evbelia.ui.components.UnifyToast
import app.evbelia.ui.i18n.rememberT
import app.evbelia.ui.screens.NormaliseDomain.normaliseDomain
import app.evbelia.ui.icons.UnifyIcons
import app.evbelia.ui.theme.UnifyPalette as UnifyColors
import java.util.Locale

/**
 * Spacing between the caption label and each trailing action in CaptionRow, since spacedBy applies
 * between all children of the row.
 */
private val CaptionActionGap = 16.dp
/**
 * Upper width bound of the rename field; the field fills the available width but is capped here.
 */
val RenameMaxWidth = 240.dp
val RenameMinWidth = 120.dp
val RulesCaptionHeight = 20.dp
/**
 * Passed as maxLines to each of the three rules text fields.
 */
const val RulesFieldMaxLines = 6
val RulesModalGap = 12.dp
/**
 * Total gap above the Save button; the spacer before it subtracts RulesModalGap twice because the
 * column already inserts that much on each side of it.
 */
val RulesSaveGap = 24.dp
/**
 * Shared height of the rename field and the name display row, so toggling edit mode keeps the line
 * the same height; also the pencil button's touch box size.
 */
val SourceNameLine = 20.dp
val SourcePencilGap = 8.dp

/**
 * Settings is the live snapshot; derived lists and per-field states are keyed on it and on source,
 * so the editor follows outside changes to the same source.
 */
@Composable
fun SourceRulesModal(
    settings: SettingsStore.Settings,
    source: RuleSource,
    title: String,
    subtitle: String?,
    titleIcon: @Composable () -> Unit,
    actions: SourceRulesActions,
    onClose: () -> Unit,
) {
    val t = rememberT("split")
    val liveNames = remember(settings, source) {
        settings.fieldRules(source, RuleField.DOMAINS)
    }
    val liveIps = remember(settings, source) {
        settings.fieldRules(source, RuleField.IP).map { it.substringBefore('/') }
    }
    val liveCidrs = remember(settings, source) {
        settings.fieldRules(source, RuleField.CIDR)
    }

    // A group source closes the modal once it has been seen and then disappears from settings.
    val present = source !is RuleSource.Group ||
        settings.splitGroups.any { it.id == source.id }
    // Keyed on source, so switching to another group starts unseen again.
    var seen by remember(source) { mutableStateOf(false) }
    LaunchedEffect(source, present) {
        if (present) seen = true
    }
    // A group deleted while the modal is open makes gone true and closes it; a group already
    // missing on first composition never sets seen, so the modal stays open.
    val gone = seen && !present
    LaunchedEffect(gone) {
        if (gone) onClose()
    }
    // The early return skips drawing stale content during the frame before onClose takes effect.
    if (gone) return

    // Drafts are keyed on source, so opening another source never carries over unsaved text.
    val names = remember(source) { RulesFieldState() }
    val ips = remember(source) { RulesFieldState() }
    val cidrs = remember(source) { RulesFieldState() }
    // Each merge reruns only when its live list changes, for example after a save, reset or clear.
    LaunchedEffect(liveNames) { names.merge(liveNames) }
    LaunchedEffect(liveIps) { ips.merge(liveIps) }
    LaunchedEffect(liveCidrs) { cidrs.merge(liveCidrs) }

    var nameEditing by remember(source) { mutableStateOf(false) }
    var nameDraft by remember(source) { mutableStateOf(title) }
    // errorMessage and removeAllField are not keyed on source, so they survive a source switch.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var removeAllField by remember { mutableStateOf<RuleField?>(null) }
    val nameFocus = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Restores the current title and leaves edit mode without calling rename.
    fun cancelName() {
        nameDraft = title
        nameEditing = false
    }

    // The nameEditing guard makes repeat calls from focus loss, Done, Save and close rename at
    // most once per edit. For example, "  Work  " with title "Home" renames to "Work", while an
    // all-blank draft puts the title back without renaming.
    fun commitName() {
        if (!nameEditing) return
        val next = nameDraft.trim()
        if (next.isNotEmpty() && next != title) actions.rename(source, next)
        nameDraft = next.ifEmpty { title }
        nameEditing = false
    }

    // The rename is committed before the rule checks, so it is applied even if validation then
    // fails. Untouched fields close without planning, a validation error keeps the modal open with
    // a toast, and actions.save runs only when the plan really adds or removes something.
    fun save() {
        commitName()
        if (names.isPristine && ips.isPristine && cidrs.isPristine) {
            onClose()
            return
        }
        val plan = planRulesSave(
            names.draft, names.snapshot,
            ips.draft, ips.snapshot,
            cidrs.draft, cidrs.snapshot,
            t,
        )
        if (plan.error != null) {
            errorMessage = plan.error
            return
        }
        if (plan.added.isNotEmpty() || plan.removed.isNotEmpty()) {
            actions.save(source, plan.added, plan.removed)
        }
        onClose()
    }

    // The close lambda commits a pending rename first, and the third slot shows the validation
    // toast, which clears errorMessage when dismissed.
    UnifyPage(
        t(if (source is RuleSource.App) "edit_app" else "edit_domain"),
        {
            commitName()
            onClose()
        },
        {
            UnifyToast(errorMessage, NoticeKind.ERROR, { errorMessage = null })
        },
    ) {
        // Enabled only while renaming, so back cancels the edit and restores the title.
        BackHandler(nameEditing) { cancelName() }
        Column(verticalArrangement = Arrangement.spacedBy(RulesModalGap)) {
            SourceRow(
                title,
                subtitle,
                titleIcon,
                nameEditing,
                nameDraft,
                { nameDraft = it },
                {
                    // Re-seeds the draft from the current title so an earlier cancelled draft is
                    // not shown.
                    nameDraft = title
                    nameEditing = true
                },
                { commitName() },
                nameFocus,
            )

            CaptionRow(t("domains")) {
                // Reset appears only for service sources that canResetService allows; after the
                // action, all three drafts are reset so they follow the restored rules.
                if (source is RuleSource.Service && settings.canResetService(source)) {
                    TextAction(t("reset_default"), {
                        actions.reset(source)
                        names.reset()
                        ips.reset()
                        cidrs.reset()
                    })
                }
                // Clear needs saved rules to act on; it only opens the confirmation dialog below.
                if (liveNames.isNotEmpty()) {
                    TextAction(t("clear"), { removeAllField = RuleField.DOMAINS })
                }
            }
            // Both the shown text and the edit take liveNames, so the field state works against
            // the current saved list.
            UnifyTextField(
                value = names.text(liveNames),
                onValueChange = { value -> names.edit(liveNames, value) },
                placeholder = t("add_domain_rule"),
                keyboardType = KeyboardType.Uri,
                imeAction = ImeAction.Done,
                onImeAction = { focusManager.clearFocus() },
                maxLines = RulesFieldMaxLines,
                horizontalPadding = FieldInnerPad,
            )

            CaptionRow(t("ip_addresses")) {
                if (liveIps.isNotEmpty()) {
                    TextAction(t("clear"), { removeAllField = RuleField.IP })
                }
            }
            UnifyTextField(
                value = ips.text(liveIps),
                onValueChange = { value -> ips.edit(liveIps, value) },
                placeholder = t("add_ip_address"),
                keyboardType = KeyboardType.Uri,
                imeAction = ImeAction.Done,
                onImeAction = { focusManager.clearFocus() },
                maxLines = RulesFieldMaxLines,
                horizontalPadding = FieldInnerPad,
            )

            CaptionRow(t("cidr_ranges")) {
                if (liveCidrs.isNotEmpty()) {
                    TextAction(t("clear"), { removeAllField = RuleField.CIDR })
                }
            }
            UnifyTextField(
                value = cidrs.text(liveCidrs),
                onValueChange = { value -> cidrs.edit(liveCidrs, value) },
                placeholder = t("add_cidr"),
                keyboardType = KeyboardType.Uri,
                imeAction = ImeAction.Done,
                onImeAction = { focusManager.clearFocus() },
                maxLines = RulesFieldMaxLines,
                horizontalPadding = FieldInnerPad,
            )

            // The column already spaces children by RulesModalGap, on both sides of this spacer.
            Spacer(Modifier.height(RulesSaveGap - RulesModalGap - RulesModalGap))
            // Goes through save(), which validates and may keep the modal open.
            PrimaryActionButton(t("save"), { save() })
        }
    }

    // Copied to a local so the value stays fixed and smart-casts inside the dialog lambdas.
    val field = removeAllField
    if (field != null) {
        // Dismissing only clears the pending field; nothing is removed.
        UnifyDialog(t("remove_all"), { removeAllField = null }) {
            Text(
                t("remove_all_warning").replace("{name}", title),
                color = UnifyColors.Light,
                fontSize = 12.sp,
                lineHeight = 18.sp,
            )
            Spacer(Modifier.height(RulesModalGap))
            DestructiveButton(t("remove_all"), {
                // After clearing the saved rules, only the matching field's draft is reset, so
                // unsaved edits in the other fields survive.
                actions.clear(source, field)
                when (field) {
                    RuleField.IP -> ips.reset()
                    RuleField.CIDR -> cidrs.reset()
                    RuleField.DOMAINS -> names.reset()
                }
                removeAllField = null
            })
        }
    }
}

/** Section caption with its trailing text actions. */
@Composable
private fun CaptionRow(label: String, trailing: @Composable () -> Unit) {
    Row(
        Modifier.fillMaxWidth().height(RulesCaptionHeight),
        horizontalArrangement = Arrangement.spacedBy(CaptionActionGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label takes the leftover width and ellipsizes, so trailing actions are never pushed
        // off the row.
        Text(
            label,
            Modifier.weight(1f),
            color = UnifyColors.Light,
            fontSize = 12.sp,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        trailing()
    }
}

/**
 * Indication is null, so press feedback comes only from the tint swap below; the Box carries the
 * description because the icon has none.
 */
@Composable
private fun PencilButton(description: String, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    Box(
        Modifier
            .size(SourceNameLine)
            .clickable(interaction, null, role = Role.Button, onClick = onClick)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            UnifyIcons.Pencil,
            null,
            Modifier.size(16.dp),
            tint = if (pressed) UnifyColors.White else UnifyColors.Light,
        )
    }
}

/**
 * Single-line, ellipsized secondary text used for the subtitle under the name.
 */
@Composable
private fun SourceLineText(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier,
        color = UnifyColors.Light,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * Shows either the name with a pencil button or an underlined rename field; the parent owns the
 * draft and commit logic.
 */
@Composable
private fun SourceRow(
    name: String,
    subtitle: String?,
    icon: @Composable () -> Unit,
    nameEditing: Boolean,
    nameValue: String,
    onNameChange: (String) -> Unit,
    onStartEdit: () -> Unit,
    onCommit: () -> Unit,
    nameFocus: FocusRequester,
) {
    val t = rememberT("split")
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Column(Modifier.weight(1f)) {
            if (nameEditing) {
                // Runs once per entry into edit mode, because this branch leaves composition when
                // editing ends.
                LaunchedEffect(Unit) { nameFocus.requestFocus() }
                // Commits only when focus is actually lost, not on the initial unfocused report.
                var hadFocus by remember { mutableStateOf(false) }
                // The chained width modifiers make the field fill the column width while staying
                // no wider than RenameMaxWidth.
                BasicTextField(
                    nameValue,
                    onNameChange,
                    Modifier
                        .widthIn(max = RenameMaxWidth)
                        .fillMaxWidth()
                        .widthIn(min = RenameMinWidth)
                        .height(SourceNameLine)
                        .testTag("rename_field")
                        .drawBehind {
                            // The line is placed half a stroke above the bottom so the whole
                            // stroke stays inside the bounds; at density 2, a 20dp field gives
                            // stroke 2px and y = 40 - 1 = 39.
                            val stroke = 1.dp.toPx()
                            val y = size.height - stroke / 2f
                            drawLine(
                                UnifyColors.White,
                                Offset(0f, y),
                                Offset(size.width, y),
                                strokeWidth = stroke,
                            )
                        }
                        .focusRequester(nameFocus)
                        .onFocusChanged { state ->
                            if (state.isFocused != hadFocus) {
                                hadFocus = state.isFocused
                                // Losing focus commits the draft, so tapping elsewhere keeps the
                                // new name; commitName's guard prevents a second rename after
                                // Done.
                                if (!state.isFocused) onCommit()
                            }
                        },
                    textStyle = TextStyle(
                        color = UnifyColors.White,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onCommit() }),
                    singleLine = true,
                    cursorBrush = SolidColor(UnifyColors.White),
                )
            } else {
                Row(
                    Modifier.height(SourceNameLine),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight with fill = false lets a long name ellipsize while a short one keeps
                    // the pencil right beside it.
                    Text(
                        name,
                        Modifier.weight(1f, fill = false),
                        color = UnifyColors.White,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(Modifier.width(SourcePencilGap))
                    PencilButton(t("rename"), onStartEdit)
                }
            }
            // Without a subtitle the column holds only the name line.
            if (subtitle != null) {
                SourceLineText(subtitle)
            }
        }
    }
}

/** Splits a draft into tokens and validates each one for the given field. */
fun checkRulesDraft(text: String, field: RuleField): RulesDraftCheck {
    // Commas, spaces, newlines, tabs and semicolons all separate tokens, and empty pieces are
    // dropped, so "a.com,, b.com" yields two tokens.
    val tokens = text.split(',', ' ', '\n', '\t', ';')
        .map { it.trim() }
        .filter { it.isNotEmpty() }
    val valid = ArrayList<String>()
    val invalid = ArrayList<String>()
    for (token in tokens) {
        val normalised = when (field) {
            // IP accepts only normalised values that are hosts, CIDR accepts anything IpRules can
            // normalise, and DOMAINS rejects anything IpRules accepts, so an address typed into
            // the domains field is invalid.
            RuleField.IP -> IpRules.normalise(token)?.takeIf { IpRules.isHost(it) }
            RuleField.CIDR -> IpRules.normalise(token)
            RuleField.DOMAINS -> if (IpRules.normalise(token) != null) null else normaliseDomain(token)
        }
        if (normalised == null) {
            invalid.add(token)
            continue
        }
        valid.add(normalised)
    }
    // One bad token fails the whole field; the reported tokens keep their first-seen order without
    // repeats.
    if (invalid.isNotEmpty()) {
        return RulesDraftCheck.Invalid(invalid.distinct())
    }
    // Duplicates are removed case-insensitively, keeping the first occurrence.
    return RulesDraftCheck.Ok(valid.distinctBy { it.lowercase(Locale.ROOT) })
}

/**
 * Host addresses lose their '/' suffix, matching how liveIps shows them; other text is returned
 * trimmed and lower-cased, or as IpRules normalised it.
 */
internal fun mergeKey(rule: String): String {
    val key = rule.trim().lowercase(Locale.ROOT)
    val normalised = IpRules.normalise(key) ?: return key
    if (IpRules.isHost(normalised)) {
        return normalised.substringBefore('/')
    }
    return normalised
}

/**
 * A null draft marks an untouched field, which is skipped by both validation and the diff.
 */
internal fun planRulesSave(
    domainsDraft: String?,
    domains: List<String>,
    ipDraft: String?,
    ips: List<String>,
    cidrDraft: String? = null,
    cidrs: List<String> = emptyList(),
    t: (String) -> String,
): RulesSave {
    val domainsCheck = domainsDraft?.let { checkRulesDraft(it, RuleField.DOMAINS) }
    val ipCheck = ipDraft?.let { checkRulesDraft(it, RuleField.IP) }
    val cidrCheck = cidrDraft?.let { checkRulesDraft(it, RuleField.CIDR) }
    // Fields are checked in domain, IP, CIDR order and the first invalid one decides the message;
    // no partial save is planned.
    for ((check, key) in listOf(
        domainsCheck to "rules_invalid",
        ipCheck to "ip_invalid",
        cidrCheck to "cidr_invalid",
    )) {
        if (check is RulesDraftCheck.Invalid) {
            val message = t(key).replace("{list}", check.tokens.joinToString(", "))
            return RulesSave(emptyList(), emptyList(), message)
        }
    }
    // mapNotNull drops untouched fields, so their saved rules are neither added nor removed.
    val deltas = listOf(
        domainsCheck to domains,
        ipCheck to ips,
        cidrCheck to cidrs,
    ).mapNotNull { (check, saved) ->
        (check as? RulesDraftCheck.Ok)?.let { rulesDelta(saved, it.names) }
    }
    val added = deltas.flatMap { it.added }.distinct()
    // A rule that one field removes and another adds stays only in added, so it is not deleted.
    val removed = deltas.flatMap { it.removed }.distinct().filter { it !in added }
    return RulesSave(added, removed, null)
}

/**
 * Saved rules go through the same normalisers as drafts, while names arrive already normalised
 * from checkRulesDraft and are only lower-cased. If "a.com" is saved and names are ["a.com",
 * "b.com"], added is ["b.com"] and removed is empty. The results are lower-cased keys, not the
 * original spelling.
 */
fun rulesDelta(saved: List<String>, names: List<String>): RulesDelta {
    val savedKeys = saved.map {
        IpRules.normalise(it) ?: normaliseDomain(it) ?: it.lowercase(Locale.ROOT)
    }
    val nameKeys = names.map { it.lowercase(Locale.ROOT) }
    val added = nameKeys.filter { it !in savedKeys }.distinct()
    val removed = savedKeys.filter { it !in nameKeys }.distinct()
    return RulesDelta(added, removed)
}

/**
 * The ", " separator is one that checkRulesDraft splits on, so the joined text parses back into
 * the same rules.
 */
fun rulesFieldText(rules: List<String>): String = rules.joinToString(", ")
