package unnamed;

/** Stand-in for the host view that ZeroArgTask's last case detaches from (an Android View). */
public class HostView extends android.view.View {
    public HostView(android.content.Context context) {
        super(context);
    }
}
