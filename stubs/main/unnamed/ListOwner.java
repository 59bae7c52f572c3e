package unnamed;

/** Stand-in for the owner of ZeroArgTask's case 2 list: its item binder. */
public class ListOwner {
    public ItemBinder binder;
}
