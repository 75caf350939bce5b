package net.zalvimex.component.webview;

public interface IJsResult {
    void cancel();

    void confirm();
}
