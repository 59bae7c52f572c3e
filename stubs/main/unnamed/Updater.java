package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for Compose's node Updater: set hands the runtime's form of the value to the node
 * setter; applyNode is the newer runtime's check on deactivated nodes, which this runtime has not.
 */
public final class Updater {
    private Updater() {
    }

    @SuppressWarnings("unchecked")
    public static void set(NodeOwner composer, Function2<?, ?, ?> setter, Object value) {
        // Updater.set: the setter runs on a new node or when the value differs from the last one.
        Object runtimeValue = runtimeForm(value);
        androidx.compose.runtime.Composer real = composer.real;
        if (real.getInserting() || !java.util.Objects.equals(real.rememberedValue(), runtimeValue)) {
            real.updateRememberedValue(runtimeValue);
            real.apply(runtimeValue, (Function2<Object, Object, kotlin.Unit>) setter);
        }
        composer.sync();
    }

    public static void applyNode(NodeOwner composer) {
    }

    /** The same check as applyNode, under the name `commitUpdate`. */
    public static void commitUpdate(NodeOwner composer) {
    }

    /** The same check as applyNode, under the name `flush`. */
    public static void flush(NodeOwner composer) {
    }

    /** The same check as applyNode, as ReferralScreensKt names it after setting the hash. */
    public static void updateCompositeKeyHash(NodeOwner composer) {
    }

    private static Object runtimeForm(Object value) {
        if (value instanceof LayoutPolicies.MeasurePolicy) {
            return new PolicyAdapter((LayoutPolicies.MeasurePolicy) value);
        }
        if (value instanceof MeasureRule) {
            return ((MeasureRule) value).real;
        }
        if (value instanceof g51) {
            return ((g51) value).real;
        }
        if (value instanceof LocalValues) {
            return ((LocalValues) value).real;
        }
        if (value instanceof fv0) {
            return ((fv0) value).real;
        }
        return value;
    }
}
