/*
 * getLog reads the class's annotation once, fixing the tag and the threshold for that logger. d,
 * i, w and e each compare their own level with the threshold before calling android.util.Log.
 */
package ru.pelraro.util.log;

/**
 * Writes to android.util.Log the messages at or above the level of the class's {@link LogConfig}.
 */
public class Log {
    private final String mTag;
    private final Level mLevel;

    private Log(String tag, Level level) {
        mTag = tag;
        mLevel = level;
    }

    public static Log getLog(Class<?> clazz) {
        // The class must carry LogConfig, because without it config is null and the next line
        // throws NullPointerException.
        final LogConfig config = clazz.getAnnotation(LogConfig.class);
        final String tag = config.logTag().isEmpty() ? clazz.getSimpleName() : config.logTag();
        return new Log(tag, config.logLevel());
    }

    private boolean isLoggable(Level level) {
        // Compares enum order: with threshold I, D gives a negative result and is dropped, while
        // I, W and E pass.
        return level.compareTo(mLevel) >= 0;
    }

    public void d(String message) {
        if (isLoggable(Level.D)) {
            android.util.Log.d(mTag, message);
        }
    }

    public void i(String message) {
        if (isLoggable(Level.I)) {
            android.util.Log.i(mTag, message);
        }
    }

    public void w(String message) {
        if (isLoggable(Level.W)) {
            android.util.Log.w(mTag, message);
        }
    }

    public void e(String message, Throwable throwable) {
        if (isLoggable(Level.E)) {
            android.util.Log.e(mTag, message, throwable);
        }
    }
}
