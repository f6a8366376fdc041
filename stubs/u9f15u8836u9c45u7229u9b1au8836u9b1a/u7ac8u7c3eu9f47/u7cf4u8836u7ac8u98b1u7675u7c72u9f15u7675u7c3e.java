// Stand-in for the obfuscated HTTP client's okhttp3.internal.Util: hands on to the real OkHttp one.
package u9f15u8836u9c45u7229u9b1au8836u9b1a.u7ac8u7c3eu9f47;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public class u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e {

    /** checkDuration: the duration in milliseconds as an int. */
    public static int 貜齇蠶癵鼕蠶籲龘(String name, long duration, TimeUnit unit) {
        return Util.checkDuration(name, duration, unit);
    }
}
