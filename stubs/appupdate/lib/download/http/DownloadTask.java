// Stand-in for the update library's download task (appupdate.lib.download.http, not served): writes the answer
// to the file at path and reports the progress, the end or the failure on the main thread.
package appupdate.lib.download.http;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Callback {

    private final DownloadListener listener;
    private final String path;

    public DownloadTask(FileDownloader downloader, DownloadListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        FileDownloader.handler.post(() -> {
            if (call.isCanceled()) {
                listener.onCancel();
            } else {
                listener.onFail(e);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body(); InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(path)) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            long max = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                long progress = done;
                FileDownloader.handler.post(() -> listener.onProgress(max, progress));
            }
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        FileDownloader.handler.post(listener::onFinish);
    }
}
