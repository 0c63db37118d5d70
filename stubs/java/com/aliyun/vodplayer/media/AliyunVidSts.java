// Stand-in for the Aliyun VOD player SDK: only the members this project calls. No video engine and no network.
package com.aliyun.vodplayer.media;

/**
 * A video to play, named by its id, with the temporary credentials that allow playing it.
 */
public class AliyunVidSts {

    private String vid;
    private String acId;
    private String akSceret;
    private String securityToken;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setAkSceret(String akSceret) {
        this.akSceret = akSceret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
