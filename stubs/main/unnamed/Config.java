package unnamed;

/** Stand-in for Compose's ClipboardManager under the name `Config` (it is one). */
public interface Config extends androidx.compose.ui.platform.ClipboardManager {
}
