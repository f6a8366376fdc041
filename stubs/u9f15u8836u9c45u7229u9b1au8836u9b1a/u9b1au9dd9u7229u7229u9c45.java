// Stand-in for the obfuscated HTTP client's okhttp3.Request and its Builder: hands on to the real OkHttp ones.
package u9f15u8836u9c45u7229u9b1au8836u9b1a;

import okhttp3.Request;
import okhttp3.RequestBody;

public class u9b1au9dd9u7229u7229u9c45 {

    public final Request request;

    public u9b1au9dd9u7229u7229u9c45(Request request) {
        this.request = request;
    }

    public static class u8836u9c45u9f15 {

        private final Request.Builder builder = new Request.Builder();

        /** url */
        public void 龘鱅籲糴貜鱅(String url) {
            builder.url(url);
        }

        /** method */
        public void 貜齇蠶癵鼕蠶籲龘(String method, RequestBody body) {
            builder.method(method, body);
        }

        /** build */
        public u9b1au9dd9u7229u7229u9c45 蠶鱅鼕() {
            return new u9b1au9dd9u7229u7229u9c45(builder.build());
        }
    }
}
