package com.wf.sdk.model;

/**
 * 分享参数，imgLocalFullPath 与 imageByte 至少一个非空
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
        this.imageByte = imageByte;
    }

    public String getImgLocalFullPath() {
        return imgLocalFullPath;
    }

    public void setImgLocalFullPath(String imgLocalFullPath) {
        this.imgLocalFullPath = imgLocalFullPath;
    }

    @Override
    public String toString() {
        return "ShareInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", imageByte=" + (imageByte == null ? "null" : imageByte.length + " bytes") +
                ", imgLocalFullPath='" + imgLocalFullPath + '\'' +
                '}';
    }
}
