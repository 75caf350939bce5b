/*
 * Holds a single message URL string, null until its setter is called.
 */
package com.ixnolia.qktx.models.featureGroups;

public class MessageInfoBean {
    private String messageUrl;

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }
}
