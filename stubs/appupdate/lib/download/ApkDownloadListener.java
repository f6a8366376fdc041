// Stand-in for the update library's listener (appupdate.lib.download, not served): hands the download's events,
// on the main thread, to ApkDownloader.downloadCallback.
package appupdate.lib.download;

import appupdate.lib.download.http.DownloadListener;

public class ApkDownloadListener implements DownloadListener {

    private final ApkDownloader downloader;

    public ApkDownloadListener(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onStart() {
        ApkDownloader.isDownloading = true;
        ApkDownloader.downloadCallback.onStart();
    }

    @Override
    public void onProgress(long max, long progress) {
        ApkDownloader.downloadCallback.onLoading(max, progress);
    }

    @Override
    public void onFinish() {
        ApkDownloader.isDownloading = false;
        ApkDownloader.downloadCallback.onComplete(downloader.path);
    }

    @Override
    public void onFail(Exception e) {
        ApkDownloader.isDownloading = false;
        ApkDownloader.downloadCallback.onFail(e);
    }

    @Override
    public void onCancel() {
        ApkDownloader.isDownloading = false;
        ApkDownloader.downloadCallback.cancle();
    }
}
