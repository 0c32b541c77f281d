/*
 * Copies stack trace arrays after cutting frames. dropFramesBefore removes everything up to the
 * highest-index frame from a given package prefix, and limitStackTrace keeps at most a given
 * number of leading frames; trimStackTrace applies both, in that order.
 */
package app.util;

public class StackTraceUtils {

    public static StackTraceElement[] limitStackTrace(StackTraceElement[] stackTraces, int maxStackEle) {
        int overflow = stackTraces.length;
        // A maxStackEle of 0 or less means no limit, so the whole array is copied; with 10 frames
        // and a maximum of 3, frames 0 to 2 are kept.
        if (maxStackEle > 0) {
            overflow = Math.min(maxStackEle, stackTraces.length);
        }
        StackTraceElement[] clone = new StackTraceElement[overflow];
        System.arraycopy(stackTraces, 0, clone, 0, overflow);
        return clone;
    }

    public static StackTraceElement[] trimStackTrace(StackTraceElement[] stackTraces, String startWithPackageName, int maxStackEle) {
        return limitStackTrace(dropFramesBefore(stackTraces, startWithPackageName), maxStackEle);
    }


    public static StackTraceElement[] dropFramesBefore(StackTraceElement[] stackTraces, String startWithPackageName) {
        int start = stackTraces.length;
        // The scan runs from the end toward index 0 and stops at the first match, keeping only the
        // frames after it. For example, [util.A, util.B, app.C, os.D] with prefix "util" stops at
        // index 1 and returns [app.C, os.D]. With no match or a null prefix, start reaches 0 and
        // the whole array is copied.
        for (int i = stackTraces.length - 1; i >= 0; i--) {
            String clazz = stackTraces[i].getClassName();
            if (startWithPackageName != null && clazz.startsWith(startWithPackageName)) {
                start = i + 1;

                break;
            }
            start = i;
        }
        int length = stackTraces.length - start;

        StackTraceElement[] clone = new StackTraceElement[length];
        System.arraycopy(stackTraces, start, clone, 0, length);
        return clone;
    }
}
