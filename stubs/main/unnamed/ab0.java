package unnamed;

import kotlin.jvm.functions.Function1;

/** Stand-in for the R8-merged lambda class ab0 as a frame callback: invoke hands the frame time on to the block. */
public final class ab0 {
    private final Function1 block;

    public ab0(Function1 block, byte kind) {
        this.block = block;
    }

    Object invoke(long frameTimeMillis) {
        return block.invoke(frameTimeMillis);
    }
}
