// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics as the obfuscated update code names it.
package u9dd9u9f98.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e;

import java.util.Objects;

public class u9dd9u9f98_2 {

    /** areEqual */
    public static boolean 蠶鱅鼕(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
