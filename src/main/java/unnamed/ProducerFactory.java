/*
 * Builds r91 values for a key, with type choosing the variant: type 0 passes j71.q and true, other
 * types pass null and false, and both pass whether key is null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProducerFactory extends p91 {
    public final byte type;

    public ProducerFactory(Function0 producer, byte type) {
        super(producer);
        this.type = type;
    }

    @Override
    public final r91 a(Object key) {
        switch (this.type) {
            case 0:
                r91 producerScope;
                return producerScope = new r91(this, key, key == null, j71.q, null, true);
            default:
                return new r91(this, key, key == null, null, null, false);
        }
    }
}
