// Stand-in for the update library's download settings (appupdate.lib.download.http, not served).
package appupdate.lib.download.http;

public class ConfigBuilder {
    public String path;
    public String url;
    public Object tag;
    public DownloadListener listener;
}
