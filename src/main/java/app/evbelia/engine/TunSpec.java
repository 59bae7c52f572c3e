/*
 * Java handle to a native record with a single MTU field, constructed as InterfaceSpec is. equals,
 * hashCode and toString use only the MTU, so two specs with MTU 1500 are equal and print
 * "TunSpec{MTU:1500,}".
 */
package app.evbelia.engine;

import go.Seq;

import java.util.Arrays;

public final class TunSpec implements Seq.Proxy {
    public final int refnum;

    static {
        Engine.touch();
    }

    private static native int __New();

    public final native int getMTU();

    public final native void setMTU(int mtu);

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    public TunSpec() {
        // Allocates a new native record and registers this wrapper under its number.
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    public TunSpec(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    @Override
    public boolean equals(Object other) {
        if (other != null && (other instanceof TunSpec)) {
            return getMTU() == ((TunSpec) other).getMTU();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(getMTU())});
    }

    @Override
    public String toString() {
        return "TunSpec{MTU:" + getMTU() + ",}";
    }
}
