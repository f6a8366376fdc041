// Stand-in for the obfuscated HTTP client's okhttp3.internal.connection.RealCall: enqueue hands on to the real OkHttp call.
package u9f15u8836u9c45u7229u9b1au8836u9b1a.u7ac8u7c3eu9f47.u9f98u9c45u7c72u7cf4u8c9cu9c45;

import okhttp3.Callback;
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u7ac8u7229_2;

public class u7c72u8836u9c45u77e1_2 extends u7ac8u7229_2 {

    public u7c72u8836u9c45u77e1_2(okhttp3.Call call) {
        super(call);
    }

    /** enqueue */
    public void 竈矡蠶鬚鱅(Callback callback) {
        call.enqueue(callback);
    }
}
