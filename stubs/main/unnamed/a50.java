package unnamed;

/** Stand-in for foundation's FillElement (fillMaxSize and the others) under its `unnamed` name: it is a modifier. */
public final class a50 extends fv0 {
    a50(androidx.compose.ui.Modifier real) {
        super(real);
    }
}
