package net.zalvimex.component.webview;

public interface ISslErrorHandler {
    void proceed();

    void cancel();
}
