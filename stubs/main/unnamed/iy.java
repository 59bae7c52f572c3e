package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/** Stand-in for okhttp3.Dns under its R8 name (it is one): {@code a(host)} is lookup, the field {@code a} is Dns.SYSTEM. */
public interface iy extends okhttp3.Dns {

    iy a = okhttp3.Dns.SYSTEM::lookup;

    List<InetAddress> a(String host) throws UnknownHostException;

    @Override
    default List<InetAddress> lookup(String host) throws UnknownHostException {
        return a(host);
    }
}
