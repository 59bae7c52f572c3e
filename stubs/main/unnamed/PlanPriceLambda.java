package unnamed;

import app.evbelia.ui.screens.ReferralScreensKt;

/** The app's merged lambda class PlanPriceLambda, by variant: 0 is a plan option's price content (FitWidth's content). */
public final class PlanPriceLambda implements Callback2 {
    private final String price;
    private final String period;
    private final boolean stars;

    public PlanPriceLambda(byte kind, String price, String period, boolean stars) {
        this.price = price;
        this.period = period;
        this.stars = stars;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return ReferralScreensKt.renderPlanContent(price, period, stars, (Composer) composer, (Integer) changed);
    }
}
