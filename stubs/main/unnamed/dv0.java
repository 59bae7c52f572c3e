package unnamed;

/** Stand-in for Modifier.Element: a modifier (an fv0) that holds the runtime's element. */
public class dv0 extends fv0 {
    public dv0(androidx.compose.ui.Modifier.Element real) {
        super(real);
    }
}
