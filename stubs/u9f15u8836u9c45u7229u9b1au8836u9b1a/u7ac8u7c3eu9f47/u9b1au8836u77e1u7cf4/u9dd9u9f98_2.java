// Stand-in for the obfuscated HTTP client's okhttp3.internal.tls.CertificateChainCleaner with its companion: hands on to the real OkHttp one.
package u9f15u8836u9c45u7229u9b1au8836u9b1a.u7ac8u7c3eu9f47.u9b1au8836u77e1u7cf4;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.CertificateChainCleaner;

public class u9dd9u9f98_2 {

    public static final u8836u9c45u9f15 糴蠶竈颱癵籲鼕癵簾 = new u8836u9c45u9f15();
    public static final u8836u9c45u9f15 蠶鱅鼕 = 糴蠶竈颱癵籲鼕癵簾;

    public static class u8836u9c45u9f15 {

        /** get(trustManager) */
        public CertificateChainCleaner 鬚鬚鷙貜籲(X509TrustManager trustManager) {
            return CertificateChainCleaner.get(trustManager);
        }
    }
}
