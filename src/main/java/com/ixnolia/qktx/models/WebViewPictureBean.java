package com.ixnolia.qktx.models;

import java.util.List;

/**
 * Pictures of a page for the photo viewer: 0-based start index and the image URLs.
 */
public class WebViewPictureBean {
    private int index;
    private List<ImgsBean> imgs;

    public int getIndex() {
        return index;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public static class ImgsBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
