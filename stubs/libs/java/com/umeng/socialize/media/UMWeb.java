// Stand-in for com.umeng.socialize.media.UMWeb of the Umeng share SDK (not served by any registry here).
// Written from its callers in this tree: a web link to share; its title, thumbnail and description go nowhere, as
// nothing is shared here.
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }

    public String toUrl() {
        return url;
    }
}
