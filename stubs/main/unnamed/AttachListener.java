package unnamed;

/** Stand-in for a view's attach-state listener under the name `AttachListener` (it is one). */
public interface AttachListener extends android.view.View.OnAttachStateChangeListener {
}
