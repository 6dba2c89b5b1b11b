/*
 * Pairs a share URL with a list of ShareChannel settings; the list is stored and returned as the
 * same reference and is null until set.
 */
package com.veldania.flymall.model;

import java.util.List;

public class ShareInfo {

    private String url;
    private List<ShareChannel> shareInfoBeanList;

    public List<ShareChannel> getShareInfoBeanList() {
        return shareInfoBeanList;
    }

    public String getUrl() {
        return url;
    }

    public void setShareInfoBeanList(List<ShareChannel> shareInfoBeanList) {
        this.shareInfoBeanList = shareInfoBeanList;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
