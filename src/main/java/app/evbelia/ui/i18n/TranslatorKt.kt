@file:JvmName("TranslatorKt")

package app.evbelia.ui.i18n

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import unnamed.ka0
import unnamed.mn
import kotlin.Pair

/**
 * Composition local holding the current [Translator]; reading it without a provider throws.
 */
val LocalTranslator = staticCompositionLocalOf<Translator> { requireTranslator() }

private fun requireTranslator(): Translator {
    // This is the default factory, so it runs only when no provider is present above the reader.
    error("No Translator provided -- wrap the tree in UnifyApp/ProvideTranslator")
}

/**
 * Russian plural: first form for 1/21/… (not 11), second for 2–4/22–24… (not 12–14),
 * third otherwise. Any other locale picks the first English form for exactly 1, else the second.
 */
fun pluralNoun(
    lang: String,
    n: Int,
    enForms: Pair<String, String>,
    ruForms: Triple<String, String, String>,
): String {
    if (lang != "ru") return if (n == 1) enForms.first else enForms.second
    // For example, 21 gives the first form, 11 and 112 the third, and 22 the second. Kotlin's %
    // keeps the sign, so negative n usually falls to the third form.
    val mod10 = n % 10
    val mod100 = n % 100
    return when {
        mod10 == 1 && mod100 != 11 -> ruForms.first
        mod10 in 2..4 && mod100 !in 12..14 -> ruForms.second
        else -> ruForms.third
    }
}

/**
 * `t` for a fixed namespace, scoped to the current composition locale.
 * Recomputes only when the translator or namespace changes.
 */
@Composable
fun rememberT(ns: String): (String) -> String {
    val tr = LocalTranslator.current
    // The lambda keeps the same identity until the translator or ns changes, which avoids
    // recomposing consumers.
    return remember(tr, ns) { { key: String -> tr.t(ns, key) } }
}

/** One-shot translate with `{var}` interpolation from [vars]. */
@Composable
fun t(ns: String, key: String, vararg vars: Pair<String, Any>): String {
    val tr = LocalTranslator.current
    // This is not remembered, so it is looked up on every recomposition. For duplicate var names,
    // toMap keeps the last pair.
    return tr.t(ns, key, vars.toMap())
}

private val rememberTCall: @Composable (String) -> (Any?) -> Any? = { ns ->
    val t = rememberT(ns)
    remember(t) { { key: Any? -> t(key as String) } }
}

private val tCall: @Composable (String, String, Array<Pair<String, Any>>) -> String = { ns, key, vars -> t(ns, key, *vars) }

/** rememberT as the compiler-output code calls it, with its composer passed by hand. */
@Suppress("UNCHECKED_CAST")
fun rememberT(ns: String, composer: mn, changed: Int): (Any?) -> Any? =
    (rememberTCall as (String, Composer, Int) -> (Any?) -> Any?)(ns, ka0.real(composer), changed)

/** t as the compiler-output code calls it, with its composer passed by hand and its vars as pairs. */
@Suppress("UNCHECKED_CAST")
fun t(ns: String, key: String, vars: Array<out Pair<*, *>>, composer: mn, changed: Int): String =
    (tCall as (String, String, Array<Pair<String, Any>>, Composer, Int) -> String)(
        ns, key, vars as Array<Pair<String, Any>>, ka0.real(composer), changed
    )
