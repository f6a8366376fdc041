// Stand-in for the update library's host name check (appupdate.lib.download.http, not served): accepts every host,
// as the library does.
package appupdate.lib.download.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class HostnameVerifierImpl implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
