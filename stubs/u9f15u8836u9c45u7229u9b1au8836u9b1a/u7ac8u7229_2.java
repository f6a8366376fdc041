// Stand-in for the obfuscated HTTP client's call (okhttp3.Call, renamed by the app's obfuscation): hands on to the real OkHttp call.
package u9f15u8836u9c45u7229u9b1au8836u9b1a;

public class u7ac8u7229_2 {

    public final okhttp3.Call call;

    public u7ac8u7229_2(okhttp3.Call call) {
        this.call = call;
    }
}
