/*
 * Plain bean gathering what a share needs: a title and content text, plus an image given either as
 * raw bytes or as a path to a local file.
 */
package com.a.q.aq.domain;

/**
 * 旧版接口的分享参数，由 DataBeanUtil.getShareInfo 转成 ShareInfo。
 */
public class AQShareParams {
    private String title;
    private String content;
    /**
     * The array reference is stored and returned as is, with no copy, so later writes to the
     * caller's array are seen here too.
     */
    private byte[] imageByte;
    private String imgLocalFullPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public byte[] getImageByte() {
        return imageByte;
    }

    public void setImageByte(byte[] imageByte) {
        this.imageByte = imageByte;
    }

    public String getImgLocalFullPath() {
        return imgLocalFullPath;
    }

    public void setImgLocalFullPath(String imgLocalFullPath) {
        this.imgLocalFullPath = imgLocalFullPath;
    }
}
