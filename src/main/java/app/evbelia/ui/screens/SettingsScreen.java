/*
 * Lists the settings screens as enum constants, maps the five legal-document screens TERMS,
 * PRIVACY, OFFER, AUP and REFUND to fixed document keys through getDocKey, and resolves a key back
 * to a screen through Companion.forDoc, to which the static forDoc delegates. Every other constant
 * has a null key.
 */
package app.evbelia.ui.screens;

import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import unnamed.ti0;

public enum SettingsScreen {

    ROOT,
    ACCOUNT,
    SUBSCRIPTION,
    REFERRAL,
    CONNECTION,
    DNS,
    STATS,
    LEGAL,
    SUPPORT,
    ABOUT,
    TERMS,
    PRIVACY,
    OFFER,
    AUP,
    REFUND,
    CONFIGURE,
    SPLIT_TUNNELING,
    SPLIT_APPS,
    SPLIT_DOMAINS,
    CONNECTIONS,
    CONNECTION_DETAIL,
    CRYPTO_PAY;

    /**
     * Built once from values(), so getEntries keeps declaration order, ROOT first and CRYPTO_PAY
     * last, and forDoc scans in that order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /** Key of the legal document shown by this screen, or null for screens without one. */
    public final String getDocKey() {
        switch (this) {
            case TERMS:
                return "terms";
            case PRIVACY:
                return "privacy";
            case OFFER:
                return "offer";
            case AUP:
                return "aup";
            case REFUND:
                return "refund";
            default:
                return null;
        }
    }

    /** Companion.forDoc, as the Kotlin routes call it. */
    public static SettingsScreen forDoc(String doc) {
        return Companion.forDoc(doc);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** Screen whose document key matches, falling back to LEGAL. */
        public final SettingsScreen forDoc(String doc) {
            // Scans every constant, including those with a null key, and returns the first one for
            // which ti0.u(getDocKey(), doc) is true.
            Iterator iterator = SettingsScreen.getEntries().iterator();
            while (iterator.hasNext()) {
                SettingsScreen screen = (SettingsScreen) iterator.next();
                if (ti0.u(screen.getDocKey(), doc)) {
                    return screen;
                }
            }
            // Reached when no constant matches; both return paths yield a constant, so forDoc
            // never returns null.
            return SettingsScreen.LEGAL;
        }
    }
}
