/*
 * Callback mapping a protocol plus source and destination addresses and ports to a string, via
 * Engine.setOwnerResolver.
 */
package app.evbelia.engine;

public interface OwnerResolver {
    String lookupOwner(int protocol, String sourceAddress, int sourcePort, String destinationAddress, int destinationPort);
}
