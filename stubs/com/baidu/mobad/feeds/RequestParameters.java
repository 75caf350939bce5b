// Stand-in for Baidu's ad SDK: the options of a native ad request; no ad is fetched, so they aren't kept.
package com.baidu.mobad.feeds;

public class RequestParameters {
    private RequestParameters() {
    }

    public static class Builder {
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
