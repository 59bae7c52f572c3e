/*
 * Callback taking one string; an implementation is registered through Engine.setLogSink.
 */
package app.evbelia.engine;

public interface LogSink {
    void write(String s);
}
