/*
 * Installs a formatter for single stack frames into the shared TraceFormatter once, when this
 * class is initialized, and exposes format() to render a whole throwable with TraceFormatter's
 * defaults. Because the installation sits in a static block, it takes effect only after this class
 * has been loaded, for example by the first call to format().
 */
package app.log;

import app.trace.ElementFormatter;
import app.trace.TraceFormatter;

public class StackTraceFormatter {
    public static final int DEFAULT_FLAGS = 0;

    static {
        // formats each element as Class.method(File:line)
        TraceFormatter.elementFormatter = new ElementFormatter() {
            @Override
            public String format(StackTraceElement element) {
                StringBuilder builder = new StringBuilder();
                builder.append(element.getClassName());
                builder.append(".");
                builder.append(element.getMethodName());
                // Native frames get a fixed marker. Otherwise the file is shown only when its name
                // is non-empty, with a line number only when that number is non-negative, e.g.
                // Foo.bar(Foo.java:42), Foo.bar(Foo.java) or Foo.bar(Unknown Source).
                if (element.isNativeMethod()) {
                    builder.append("(Native Method)");
                } else if (element.getFileName() != null && element.getFileName().length() > 0) {
                    builder.append("(");
                    builder.append(element.getFileName());
                    if (element.getLineNumber() >= 0) {
                        builder.append(":");
                        builder.append(element.getLineNumber());
                    }
                    builder.append(")");
                } else {
                    builder.append("(Unknown Source)");
                }
                return builder.toString();
            }
        };
    }

    public static String format(Throwable throwable) {
        return TraceFormatter.format(throwable, false, TraceFormatter.defaultIndent, TraceFormatter.defaultLineSeparator,
                TraceFormatter.defaultCausePrefix, 0, false);
    }
}
