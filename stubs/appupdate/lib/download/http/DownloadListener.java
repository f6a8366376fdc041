// Stand-in for the update library's download events (appupdate.lib.download.http, not served).
package appupdate.lib.download.http;

public interface DownloadListener {
    void onStart();

    void onProgress(long max, long progress);

    void onFinish();

    void onFail(Exception e);

    void onCancel();
}
