package net.zalvimex.component.webview;

public interface IWebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
