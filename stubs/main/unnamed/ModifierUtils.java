package unnamed;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.platform.InspectableValueKt;

import kotlin.jvm.functions.Function3;

/** Stand-in for Compose's ComposedModifierKt as the code names it: composed(modifier, factory),
 * materialize, and size(dp). */
public final class ModifierUtils {
    private ModifierUtils() {
    }

    /** size(dp) */
    public static Layout size(Layout modifier, float size) {
        return ListAdapter.size(modifier, size);
    }

    /** The modifier with its composed parts made for this composer. */
    public static Layout materialize(NodeOwner composer, Layout modifier) {
        return ListAdapter.materialize(composer, modifier);
    }

    /** composed: the factory gets the stand-ins of the modifier and the composer. */
    @SuppressWarnings("unchecked")
    public static Layout composed(Layout modifier, Function3 factory) {
        return fv0.wrap(ComposedModifierKt.composed(fv0.real(modifier), InspectableValueKt.getNoInspectorInfo(),
                (Function3<androidx.compose.ui.Modifier, androidx.compose.runtime.Composer, Integer, androidx.compose.ui.Modifier>)
                        (m, c, changed) -> fv0.real(factory.invoke(fv0.wrap(m), ka0.wrap(c), changed))));
    }
}
