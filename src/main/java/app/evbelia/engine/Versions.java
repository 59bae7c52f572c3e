/*
 * Java handle to a native record of version strings for xray, singbox, their modules and Go, plus
 * a trusted flag. All six are read and written through native accessors. Construction, equality,
 * hashing and printing follow the same pattern as InterfaceSpec, with equals and hashCode covering
 * the six fields in the same order.
 */
package app.evbelia.engine;

import go.Seq;

import java.util.Arrays;

public final class Versions implements Seq.Proxy {
    public final int refnum;

    static {
        // Runs Engine's static initialization before any native call here.
        Engine.touch();
    }

    private static native int __New();

    public final native String getGo();

    public final native String getSingbox();

    public final native String getSingboxModule();

    public final native boolean getTrusted();

    public final native String getXray();

    public final native String getXrayModule();

    public final native void setGo(String go);

    public final native void setSingbox(String singbox);

    public final native void setSingboxModule(String singboxModule);

    public final native void setTrusted(boolean trusted);

    public final native void setXray(String xray);

    public final native void setXrayModule(String xrayModule);

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    public Versions() {
        // The no-argument form allocates a new record natively; the int form below wraps one that
        // already exists.
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    public Versions(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    @Override
    public boolean equals(Object other) {
        // Each string is compared null-safely, so two records whose strings are all null and whose
        // trusted flags match are equal.
        if (other != null && (other instanceof Versions)) {
            Versions versions = (Versions) other;
            String xray = getXray();
            String otherXray = versions.getXray();
            if (xray == null) {
                if (otherXray != null) {
                    return false;
                }
            } else if (!xray.equals(otherXray)) {
                return false;
            }
            String singbox = getSingbox();
            String otherSingbox = versions.getSingbox();
            if (singbox == null) {
                if (otherSingbox != null) {
                    return false;
                }
            } else if (!singbox.equals(otherSingbox)) {
                return false;
            }
            String xrayModule = getXrayModule();
            String otherXrayModule = versions.getXrayModule();
            if (xrayModule == null) {
                if (otherXrayModule != null) {
                    return false;
                }
            } else if (!xrayModule.equals(otherXrayModule)) {
                return false;
            }
            String singboxModule = getSingboxModule();
            String otherSingboxModule = versions.getSingboxModule();
            if (singboxModule == null) {
                if (otherSingboxModule != null) {
                    return false;
                }
            } else if (!singboxModule.equals(otherSingboxModule)) {
                return false;
            }
            String go = getGo();
            String otherGo = versions.getGo();
            if (go == null) {
                if (otherGo != null) {
                    return false;
                }
            } else if (!go.equals(otherGo)) {
                return false;
            }
            // The trusted flag is compared last, only after all five strings match.
            return getTrusted() == versions.getTrusted();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash order matches the equals order, so equal records hash alike as long as no
        // setter runs in between.
        return Arrays.hashCode(new Object[]{getXray(), getSingbox(), getXrayModule(), getSingboxModule(), getGo(), Boolean.valueOf(getTrusted())});
    }

    @Override
    public String toString() {
        // Produces e.g. "Versions{Xray:1.0,Singbox:null,...,Trusted:false,}"; null strings print
        // as "null".
        return "Versions{Xray:" + getXray() + ",Singbox:" + getSingbox() + ",XrayModule:" + getXrayModule() + ",SingboxModule:" + getSingboxModule() + ",Go:" + getGo() + ",Trusted:" + getTrusted() + ",}";
    }
}
