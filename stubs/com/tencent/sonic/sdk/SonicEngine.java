// Stand-in for VasSonic (a pass-through, no page cache): the engine makes no sessions, so the app's WebViews load their pages themselves.
package com.tencent.sonic.sdk;

public class SonicEngine {
    private static SonicEngine sInstance;
    private final SonicRuntime runtime;

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return sInstance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine(runtime);
        }
        return sInstance;
    }

    public static synchronized SonicEngine getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SonicEngine.createInstance was not called");
        }
        return sInstance;
    }

    /** No cache is kept, so there is never a session: null, and the caller loads the URL directly. */
    public SonicSession createSession(String url, SonicSessionConfig config) {
        runtime.log("SonicEngine", 4, "no session for " + url);
        return null;
    }
}
