// Stand-in for the update library's downloader (appupdate.lib.download, not served): holds the address, path and
// callback of the download and starts the system's install of the downloaded apk.
package appupdate.lib.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkDownloader {

    public static ApkDownloader instance;
    public static Context appContext;
    public static DownloadCallback downloadCallback;
    public static boolean isDownloading;
    public String url;
    public String path;

    public static ApkDownloader getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    /** Opens the system's installer for the apk at path. */
    public static void download(Context context, String path, InstallCallback callback) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            callback.onSuccess();
        } catch (Exception e) {
            callback.onFail(e);
        }
    }

    public interface DownloadCallback {
        void onStart();

        void onLoading(long max, long progress);

        void onComplete(String path);

        void onFail(Exception e);

        void cancle();
    }

    public interface InstallCallback {
        void onSuccess();

        void onFail(Exception e);
    }
}
