package unnamed;

import androidx.compose.foundation.IndicationKt;
import androidx.compose.foundation.IndicationNodeFactory;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.ui.node.DelegatableNode;

/** Stand-in for LocalIndication's holder: a is LocalIndication; the code's indications are handed on as node factories. */
public final class uf0 {
    public static final r00 a = new r00(IndicationKt.getLocalIndication(), v -> v, v -> v instanceof wf0 ? new Factory((wf0) v) : v);

    private uf0() {
    }

    private static final class Factory implements IndicationNodeFactory {
        private final wf0 indication;

        Factory(wf0 indication) {
            this.indication = indication;
        }

        @Override
        public DelegatableNode create(InteractionSource interactionSource) {
            return indication.create(new fi0(interactionSource));
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Factory && ((Factory) other).indication.equals(indication);
        }

        @Override
        public int hashCode() {
            return indication.hashCode();
        }
    }
}
