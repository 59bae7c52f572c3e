/*
 * Keeps all engine state in static fields behind the class lock, and the Resetter clears them
 * between tests, apart from the flow id counter. startSingbox must run before dial, switchExit or
 * stopSingbox, which throw otherwise. It sets each selector to its default outbound, or to its
 * first member when no default is given. Switches, interrupts and stops then move the matching
 * flows from the open list to the closed one, and drainClosedFlows empties that list.
 */
package app.evbelia.nativecore;

import app.evbelia.engine.Engine;
import app.evbelia.engine.InterfaceLister;
import app.evbelia.engine.LogSink;
import app.evbelia.engine.OwnerResolver;
import app.evbelia.engine.TunProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the native proxy core (Xray and sing-box) behind Engine's `native` methods, which
 * can't be had here: a Robolectric shadow, registered in robolectric.properties. It keeps what it
 * is given (each kind's config and running state, the tun provider, log sink, owner resolver and
 * interface lister), checks configs as the cores would parse them, opens the tun through the
 * TunProvider, routes the flows that {@link #dial} opens by the running sing-box config's domain,
 * package and port rules and its selectors, and reports connections, closed flows, traffic and
 * block counts from that state. It moves no packets.
 */
@Implements(value = Engine.class, isInAndroidSdk = false)
public class ShadowEngine {

    private static TunProvider tunProvider;
    private static LogSink logSink;
    private static OwnerResolver ownerResolver;
    private static InterfaceLister interfaceLister;
    private static String xrayConfig;
    private static String singboxConfig;
    private static JSONObject singbox;
    private static int tunFd = Engine.TunFDNone;
    private static String cacheSlot = Engine.CacheSlotB;
    private static String defaultInterface = "";
    private static String strandOutcome = "";
    /** Each selector's current outbound, starting at its default. */
    private static final Map<String, String> selected = new HashMap<>();
    private static final List<JSONObject> open = new ArrayList<>();
    private static final List<JSONObject> closed = new ArrayList<>();
    private static long nextId = 1;
    private static long blocked;

    @Resetter
    public static synchronized void reset() {
        tunProvider = null;
        logSink = null;
        ownerResolver = null;
        interfaceLister = null;
        xrayConfig = null;
        singboxConfig = null;
        singbox = null;
        tunFd = Engine.TunFDNone;
        cacheSlot = Engine.CacheSlotB;
        defaultInterface = "";
        strandOutcome = "";
        selected.clear();
        open.clear();
        closed.clear();
        blocked = 0;
    }

    @Implementation
    protected static void _init() {
    }

    @Implementation
    protected static synchronized void setTunProvider(TunProvider provider) {
        tunProvider = provider;
    }

    @Implementation
    protected static synchronized void setLogSink(LogSink sink) {
        logSink = sink;
    }

    @Implementation
    protected static synchronized void setOwnerResolver(OwnerResolver resolver) {
        ownerResolver = resolver;
    }

    @Implementation
    protected static synchronized void setInterfaceLister(InterfaceLister lister) {
        interfaceLister = lister;
    }

    @Implementation
    protected static String version() {
        return "{\"Xray\":\"stand-in\",\"Singbox\":\"stand-in\",\"Go\":\"none\",\"Trusted\":false}";
    }

    /** Parses a config of either kind and checks that every tag it routes to is declared. */
    @Implementation
    protected static void checkConfig(String kind, String config) throws Exception {
        JSONObject root = new JSONObject(config);
        Set<String> tags = declaredTags(root.getJSONArray("outbounds"));
        if (Engine.KindXray.equals(kind)) {
            JSONArray rules = root.optJSONObject("routing") == null ? new JSONArray()
                    : root.getJSONObject("routing").optJSONArray("rules");
            for (int i = 0; rules != null && i < rules.length(); i++) {
                requireTag(tags, rules.getJSONObject(i).optString("outboundTag", null));
            }
        } else if (Engine.KindSingbox.equals(kind)) {
            JSONArray outbounds = root.getJSONArray("outbounds");
            for (int i = 0; i < outbounds.length(); i++) {
                JSONObject outbound = outbounds.getJSONObject(i);
                if (!"selector".equals(outbound.optString("type"))) continue;
                Set<String> members = strings(outbound.getJSONArray("outbounds"));
                for (String member : members) requireTag(tags, member);
                if (outbound.has("default") && !members.contains(outbound.getString("default"))) {
                    throw new Exception("selector " + outbound.optString("tag") + ": default is not one of its outbounds");
                }
            }
            JSONObject route = root.getJSONObject("route");
            JSONArray rules = route.getJSONArray("rules");
            for (int i = 0; i < rules.length(); i++) {
                requireTag(tags, rules.getJSONObject(i).optString("outbound", null));
            }
            requireTag(tags, route.optString("final", null));
        } else {
            throw new Exception("unknown kind " + kind);
        }
    }

    @Implementation
    protected static synchronized void startXray(String config) throws Exception {
        if (xrayConfig != null) throw new Exception("xray already running");
        checkConfig(Engine.KindXray, config);
        xrayConfig = config;
        log("xray started");
    }

    @Implementation
    protected static synchronized void stopXray() throws Exception {
        if (xrayConfig == null) throw new Exception("xray not running");
        xrayConfig = null;
        log("xray stopped");
    }

    @Implementation
    protected static synchronized boolean xrayRunning() {
        return xrayConfig != null;
    }

    @Implementation
    protected static synchronized String xrayConfig() {
        return xrayConfig == null ? "" : xrayConfig;
    }

    /**
     * Takes a new config into the running Xray when only its outbounds and routing change; a
     * change of inbounds needs a restart and throws.
     */
    @Implementation
    protected static synchronized String patchXray(String config, String warmTag, int deadlineMs, boolean closeTunnelled) throws Exception {
        if (xrayConfig == null) throw new Exception("xray not running");
        checkConfig(Engine.KindXray, config);
        JSONObject now = new JSONObject(xrayConfig);
        JSONObject next = new JSONObject(config);
        if (!String.valueOf(now.optJSONArray("inbounds")).equals(String.valueOf(next.optJSONArray("inbounds")))) {
            throw new Exception("xray needs a restart: inbounds changed");
        }
        if (!warmTag.isEmpty()) requireTag(declaredTags(next.getJSONArray("outbounds")), warmTag);
        xrayConfig = config;
        int cut = closeTunnelled ? close(flow -> !"direct".equals(flow.optString("outbound"))) : 0;
        return "outbounds " + now.getJSONArray("outbounds").length() + "->" + next.getJSONArray("outbounds").length()
                + ", tunnelled flows closed " + cut;
    }

    /** Starts sing-box on tunFd, or, when that is TunFDNone, on a tun opened through the TunProvider. */
    @Implementation
    protected static synchronized void startSingbox(String config, int fd, String slot) throws Exception {
        if (singbox != null) throw new Exception("sing-box already running");
        checkConfig(Engine.KindSingbox, config);
        JSONObject root = new JSONObject(config);
        if (fd == Engine.TunFDNone) {
            if (tunProvider == null) throw new Exception("no tun provider");
            fd = tunProvider.openTun(tunSpec(root).toString());
        }
        if (defaultInterface.isEmpty() && interfaceLister != null) {
            JSONArray interfaces = new JSONArray(interfaceLister.listInterfaces());
            for (int i = 0; i < interfaces.length(); i++) {
                JSONObject nic = interfaces.getJSONObject(i);
                if (nic.optBoolean("up") && !nic.optBoolean("loopback")) {
                    defaultInterface = nic.optString("name");
                    break;
                }
            }
        }
        JSONArray outbounds = root.getJSONArray("outbounds");
        selected.clear();
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject outbound = outbounds.getJSONObject(i);
            if ("selector".equals(outbound.optString("type"))) {
                selected.put(outbound.getString("tag"),
                        outbound.optString("default", outbound.getJSONArray("outbounds").getString(0)));
            }
        }
        singbox = root;
        singboxConfig = config;
        tunFd = fd;
        cacheSlot = slot;
        log("sing-box started on fd " + fd + " (cache " + slot + ", interface " + defaultInterface + ")");
    }

    @Implementation
    protected static synchronized void stopSingbox() throws Exception {
        if (singbox == null) throw new Exception("sing-box not running");
        close(flow -> true);
        singbox = null;
        singboxConfig = null;
        tunFd = Engine.TunFDNone;
        log("sing-box stopped");
    }

    @Implementation
    protected static synchronized String singboxConfigJSON() {
        return singboxConfig == null ? "" : singboxConfig;
    }

    @Implementation
    protected static synchronized int singboxTunFD() {
        return tunFd;
    }

    /** The cache slot that the last start did not use. */
    @Implementation
    protected static synchronized String nextCacheSlot() {
        return Engine.CacheSlotA.equals(cacheSlot) ? Engine.CacheSlotB : Engine.CacheSlotA;
    }

    @Implementation
    protected static synchronized void updateDefaultInterface(String name, int index, boolean metered, boolean constrained) {
        defaultInterface = name;
    }

    /** Points the selector at one of its outbounds, closing the flows it carried (interrupt_exist_connections). */
    @Implementation
    protected static synchronized void switchExit(String selector, String outbound) throws Exception {
        if (singbox == null) throw new Exception("sing-box not running");
        JSONObject group = outbound(selector);
        if (group == null || !strings(group.getJSONArray("outbounds")).contains(outbound)) {
            throw new Exception("selector " + selector + " has no outbound " + outbound);
        }
        selected.put(selector, outbound);
        int cut = close(flow -> selector.equals(flow.optString("via")));
        strandOutcome = cut + " closed";
    }

    @Implementation
    protected static synchronized String lastStrandOutcome() {
        return strandOutcome;
    }

    @Implementation
    protected static synchronized String interruptDirectFlows() {
        return String.valueOf(close(flow -> "direct".equals(flow.optString("outbound"))));
    }

    @Implementation
    protected static synchronized String interruptFlowsVia(String tag) {
        return String.valueOf(close(flow -> tag.equals(flow.optString("via"))));
    }

    @Implementation
    protected static synchronized String connections() {
        return new JSONArray(open).toString();
    }

    /** The flows closed since the last call. */
    @Implementation
    protected static synchronized String drainClosedFlows() {
        String out = new JSONArray(closed).toString();
        closed.clear();
        return out;
    }

    @Implementation
    protected static synchronized String trafficStats() throws JSONException {
        long up = 0;
        long down = 0;
        for (JSONObject flow : open) {
            up += flow.getLong("upload");
            down += flow.getLong("download");
        }
        return new JSONObject().put("upload", up).put("download", down).put("flows", open.size()).toString();
    }

    @Implementation
    protected static synchronized String blockStats() throws JSONException {
        return new JSONObject().put("blocked", blocked).put("saved_bytes", 0).toString();
    }

    /**
     * A connection entering the tun from local port sourcePort: routed by the running config's
     * rules (first match, else `final`, selectors resolved to their current outbound) and kept as
     * an open flow, or counted as blocked. Returns the flow's id, or -1 when it was blocked.
     */
    public static synchronized long dial(String network, String host, int port, int sourcePort) throws Exception {
        if (singbox == null) throw new Exception("sing-box not running");
        JSONObject route = singbox.getJSONObject("route");
        String ip = host.matches("[0-9.]+|.*:.*") ? host : "";
        String pkg = "";
        if (ownerResolver != null && route.optBoolean("find_process")) {
            String local = singbox.getJSONArray("inbounds").getJSONObject(0).getJSONArray("address").getString(0);
            pkg = ownerResolver.lookupOwner("udp".equals(network) ? 17 : 6, local.split("/")[0], sourcePort, ip, port);
        }
        String via = route.getString("final");
        String rule = "final";
        JSONArray rules = route.getJSONArray("rules");
        for (int i = 0; i < rules.length(); i++) {
            JSONObject r = rules.getJSONObject(i);
            if (r.has("outbound") && matches(r, host, port, pkg)) {
                via = r.getString("outbound");
                rule = r.toString();
                break;
            }
        }
        String outbound = selected.containsKey(via) ? selected.get(via) : via;
        if ("block".equals(outbound)) {
            blocked++;
            return -1;
        }
        long id = nextId++;
        open.add(new JSONObject().put("id", id).put("network", network).put("host", host).put("port", port)
                .put("package", pkg).put("source", "tun-in:" + sourcePort).put("outbound", outbound).put("via", via)
                .put("ip", ip).put("upload", 0L).put("download", 0L).put("start", System.currentTimeMillis())
                .put("rule", rule));
        return id;
    }

    /** Whether every condition of the rule holds; a rule with a condition this core can't test never matches. */
    private static boolean matches(JSONObject rule, String host, int port, String pkg) throws JSONException {
        boolean any = false;
        for (Iterator<String> keys = rule.keys(); keys.hasNext(); ) {
            String key = keys.next();
            boolean hit = false;
            switch (key) {
                case "outbound":
                    continue;
                case "domain":
                    hit = strings(rule.getJSONArray(key)).contains(host);
                    break;
                case "domain_suffix":
                    for (String suffix : strings(rule.getJSONArray(key))) {
                        String s = suffix.startsWith(".") ? suffix.substring(1) : suffix;
                        hit |= host.equals(s) || host.endsWith("." + s);
                    }
                    break;
                case "domain_keyword":
                    for (String keyword : strings(rule.getJSONArray(key))) hit |= host.contains(keyword);
                    break;
                case "package_name":
                    hit = strings(rule.getJSONArray(key)).contains(pkg);
                    break;
                case "port":
                    hit = rule.getInt(key) == port;
                    break;
                default:
                    return false;
            }
            if (!hit) return false;
            any = true;
        }
        return any;
    }

    private interface FlowTest {
        boolean test(JSONObject flow);
    }

    /** Moves the open flows that pass the test to the closed ones; returns how many. */
    private static int close(FlowTest test) {
        int n = 0;
        for (Iterator<JSONObject> it = open.iterator(); it.hasNext(); ) {
            JSONObject flow = it.next();
            if (test.test(flow)) {
                it.remove();
                closed.add(flow);
                n++;
            }
        }
        return n;
    }

    /** The TunSpec JSON that openTun reads, from the config's tun inbound. */
    private static JSONObject tunSpec(JSONObject root) throws Exception {
        JSONArray inbounds = root.getJSONArray("inbounds");
        for (int i = 0; i < inbounds.length(); i++) {
            JSONObject tun = inbounds.getJSONObject(i);
            if (!"tun".equals(tun.optString("type"))) continue;
            JSONObject spec = new JSONObject().put("mtu", tun.optInt("mtu", 9000))
                    .put("dns_servers", new JSONArray().put(Engine.DNSTunnelGateway));
            family(spec, tun.optJSONArray("address"), "address");
            family(spec, tun.optJSONArray("route_address"), "route");
            family(spec, tun.optJSONArray("route_exclude_address"), "route_exclude");
            if (tun.has("include_package")) spec.put("include_package", tun.get("include_package"));
            if (tun.has("exclude_package")) spec.put("exclude_package", tun.get("exclude_package"));
            return spec;
        }
        throw new Exception("sing-box config has no tun inbound");
    }

    /** Splits CIDRs into spec's inet4_<key> and inet6_<key>. */
    private static void family(JSONObject spec, JSONArray cidrs, String key) throws JSONException {
        for (int i = 0; cidrs != null && i < cidrs.length(); i++) {
            String cidr = cidrs.getString(i);
            String name = (cidr.contains(":") ? "inet6_" : "inet4_") + key;
            if (!spec.has(name)) spec.put(name, new JSONArray());
            spec.getJSONArray(name).put(cidr);
        }
    }

    private static JSONObject outbound(String tag) throws JSONException {
        JSONArray outbounds = singbox.getJSONArray("outbounds");
        for (int i = 0; i < outbounds.length(); i++) {
            if (tag.equals(outbounds.getJSONObject(i).optString("tag"))) return outbounds.getJSONObject(i);
        }
        return null;
    }

    private static Set<String> declaredTags(JSONArray outbounds) throws Exception {
        Set<String> tags = new HashSet<>();
        for (int i = 0; i < outbounds.length(); i++) {
            String tag = outbounds.getJSONObject(i).getString("tag");
            if (!tags.add(tag)) throw new Exception("duplicate outbound tag " + tag);
        }
        return tags;
    }

    private static void requireTag(Set<String> tags, String tag) throws Exception {
        if (tag != null && !tags.contains(tag)) throw new Exception("outbound " + tag + " is not declared");
    }

    private static Set<String> strings(JSONArray array) throws JSONException {
        Set<String> out = new HashSet<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getString(i));
        return out;
    }

    private static void log(String line) {
        if (logSink != null) logSink.write(line);
    }
}
