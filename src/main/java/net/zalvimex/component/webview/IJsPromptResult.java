package net.zalvimex.component.webview;

public interface IJsPromptResult {
    void confirm(String result);
}
