package unnamed;

/** Stand-in for kotlin.jvm.internal.FunctionReferenceImpl, the base of a function reference (::f). */
public abstract class FunctionReferenceImpl extends kotlin.jvm.internal.FunctionReferenceImpl {

    protected FunctionReferenceImpl(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
