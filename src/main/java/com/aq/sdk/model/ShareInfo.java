/*
 * Mutable share payload. The image can be given as raw bytes or as a local file path, and the bean
 * stores both without choosing between them. NativeShareInfo extends it and adds no fields.
 */
package com.aq.sdk.model;

/**
 * 分享内容：标题、文字和图片（字节或本地路径）
 */
public class ShareInfo {
    private String title;
    private String content;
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
        // Stores the caller's array itself, so later changes to that array show up here.
        this.imageByte = imageByte;
    }

    public String getImgLocalFullPath() {
        return imgLocalFullPath;
    }

    public void setImgLocalFullPath(String imgLocalFullPath) {
        this.imgLocalFullPath = imgLocalFullPath;
    }
}
