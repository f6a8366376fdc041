// Stand-in for the update library's start event (appupdate.lib.download.http, not served): posted to the main thread.
package appupdate.lib.download.http;

public class CallbackRunnable implements Runnable {

    private final DownloadListener listener;

    public CallbackRunnable(FileDownloader downloader, DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStart();
    }
}
