// Stand-in for VasSonic (a pass-through, no page cache): a session's configuration.
package com.tencent.sonic.sdk;

public class SonicSessionConfig {
    private SonicSessionConfig() {
    }

    public static class Builder {
        /** Local-server mode only matters with a cache, which this stand-in doesn't keep. */
        public Builder setSupportLocalServer(boolean supportLocalServer) {
            return this;
        }

        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
