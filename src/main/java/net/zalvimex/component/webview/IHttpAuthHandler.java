package net.zalvimex.component.webview;

public interface IHttpAuthHandler {
    boolean useHttpAuthUsernamePassword();

    void cancel();

    void proceed(String username, String password);
}
