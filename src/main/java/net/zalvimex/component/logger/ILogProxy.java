package net.zalvimex.component.logger;

/**
 * One output of the Logger. fireLog receives each record the proxy accepts and writes it with
 * log, after any splitting or decoration the output needs.
 */
public interface ILogProxy {
    void fireLog(int priority, String groupTag, String message);

    void log(int priority, String groupTag, String message);

    boolean isLoggable(int priority, String groupTag);
}
