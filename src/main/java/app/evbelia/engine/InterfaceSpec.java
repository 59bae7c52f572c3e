/*
 * Java handle to a network-interface record stored natively. Every field lives on the native side
 * and is read and written through native getters and setters, while this object holds only refnum.
 * The no-argument constructor allocates a fresh native record, and the int constructor adopts an
 * existing one. equals, hashCode and toString read all ten fields through the getters.
 */
package app.evbelia.engine;

import go.Seq;

import java.util.Arrays;

public final class InterfaceSpec implements Seq.Proxy {
    public final int refnum;

    static {
        // Forces Engine's static setup, including _init, to run before __New or any accessor here.
        Engine.touch();
    }

    private static native int __New();

    public final native boolean getConstrained();

    public final native int getIndex();

    public final native boolean getLoopback();

    public final native int getMTU();

    public final native boolean getMetered();

    public final native boolean getMulticast();

    public final native String getName();

    public final native boolean getPointToPoint();

    public final native String getType();

    public final native boolean getUp();

    public final native void setConstrained(boolean constrained);

    public final native void setIndex(int index);

    public final native void setLoopback(boolean loopback);

    public final native void setMTU(int mtu);

    public final native void setMetered(boolean metered);

    public final native void setMulticast(boolean multicast);

    public final native void setName(String name);

    public final native void setPointToPoint(boolean pointToPoint);

    public final native void setType(String type);

    public final native void setUp(boolean up);

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    public InterfaceSpec() {
        // __New creates the record natively and returns its number, which trackGoRef then ties to
        // this wrapper.
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    /**
     * Adopts a record the native side already holds, under the given number, without allocating a
     * new one.
     */
    public InterfaceSpec(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    @Override
    public boolean equals(Object other) {
        // Two wrappers with different refnums are equal when all ten field values match, so
        // equality is by content, not by native identity.
        if (other != null && (other instanceof InterfaceSpec)) {
            InterfaceSpec interfaceSpec = (InterfaceSpec) other;
            if (getIndex() != interfaceSpec.getIndex()) {
                return false;
            }
            String name = getName();
            String otherName = interfaceSpec.getName();
            // Name and type may be null; two nulls count as equal.
            if (name == null) {
                if (otherName != null) {
                    return false;
                }
            } else if (!name.equals(otherName)) {
                return false;
            }
            if (getMTU() != interfaceSpec.getMTU()) {
                return false;
            }
            if (getUp() != interfaceSpec.getUp()) {
                return false;
            }
            if (getLoopback() != interfaceSpec.getLoopback()) {
                return false;
            }
            if (getPointToPoint() != interfaceSpec.getPointToPoint()) {
                return false;
            }
            if (getMulticast() != interfaceSpec.getMulticast()) {
                return false;
            }
            String type = getType();
            String otherType = interfaceSpec.getType();
            if (type == null) {
                if (otherType != null) {
                    return false;
                }
            } else if (!type.equals(otherType)) {
                return false;
            }
            if (getMetered() != interfaceSpec.getMetered()) {
                return false;
            }
            return getConstrained() == interfaceSpec.getConstrained();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal specs hash alike. Changing a
        // field through a setter changes the hash.
        return Arrays.hashCode(new Object[]{Integer.valueOf(getIndex()), getName(), Integer.valueOf(getMTU()), Boolean.valueOf(getUp()), Boolean.valueOf(getLoopback()), Boolean.valueOf(getPointToPoint()), Boolean.valueOf(getMulticast()), getType(), Boolean.valueOf(getMetered()), Boolean.valueOf(getConstrained())});
    }

    @Override
    public String toString() {
        // Gives e.g. "InterfaceSpec{Index:2,Name:wlan0,MTU:1500,Up:true,...,Constrained:false,}",
        // with a comma before the closing brace.
        return "InterfaceSpec{Index:" + getIndex() + ",Name:" + getName() + ",MTU:" + getMTU() + ",Up:" + getUp() + ",Loopback:" + getLoopback() + ",PointToPoint:" + getPointToPoint() + ",Multicast:" + getMulticast() + ",Type:" + getType() + ",Metered:" + getMetered() + ",Constrained:" + getConstrained() + ",}";
    }
}
