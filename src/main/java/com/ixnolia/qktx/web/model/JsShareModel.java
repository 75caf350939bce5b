package com.ixnolia.qktx.web.model;

/**
 * Share parameters passed by the page to the JS bridge.
 */
public class JsShareModel {
    private String title;
    private String context;
    private String image_url;
    private String skip_url;

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSkip_url() {
        return skip_url;
    }
}
