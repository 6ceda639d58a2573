// Stand-in for the Umeng social SDK's shared mini program page (com.umeng.socialize.media.UMMin).
// The system share sheet has no mini programs, so the share goes out as the page's web address.
package com.umeng.socialize.media;

public class UMMin extends UMWeb {
    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
