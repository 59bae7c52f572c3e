package unnamed;

import java.io.IOException;

/** Stand-in for okhttp3.Callback under its R8 name. */
public interface vh {
    void onFailure(rh call, IOException e);

    void onResponse(rh call, dd1 response);
}
