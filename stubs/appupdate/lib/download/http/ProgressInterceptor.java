// Stand-in for the update library's interceptor (appupdate.lib.download.http, not served): asks for the file
// unzipped, so its length, and with it the progress, is known.
package appupdate.lib.download.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {

    public ProgressInterceptor(FileDownloader downloader, DownloadListener listener) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept-Encoding", "identity").build());
    }
}
