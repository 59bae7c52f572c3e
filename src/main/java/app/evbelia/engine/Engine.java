/*
 * Java face of a native engine. Static native methods start, stop and query the xray and singbox
 * engines and return statistics as strings. Setters register Java callbacks (TunProvider,
 * OwnerResolver, LogSink, InterfaceLister) that the native side calls. Loading the class runs
 * Seq.touch and then _init, and the other bound classes call touch to force that first. The nested
 * proxy classes wrap objects created natively and tracked by a reference number, so Java code can
 * call them through the same interfaces.
 */
package app.evbelia.engine;

import go.Seq;

public abstract class Engine {
    public static final String CacheSlotA = "a";
    public static final String CacheSlotB = "b";
    public static final String DNSTunnelGateway = "192.0.2.1";
    public static final String KindSingbox = "singbox";
    public static final String KindXray = "xray";
    public static final int TunFDNone = -1;

    private static native void _init();

    public static native String blockStats();

    public static native void checkConfig(String kind, String config);

    public static native String connections();

    public static native String defaultInterfaceName();

    public static native String drainClosedFlows();

    /**
     * Each get/set pair reads or replaces an error value held on the native side.
     */
    public static native Exception getErrNoTunProvider();

    public static native Exception getErrSingboxAlreadyRunning();

    public static native Exception getErrSingboxNotRunning();

    public static native Exception getErrUnknownKind();

    public static native Exception getErrXrayAlreadyRunning();

    public static native Exception getErrXrayNeedsRestart();

    public static native Exception getErrXrayNotRunning();

    public static native String interfaceStats();

    public static native String interruptDirectFlows();

    public static native String interruptFlowsVia(String outboundTag);

    public static native String interruptStrandedFlows(String outboundTag);

    public static native String lastStrandOutcome();

    public static native String nextCacheSlot();

    public static native String ownerStats();

    public static native String patchXray(String config, String tag, int value, boolean enabled);

    public static native String protectStats();

    public static native void setErrNoTunProvider(Exception error);

    public static native void setErrSingboxAlreadyRunning(Exception error);

    public static native void setErrSingboxNotRunning(Exception error);

    public static native void setErrUnknownKind(Exception error);

    public static native void setErrXrayAlreadyRunning(Exception error);

    public static native void setErrXrayNeedsRestart(Exception error);

    public static native void setErrXrayNotRunning(Exception error);

    /**
     * Each setter hands a Java implementation to the native side. EngineStandby, for example,
     * calls setTunProvider before startXray.
     */
    public static native void setInterfaceLister(InterfaceLister interfaceLister);

    public static native void setLogSink(LogSink singletonLogSink);

    public static native void setOwnerResolver(OwnerResolver ownerResolver);

    public static native void setTunProvider(TunProvider tunProvider);

    public static native String singboxConfigJSON();

    public static native boolean singboxRunning();

    public static native int singboxTunFD();

    public static native void startSingbox(String config, int tunFd, String cacheSlot);

    public static native void startXray(String config);

    public static native void stopSingbox();

    public static native void stopXray();

    public static native void switchExit(String exit, String config);

    public static native boolean trackerInstalled();

    public static native String trackerLastClosed();

    public static native String trackerStats();

    public static native String trafficStats();

    public static native void updateDefaultInterface(String name, int index, boolean metered, boolean constrained);

    public static native String version();

    /**
     * EngineStandby compares this result with a new config to decide whether the running engine
     * needs a restart.
     */
    public static native String xrayConfig();

    public static native boolean xrayRunning();

    static {
        // Seq.touch runs before _init, so Seq's own static setup is finished before the engine's
        // native initialization.
        Seq.touch();
        _init();
    }

    private Engine() {
    }

    /**
     * The empty body is deliberate: calling it only forces class loading, which runs the static
     * block. InterfaceSpec, TunSpec and Versions call it before their own natives.
     */
    public static void touch() {
    }

    /**
     * Wraps a TunProvider created natively; its openTun and protectSocket calls go back into
     * native code.
     */
    public static final class proxyTunProvider implements Seq.Proxy, TunProvider {
        public final int refnum;

        @Override
        public final int incRefnum() {
            // Bumps the reference count kept for this refnum and returns the number, so the same
            // object can be handed back to native code.
            Seq.incGoRef(this.refnum, this);
            return this.refnum;
        }

        public proxyTunProvider(int refnum) {
            this.refnum = refnum;
            // Registers this wrapper under its refnum so the bridge can track it.
            Seq.trackGoRef(refnum, this);
        }

        @Override // app.evbelia.engine.TunProvider
        public native int openTun(String spec);

        @Override // app.evbelia.engine.TunProvider
        public native void protectSocket(int fd);
    }

    /**
     * Same pattern for an OwnerResolver, whose lookupOwner runs natively with the protocol and
     * both endpoints.
     */
    public static final class proxyOwnerResolver implements Seq.Proxy, OwnerResolver {
        public final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(this.refnum, this);
            return this.refnum;
        }

        public proxyOwnerResolver(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override // app.evbelia.engine.OwnerResolver
        public native String lookupOwner(int protocol, String sourceAddress, int sourcePort, String destinationAddress, int destinationPort);
    }

    /**
     * Same pattern for a LogSink, whose write goes to native code.
     */
    public static final class proxyLogSink implements Seq.Proxy, LogSink {
        public final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(this.refnum, this);
            return this.refnum;
        }

        public proxyLogSink(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override // app.evbelia.engine.LogSink
        public native void write(String message);
    }

    /**
     * Same pattern for an InterfaceLister; listInterfaces returns whatever string the native side
     * builds.
     */
    public static final class proxyInterfaceLister implements Seq.Proxy, InterfaceLister {
        public final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(this.refnum, this);
            return this.refnum;
        }

        public proxyInterfaceLister(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override // app.evbelia.engine.InterfaceLister
        public native String listInterfaces();
    }
}
