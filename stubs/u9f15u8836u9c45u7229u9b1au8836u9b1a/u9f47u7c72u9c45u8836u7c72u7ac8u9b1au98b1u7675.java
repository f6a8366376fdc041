// Stand-in for the obfuscated HTTP client's okhttp3.OkHttpClient and its Builder (fields set directly, as the
// obfuscated code does): builds a real OkHttpClient from them.
package u9f15u8836u9c45u7229u9b1au8836u9b1a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.CertificateChainCleaner;
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u7ac8u7c3eu9f47.u9f98u9c45u7c72u7cf4u8c9cu9c45.u7c72u8836u9c45u77e1_2;

public class u9f47u7c72u9c45u8836u7c72u7ac8u9b1au98b1u7675 {

    private final OkHttpClient client;

    public u9f47u7c72u9c45u8836u7c72u7ac8u9b1au98b1u7675(u8836u9c45u9f15 builder) {
        OkHttpClient.Builder real = new OkHttpClient.Builder()
                .connectTimeout(builder.簾齇癵, TimeUnit.MILLISECONDS)
                .readTimeout(builder.鱅齇癵簾蠶, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.鱅爩鼕颱鬚鼕, TimeUnit.MILLISECONDS)
                .sslSocketFactory(builder.貜鬚鷙, builder.鷙蠶龘籲龘矡鼕齇)
                .hostnameVerifier(builder.竈矡蠶鬚鱅);
        real.interceptors().addAll(builder.interceptors);
        client = real.build();
    }

    /** newCall */
    public u7ac8u7229_2 鬚鬚鷙貜籲(u9b1au9dd9u7229u7229u9c45 request) {
        return new u7c72u8836u9c45u77e1_2(client.newCall(request.request));
    }

    public static class u8836u9c45u9f15 {
        /** connect, read and write timeouts in milliseconds */
        public int 簾齇癵, 鱅齇癵簾蠶, 鱅爩鼕颱鬚鼕;
        public SSLSocketFactory 貜鬚鷙;
        public X509TrustManager 鷙蠶龘籲龘矡鼕齇;
        public CertificateChainCleaner 龘鷙;
        public HostnameVerifier 竈矡蠶鬚鱅;
        /** the route database, dropped when the TLS settings change */
        public Object 糴鼕貜矡簾;
        final List<Interceptor> interceptors = new ArrayList<>();

        /** addInterceptor */
        public void 鬚鬚鷙貜籲(Interceptor interceptor) {
            interceptors.add(interceptor);
        }
    }
}
