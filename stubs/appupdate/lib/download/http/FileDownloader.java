// Stand-in for the update library's file downloader (appupdate.lib.download.http, not served): the settings of a
// download, its running calls by tag and the main-thread handler its events go through.
package appupdate.lib.download.http;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

public class FileDownloader {

    public static FileDownloader instance;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Map<Object, Call> calls = new ConcurrentHashMap<>();
    public final ConfigBuilder config = new ConfigBuilder();

    public static void cancel(Object tag) {
        Call call = calls.remove(tag);
        if (call != null) {
            call.cancel();
        }
    }
}
