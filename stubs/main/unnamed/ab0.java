package unnamed;

/** Stand-in for the R8-merged lambda class ab0 as a frame callback: invoke hands the frame time on to the block. */
public final class ab0 {
    private final o90 block;

    public ab0(o90 block, byte kind) {
        this.block = block;
    }

    Object invoke(long frameTimeMillis) {
        return block.invoke(frameTimeMillis);
    }
}
