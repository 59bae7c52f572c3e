/*
 * The legal hub and the document page. The documents and the contacts come from LegalContent
 * (assets/legal/<lang>.json) in the translator's language.
 */
@file:JvmName("LegalScreensKt")

package app.evbelia.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbelia.data.LegalContent
import app.evbelia.ui.components.SectionCard
import app.evbelia.ui.components.SettingsRow
import app.evbelia.ui.components.ValueRow
import app.evbelia.ui.i18n.LocalTranslator
import app.evbelia.ui.i18n.rememberT
import app.evbelia.ui.icons.UnifyIcons
import app.evbelia.ui.theme.UnifyPalette as UnifyColors

// The five documents, in the order the hub lists them.
private val LegalItems = listOf(
    LegalItem("terms", LegalContent.TERMS, UnifyIcons.Document),
    LegalItem("privacy", LegalContent.PRIVACY, UnifyIcons.DocumentShield),
    LegalItem("offer", LegalContent.OFFER, UnifyIcons.DocumentCheck),
    LegalItem("refund", LegalContent.REFUND, UnifyIcons.Undo),
    LegalItem("aup", LegalContent.AUP, UnifyIcons.Document),
)

/** Key of a legal row in the lazy list: its document id. */
internal fun mapLegalItem(item: LegalItem): Any = item.docKey

/** The legal hub: one row per document, then the contacts; a row opens its document. */
@Composable
fun LegalSettingsScreen(onOpenDoc: (String) -> Unit) {
    val t = rememberT("legal")
    val context = LocalContext.current
    val locale = LocalTranslator.current.locale
    // Remembered per locale: the bundle is loaded again only when the translator's locale changes,
    // not on every recomposition.
    val bundle = remember(locale) { LegalContent.load(context, locale) }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item { Spacer(Modifier.height(8.dp)) }
        // Each row is keyed by its document id through mapLegalItem, so the five entries need
        // distinct ids; the tap hands the same id to onOpenDoc.
        items(LegalItems, key = ::mapLegalItem) { item ->
            SettingsRow(t(item.labelKey), item.icon) { onOpenDoc(item.docKey) }
        }
        item {
            // An empty contacts title in the bundle falls back to the translated contacts label.
            SectionCard(bundle.contacts.title.ifEmpty { t("contacts") }, topGap = 8.dp) {
                Text(bundle.contacts.intro, color = UnifyColors.light, fontSize = 13.sp)
                // Here the contacts are plain rows with no tap; the document page builds links
                // from the same rows.
                bundle.contacts.rows.forEach { row -> ValueRow(row.label, row.value) }
                Text(bundle.contacts.sla, color = UnifyColors.light, fontSize = 12.sp)
            }
        }
    }
}

/**
 * One document: its title, the date it was updated and its sections. A document the bundle lacks
 * shows the title only. [onOpenLink] is handed the contact addresses as links.
 */
@Composable
fun LegalDocScreen(docKey: String, onBack: () -> Unit, onOpenLink: (String) -> Unit) {
    val t = rememberT("legal")
    val context = LocalContext.current
    val locale = LocalTranslator.current.locale
    // Loaded per locale in the same way as on the hub, so both pages read the bundle in the same
    // language.
    val bundle = remember(locale) { LegalContent.load(context, locale) }
    // Null when the bundle has no document under docKey; the page then shows t(docKey) as its
    // title, with no updated date and no sections, but still the contacts and the back button.
    val doc = bundle.docs[docKey]
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Column(Modifier.padding(top = 8.dp)) {
                Text(doc?.title ?: t(docKey), color = UnifyColors.white, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                if (doc != null) Text(doc.updated, color = UnifyColors.light, fontSize = 12.sp)
            }
        }
        // orEmpty turns a missing document into zero section items instead of a null list.
        items(doc?.sections.orEmpty()) { section ->
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(section.heading, color = UnifyColors.white, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                // Each string in body is drawn as its own paragraph, in list order.
                section.body.forEach { Text(it, color = UnifyColors.light, fontSize = 13.sp) }
            }
        }
        item {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The when below is an expression with no else, so it compiles only while it
                // covers every ContactKind; a new kind needs its own link rule there.
                bundle.contacts.rows.forEach { row ->
                    val link = when (row.kind) {
                        LegalContent.ContactKind.MAILTO -> "mailto:${row.value}"
                        // Only one leading @ is removed before the handle is appended to the
                        // Telegram link, so @name and name give the same link, while @@name keeps
                        // one @.
                        LegalContent.ContactKind.TELEGRAM -> "https://t.me/${row.value.removePrefix("@")}"
                    }
                    // Unlike on the hub, each contact row here is tappable and hands its built
                    // link to onOpenLink.
                    ValueRow(row.label, row.value, onClick = { onOpenLink(link) })
                }
                app.evbelia.ui.components.SecondaryButton(t("back"), onBack)
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}
