package unnamed;

import androidx.compose.animation.core.InfiniteTransition;

/** Stand-in for InfiniteTransition (with its default label): holds the runtime's; a runs it. */
public final class ng0 {
    final InfiniteTransition real = new InfiniteTransition("InfiniteTransition");

    /** run: animates the transition's animations while it is in the composition. */
    public void a(mn composer, int changed) {
        real.run$animation_core(ka0.real(composer), changed);
    }

    void add(lg0 animation) {
        real.addAnimation$animation_core(animation.real);
    }

    void remove(lg0 animation) {
        real.removeAnimation$animation_core(animation.real);
    }
}
