/*
 * Callback whose openTun turns a spec string into an int and may throw checked IOException,
 * InterruptedException or JSONException.
 */
package app.evbelia.engine;

import java.io.IOException;

import org.json.JSONException;

public interface TunProvider {
    int openTun(String spec) throws IOException, InterruptedException, JSONException;

    void protectSocket(int fd);
}
