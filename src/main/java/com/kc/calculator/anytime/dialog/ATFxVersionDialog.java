/*
 * Shows an app-update dialog with the version description and "update" / "no update" buttons, and
 * downloads and hands on the new APK when the user chooses to update. onCreate inflates the layout
 * and calls initView, which binds the views, deletes any earlier copy of the APK under external
 * storage and picks the save path. The update button starts downLoadApk, which configures the
 * shared ApkDownloader and FileDownloader and queues an OkHttp GET. The download callbacks then
 * move the progress bar and, once the file is complete, pass its path on with an install callback.
 */
package com.kc.calculator.anytime.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kc.calculator.anytime.R;
import com.kc.calculator.anytime.util.ToastUtils;

import java.io.File;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import calendar.util.CalendarDateUtils;

import appupdate.lib.download.ApkDownloadListener;
import appupdate.lib.download.ApkDownloader;
import appupdate.lib.download.http.CallbackRunnable;
import appupdate.lib.download.http.ConfigBuilder;
import appupdate.lib.download.http.DownloadListener;
import appupdate.lib.download.http.DownloadTask;
import appupdate.lib.download.http.FileDownloader;
import appupdate.lib.download.http.ProgressInterceptor;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ATFxVersionDialog extends Dialog {

    public Activity context;
    public TextView mBtUpdate;
    public TextView mBtNoUpdate;
    public ImageView mxVersions = null;
    public String version; //版本号
    public String description; //版本描述
    /**
     * Only the exact string "false" makes the dialog close after a successful install; any other
     * value, null included, keeps it open with the buttons shown again.
     */
    public String statu; //是否强制更新
    public TextView mBbjsVrtsions;
    public Window mDialogWindow;
    public String mPath;
    public String apkUrl;//下载链接
    /**
     * Stays null when external storage is not mounted at initView time, which makes downLoadApk
     * fall back to a cache directory.
     */
    public File saveDir = null;
    public TextView mProgressText;
    public ProgressBar numberProgressPar;
    public LinearLayout mLinearLayout;

    /**
     * Only stores the arguments; the views are looked up later, in onCreate through initView.
     */
    public ATFxVersionDialog(Activity context, String version, String description, String apkUrl, String statu) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.version = version;
        this.description = description;
        this.statu = statu;
        this.apkUrl = apkUrl;
    }

    private void initView() {
        mBtUpdate = findViewById(R.id.bt_anytime_update);
        mBtNoUpdate = findViewById(R.id.bt_at_fx_no_update);
        mxVersions = findViewById(R.id.mx_versions);
        mBbjsVrtsions = findViewById(R.id.tv_at_fx_bbjs);
        mProgressText = findViewById(R.id.tv_progress);
        numberProgressPar = findViewById(R.id.pb_update);
        mLinearLayout = findViewById(R.id.ll_update);
        mBbjsVrtsions.setText(description);


        mBtNoUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Takes the file name after the last slash, e.g. "a/b/app.apk" gives "app.apk"; with no
        // slash lastIndexOf is -1, so the whole URL is used.
        int lastIndexOf = apkUrl.lastIndexOf("/");
        String substring = apkUrl.substring(lastIndexOf + 1, apkUrl.length());

        // Removes a file or folder of that name under the external "ntyy" folder before a new
        // download starts.
        RecursionDeleteFile(new File(Environment.getExternalStorageDirectory() + "/ntyy/" + substring));

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The target sits in the app's internal files directory, although the check above
            // tests external storage.
            String path = context.getFilesDir().getAbsolutePath() + "/ntyy/ntyy.apk";
            saveDir = new File(path);
        } else {
            ToastUtils.showShort("SDCard不存在或者写保护");
        }

        mxVersions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("开始下载");
                // Swaps the button row for the progress bar so the update cannot be tapped again
                // while this download runs.
                numberProgressPar.setVisibility(View.VISIBLE);
                mLinearLayout.setVisibility(View.GONE);
                downLoadApk();
            }
        });

    }

    /**
     * Deletes depth-first: a directory's children go before the directory itself, since only an
     * empty directory can be deleted. A null listing is treated like an empty folder, and a path
     * that does not exist matches neither branch, so nothing happens.
     */
    public void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            //如果这个文件是一个文件，直接删除（递归的出口）
            file.delete();
            return;
        } else if (file.isDirectory()) {
            //如果这是一个文件夹，递归
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                //如果文件夹是空的，直接删除（递归的出口）
                file.delete();
            } else {
                for (File file1 : files) {
                    //递归删除
                    RecursionDeleteFile(file1);
                }
                //循环结束，删除自身
                file.delete();
            }
        }
    }

    /**
     * The callback is stored in the static ApkDownloader.downloadCallback field rather than passed
     * to the downloader. The shared ApkDownloader and FileDownloader instances are set up, and
     * then the GET is queued with a DownloadTask that writes to the chosen path.
     */
    public void downLoadApk() {
        ApkDownloader.getInstance(this.context).url = apkUrl;
        ApkDownloader.instance.path = saveDir != null ? saveDir.getAbsolutePath() : null;
        ApkDownloader.DownloadCallback callback = new ApkDownloader.DownloadCallback() {
            @Override
            public void onStart() {
                //下载开始

            }
            @Override
            public void onLoading(long max, long progress) {
                //下载进度
                mProgressText.setText("升级中("+(int)(progress*100/max)+"%)");
                numberProgressPar.setProgress((int)(progress*100/max));
            }
            @Override
            public void onComplete(String path) {
                // Sets 100% directly, because integer division in onLoading can stop below it.
                mProgressText.setText("升级中("+100+"%)");
                numberProgressPar.setProgress(100);

                // Passes the finished file's path on with a callback that decides what the dialog
                // does afterwards.
                ApkDownloader.download(context, path, new ApkDownloader.InstallCallback() {
                    @Override
                    public void onSuccess() {
                        if ("false".equals(statu)) {
                            dismiss();
                        } else {
                            mProgressText.setText("");
                            numberProgressPar.setVisibility(View.GONE);
                            mLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        System.out.println("错误信息: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onFail(Exception e) {
                //下载异常
                numberProgressPar.setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void cancle() {
            }
        };
        SSLContext sslContext = null;
        ApkDownloader.downloadCallback = callback;
        ApkDownloader downloader = ApkDownloader.instance;
        // Cancels any running download tagged with ApkDownloader.class, so only one download of
        // the update runs at a time.
        if (ApkDownloader.isDownloading) {
            FileDownloader.cancel(ApkDownloader.class);
        }
        //未指定保存路径时使用缓存目录
        if (TextUtils.isEmpty(downloader.path)) {
            Context appContext = ApkDownloader.appContext;
            // TextUtils.isEmpty also covers null. The internal cache is used only when external
            // storage is unmounted and removable; otherwise the external cache is used, and
            // "/update.apk" is appended in both cases.
            downloader.path = (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()
                    ? appContext.getCacheDir().getPath() : appContext.getExternalCacheDir().getPath()) + "/update.apk";
        }
        CalendarDateUtils.prepareFile(new File(downloader.path));
        FileDownloader fileDownloader = new FileDownloader();
        FileDownloader.instance = fileDownloader;
        ConfigBuilder config = fileDownloader.config;
        config.path = downloader.path;
        config.url = downloader.url;
        config.tag = ApkDownloader.class;
        config.listener = new ApkDownloadListener(downloader);
        String url = config.url;
        // The tag was set just above, so the call is keyed by ApkDownloader.class; the URL would
        // be used only if the tag were null.
        Object callTag = config.tag == null ? url : config.tag;
        String path = config.path;
        DownloadListener listener = config.listener;
        X509TrustManager trustManager = null;
        try {
            // the system's trusted certificates, so a download whose certificate is not trusted fails
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager from the factory, initialised with the default key
            // store.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each timeout is 30000 ms, that is 30 seconds.
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.sslSocketFactory(socketFactory, trustManager);
        builder.hostnameVerifier(hostnameVerifier);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        builder.addInterceptor(new ProgressInterceptor(fileDownloader, listener));
        FileDownloader.handler.post(new CallbackRunnable(fileDownloader, listener));
        OkHttpClient client = builder.build();
        requestBuilder.method("GET", null);
        Call call = client.newCall(requestBuilder.build());
        // Keys the queued call by the same tag that FileDownloader.cancel receives above.
        FileDownloader.calls.put(callTag, call);
        DownloadTask task = new DownloadTask(fileDownloader, listener, path);
        // enqueue runs the request off the calling thread, and the DownloadTask gets the response.
        call.enqueue(task);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView finds every view with
        // findViewById.
        setContentView(R.layout.dialog_update);
        // Back and outside taps do not close the dialog; only the "no update" button, the
        // mx_versions image or a successful non-forced install close it.
        setCancelable(false);
        // A transparent background lets the layout's own shape show without the default dialog
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView();
    }

    //设置监听
    public interface Linstener {
        public void onClick(View view);
    }

    //创建监听
    public ATFxVersionDialog.Linstener mLinstener;

    //设置监听方法
    public void setDismissListener(ATFxVersionDialog.Linstener listener) {
        // Only stores the listener in mLinstener.
        this.mLinstener = listener;
    }
}
