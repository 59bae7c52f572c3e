/*
 * Bundles five callbacks for a source-rules screen (save, clear, reset, rename and serviceSource)
 * in a holder with final fields whose getters hand them out as stored. Companion.getNone returns
 * one shared instance built from SaveNoop, Callback2Noop and Function1Noop objects. The static
 * none* methods take the argument shapes the private lambdas declare: save takes a RuleSource and
 * two lists, clear a source and a RuleField, reset a RuleSource.Service, rename a source and a
 * String, and serviceSource a String key, returning a Service.
 */
package app.evbelia.ui.screens;

import app.evbelia.data.RuleField;
import app.evbelia.data.RuleSource;

import java.util.List;

import unnamed.Callback2Noop;
import unnamed.Function1Noop;
import unnamed.SaveNoop;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import unnamed.s90;
import kotlin.jvm.functions.Function3;

public final class SourceRulesActions {

    public static final int $stable;
    public static final Companion Companion;
    /** Actions that do nothing. */
    private static final SourceRulesActions None;
    private final Function3 save;
    private final s90 clear;
    private final Function1 reset;
    private final s90 rename;
    private final Function1 serviceSource;

    static {
        $stable = 0;
        Companion = new Companion(null);
        // Runs after Companion is assigned, so getNone only ever sees a finished instance; each
        // noop object gets its own byte argument, and the two Callback2Noop and the two
        // Function1Noop instances differ only in that byte.
        None = new SourceRulesActions(new SaveNoop((byte) 6), new Callback2Noop((byte) 23),
                new Function1Noop((byte) 18), new Callback2Noop((byte) 24), new Function1Noop((byte) 19));
    }

    public SourceRulesActions(Function3 save, s90 clear, Function1 reset, s90 rename,
                              Function1 serviceSource) {
        // Calling getClass() on a null reference throws NullPointerException, so a null callback
        // fails here before any field is assigned.
        save.getClass();
        clear.getClass();
        reset.getClass();
        rename.getClass();
        serviceSource.getClass();
        this.save = save;
        this.clear = clear;
        this.reset = reset;
        this.rename = rename;
        this.serviceSource = serviceSource;
    }

    private static final Unit None$lambda$0(RuleSource source, List firstList, List secondList) {
        return Unit.INSTANCE;
    }

    private static final Unit None$lambda$1(RuleSource source, RuleField field) {
        return Unit.INSTANCE;
    }

    private static final Unit None$lambda$2(RuleSource.Service service) {
        return Unit.INSTANCE;
    }

    private static final Unit None$lambda$3(RuleSource source, String name) {
        return Unit.INSTANCE;
    }

    private static final RuleSource.Service None$lambda$4(String key) {
        return null;
    }

    /**
     * Each none* method ignores its arguments and returns Unit.INSTANCE, except noneServiceSource, which
     * returns null.
     */
    public static Unit noneReset(RuleSource.Service service) {
        return None$lambda$2(service);
    }

    public static Unit noneClear(RuleSource source, RuleField field) {
        return None$lambda$1(source, field);
    }

    public static RuleSource.Service noneServiceSource(String key) {
        return None$lambda$4(key);
    }

    public static Unit noneRename(RuleSource source, String name) {
        return None$lambda$3(source, name);
    }

    public static Unit noneSave(RuleSource source, List firstList, List secondList) {
        return None$lambda$0(source, firstList, secondList);
    }

    public final s90 getClear() {
        return clear;
    }

    public final s90 getRename() {
        return rename;
    }

    public final Function1 getReset() {
        return reset;
    }

    public final Function3 getSave() {
        return save;
    }

    public final Function1 getServiceSource() {
        return serviceSource;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the same object on every call, so a reference comparison against getNone() sees
         * a single instance.
         */
        public final SourceRulesActions getNone() {
            return SourceRulesActions.None;
        }
    }
}
