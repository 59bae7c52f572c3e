/*
 * Callback returning one string that lists interfaces; Engine.setInterfaceLister registers it.
 */
package app.evbelia.engine;

public interface InterfaceLister {
    String listInterfaces();
}
