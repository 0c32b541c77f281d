/*
 * Renders a stack trace array as an indented multi-line string, one element per line.
 */
package app.log.format;

import app.log.convert.Formatter;

public class StackTraceFormatter implements Formatter<StackTraceElement[]> {

  @Override
  public String format(StackTraceElement[] stackTrace) {
    StringBuilder builder = new StringBuilder(128);
    // Null or empty input yields null rather than an empty string, so callers must check.
    if (stackTrace == null || stackTrace.length == 0) {
      return null;
    } else if (stackTrace.length == 1) {
      return "\t\u2500 " + stackTrace[0].toString();
    } else {
      int len = stackTrace.length;
      for (int i = 0; i < len; i++) {
        if (i == 0) {
          builder.append("stackTrace:  \n");
        }

        // For three elements the output is the header line, then two middle-prefixed lines each
        // ending in a newline, then the last line with its own prefix and no trailing newline.
        if (i != len - 1) {
          builder.append("\t\u251C ");
          builder.append(stackTrace[i].toString());
          builder.append("\n");
        } else {
          builder.append("\t\u2514 ");
          builder.append(stackTrace[i].toString());
        }
      }
    }

    return builder.toString();
  }
}
