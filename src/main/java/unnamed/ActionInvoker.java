/*
 * Captures the arguments of one text-rendering call and replays them later: invoke hands every
 * stored value to LayoutUtils.renderText along with the given composer, and always returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ActionInvoker implements Callback2 {
    public final LayoutSpec layout;
    public final ModifierSpec modifier;
    public final byte changedFlags;
    public final int count;
    public final String name;
    public final short extra;
    public final boolean visible;
    public final boolean enabled;
    public final int flags;

    /**
     * Values are narrowed when stored: changedFlags keeps its low 8 bits, extra keeps its low 16
     * bits, and visible becomes true for any nonzero int.
     */
    public ActionInvoker(String name, LayoutSpec layout, ModifierSpec modifier, int changedFlags, boolean enabled, int count, int visible, int flags, int extra) {
        this.name = name;
        this.layout = layout;
        this.modifier = modifier;
        this.changedFlags = (byte) changedFlags;
        this.enabled = enabled;
        this.count = count;
        this.visible = visible != 0;
        this.flags = flags;
        this.extra = (short) extra;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // flags | 1 sets the lowest bit before the conversion, so for example 4 is passed on as 5.
        LayoutUtils.renderText(this.name, this.layout, this.modifier, this.changedFlags, this.enabled, this.count, this.visible ? 1 : 0, (CompositionHandle) composer, Bits.changedBits(this.flags | 1), this.extra);
        return Unit.INSTANCE;
    }
}
