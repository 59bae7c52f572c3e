package unnamed;

import androidx.compose.ui.graphics.GraphicsLayerScope;

/** Stand-in for GraphicsLayerScope: holds the runtime's; d sets the alpha. */
public final class od1 {
    private final GraphicsLayerScope real;

    od1(GraphicsLayerScope real) {
        this.real = real;
    }

    public void d(float alpha) {
        real.setAlpha(alpha);
    }
}
