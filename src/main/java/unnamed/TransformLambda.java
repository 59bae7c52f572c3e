/*
 * Serves two callbacks over one s02 node picked by type. Type 0 sets the node's d flag and runs
 * its f callback. Any other type draws the node's painter into a content draw scope after passing
 * the node's k and l to the draw transform's o.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TransformLambda implements Function1 {
    public final byte type;
    public final s02 node;

    public TransformLambda(s02 animationNode, byte type) {
        this.type = type;
        this.node = animationNode;
    }

    @Override
    public final Object invoke(Object p) {
        byte type = this.type;
        Unit unit = Unit.INSTANCE;
        s02 animationNode = this.node;
        switch (type) {
            case 0:
                n02 animationStartEvent = (n02) p;
                animationNode.d = true;
                animationNode.f.invoke();
                return unit;
            default:
                g00 contentDrawScope = (g00) p;
                vb0 painter = animationNode.b;
                float f = animationNode.k;
                float f2 = animationNode.l;
                mb drawContext = contentDrawScope.C();
                long size = drawContext.n();
                // The f().j() call is matched by f().g() in finally, and w(size) puts back the
                // size read before, so both happen even when the painter throws.
                drawContext.f().j();
                try {
                    ((z4) drawContext.g).o(f, f2, 0L);
                    painter.a(contentDrawScope);
                } finally {
                    drawContext.f().g();
                    drawContext.w(size);
                }
                return unit;
        }
    }
}
