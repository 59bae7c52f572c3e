package unnamed;

/** Stand-in for androidx's MutableScatterMap under the name `IdentityMap`: the JDK's HashMap. */
public class IdentityMap extends java.util.HashMap<Object, Object> {
}
