package unnamed;

import app.evbelia.ui.components.TrafficChartKt;
import kotlin.jvm.functions.Function1;

/** Stand-in for the merged lambda class DrawLambda: case 1 draws one series of TrafficChart on the scope it is given. */
public final class DrawLambda implements Function1 {
    private final java.util.List list;
    private final long color;
    private final byte kind;

    public DrawLambda(java.util.List list, long color, byte kind) {
        this.list = list;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        return TrafficChartKt.drawSeries(list, color, (PlotDrawScope) scope);
    }
}
