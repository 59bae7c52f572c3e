package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Stand-in for ComposerImpl under its `unnamed` name, and the one object behind every composer
 * name ({@link mn} and the others): it wraps the runtime's composer and hands each call on to it.
 * R8 dropped or swapped some arguments; they are put back here. {@code S} (inserting) and
 * {@code T} (compositeKeyHashCode) are fields that the code reads, so each call refreshes them.
 */
public class ka0 implements mn, unnamed.Composer, Snapshot, GroupComposer, CompositionHandle {
    public final Composer real;
    /** inserting */
    public boolean S;
    /** compositeKeyHashCode */
    public long T;

    protected ka0(Composer real) {
        this.real = real;
        sync();
    }

    /** The stand-in for a composer that the runtime hands in. */
    public static ka0 wrap(Composer composer) {
        return new ComposerImpl(composer);
    }

    /** The runtime's composer behind a stand-in one. */
    public static Composer real(mn composer) {
        return ((ka0) composer).real;
    }

    protected void sync() {
        S = real.getInserting();
        T = real.getCompositeKeyHashCode();
    }

    /** startRestartGroup */
    public ka0 a0(int key) {
        real.startRestartGroup(key);
        sync();
        return this;
    }

    /** endRestartGroup: the block stored in the returned scope's {@code d} is run on restart. */
    public pa1 t() {
        RecomposeScope recomposeScope = real.getRecomposeScope();
        ScopeUpdateScope scope = endRestart(null);
        if (scope == null) {
            return null;
        }
        pa1 standIn = new pa1(recomposeScope);
        scope.updateScope((composer, changed) -> {
            standIn.d.invoke(wrap(composer), changed);
            return Unit.INSTANCE;
        });
        return standIn;
    }

    /** endRestartGroup, for the stand-ins of its scope. */
    ScopeUpdateScope endRestart(Void unused) {
        ScopeUpdateScope scope = real.endRestartGroup();
        sync();
        return scope;
    }

    /** shouldExecute, with its arguments swapped by R8: (flags, parametersChanged). */
    public boolean R(int flags, boolean parametersChanged) {
        return real.shouldExecute(parametersChanged, flags);
    }

    /** skipToGroupEnd */
    public void U() {
        real.skipToGroupEnd();
        sync();
    }

    /** startReplaceGroup */
    public void Z(int key) {
        real.startReplaceGroup(key);
        sync();
    }

    /** end(isNode): endNode for a node, else the end of a replace group. */
    public void p(boolean isNode) {
        if (isNode) {
            real.endNode();
        } else {
            real.endReplaceGroup();
        }
        sync();
    }

    /** changed(Any?) */
    public boolean f(Object value) {
        return real.changed(value);
    }

    /** changedInstance */
    public boolean h(Object value) {
        return real.changedInstance(value);
    }

    /** changed(Boolean) */
    public boolean g(boolean value) {
        return real.changed(value);
    }

    /** changed(Int) */
    public boolean d(int value) {
        return real.changed(value);
    }

    /** changed(Float) */
    public boolean c(float value) {
        return real.changed(value);
    }

    /** changed(Long) */
    public boolean e(long value) {
        return real.changed(value);
    }

    /** rememberedValue, with the runtime's empty marker given as {@link ln#a}. */
    public Object O() {
        Object value = real.rememberedValue();
        return value == Composer.Companion.getEmpty() ? ln.a : value;
    }

    /** updateRememberedValue */
    public void j0(Object value) {
        real.updateRememberedValue(value);
    }

    /** startDefaults */
    public void W() {
        real.startDefaults();
        sync();
    }

    /** defaultsInvalid */
    public boolean A() {
        return real.getDefaultsInvalid();
    }

    /** endDefaults */
    public void q() {
        real.endDefaults();
        sync();
    }

    /** consume(CompositionLocal): the value in the form that the code reads. */
    public Object j(r00 local) {
        return local.wrap(real.consume(local.real));
    }

    /** currentCompositionLocalMap */
    public g51 l() {
        return new g51(real.getCurrentCompositionLocalMap());
    }

    /** startReusableNode */
    public void c0() {
        real.startReusableNode();
        sync();
    }

    /** createNode, with the layout node factory that R8 dropped. */
    public void k() {
        real.createNode(ComposeUiNode.Companion.getConstructor());
        sync();
    }

    /** useNode */
    public void m0() {
        real.useNode();
        sync();
    }

    /**
     * A composable lambda of the code in the form that the runtime calls: each runtime composer
     * (and ColumnScope receiver) among the arguments is handed on as a stand-in.
     */
    public static Object lambda(Object block) {
        if (block instanceof FromRuntime) {
            return ((FromRuntime) block).block;
        }
        if (block instanceof ComposableLambda) {
            return ((ComposableLambda) block).real;
        }
        if (block instanceof unnamed.Function3) {
            // Kotlin checks a lambda's arity by the first function interface it implements.
            ToCode code = new ToCode(block);
            return (Function3<Object, Object, Object, Object>) code::invoke;
        }
        return block instanceof s90 || block instanceof Callback2 ? new ToCode(block) : block;
    }

    /** A runtime (Kotlin) composable lambda in the form that the code calls. */
    public static s90 fromRuntime(Object block) {
        return block instanceof ToCode ? (s90) ((ToCode) block).block : new FromRuntime(block);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object call(Object block, Object[] args) {
        switch (args.length) {
            case 2:
                return ((Function2) block).invoke(args[0], args[1]);
            case 3:
                return ((Function3) block).invoke(args[0], args[1], args[2]);
            default:
                return ((Function4) block).invoke(args[0], args[1], args[2], args[3]);
        }
    }

    /** A block handed between the code's form and the runtime's: each call converts its arguments (run). */
    private abstract static class Converted {
        final Object block;

        Converted(Object block) {
            this.block = block;
        }

        abstract Object run(Object... args);

        public Object invoke(Object p1, Object p2) {
            return run(p1, p2);
        }

        public Object invoke(Object p1, Object p2, Object p3) {
            return run(p1, p2, p3);
        }

        public Object invoke(Object p1, Object p2, Object p3, Object p4) {
            return run(p1, p2, p3, p4);
        }
    }

    @SuppressWarnings("rawtypes")
    private static final class ToCode extends Converted implements Function2, Function3, Function4 {
        ToCode(Object block) {
            super(block);
        }

        @Override
        Object run(Object... args) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof Composer) {
                    args[i] = wrap((Composer) args[i]);
                } else if (args[i] instanceof androidx.compose.foundation.layout.ColumnScope) {
                    args[i] = new xk((androidx.compose.foundation.layout.ColumnScope) args[i]);
                }
            }
            return call(block, args);
        }
    }

    @SuppressWarnings("rawtypes")
    private static final class FromRuntime extends Converted implements s90, Function3<Object, Object, Object, Object>,
            Function4<Object, Object, Object, Object, Object> {
        FromRuntime(Object block) {
            super(block);
        }

        @Override
        Object run(Object... args) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof ka0) {
                    args[i] = ((ka0) args[i]).real;
                }
            }
            call(block, args);
            return Unit.INSTANCE;
        }
    }
}
