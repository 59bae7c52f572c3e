package unnamed;

/** Stand-in for the effect that ZeroArgTask's case 6 builds from its scope, content, provider and binding. */
public class Effect {
    public final Scope scope;
    public final Content content;
    public final Provider provider;
    public final Binding binding;

    public Effect(Scope scope, Content content, Provider provider, Binding binding) {
        this.scope = scope;
        this.content = content;
        this.provider = provider;
        this.binding = binding;
    }
}
