/*
 * Plain data record for one download, handed to DownloadDao.saveInfos. It holds which thread it
 * belongs to, the byte range it covers, how much is done, the source and picture URLs, a display
 * name and the total size. DownloadService fills it as thread 0 over the range 0 to fileSize, with
 * nothing done and size equal to fileSize. toString lists all eight fields for logging.
 */
package com.example.ichujian.download;

public class DownloadInfo {

    /**
     * Positions and sizes are plain ints, so they are limited to the int range.
     */
    private int threadId;
    private int startPos;
    private int endPos;
    private int compeleteSize;
    private String url;

    private String picUrl;
    private String name;
    private int size;

    /**
     * Argument order matters: the picture URL comes after the download URL and before the name,
     * and size is last.
     */
    public DownloadInfo(int threadId, int startPos, int endPos,
                        int compeleteSize, String url,
                        String picurl, String name, int size) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.url = url;

        this.picUrl = picurl;
        this.name = name;
        this.size = size;
    }

    /**
     * Leaves every int field 0 and every String null, for callers that fill it through setters.
     */
    public DownloadInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public int getCompeleteSize() {
        return compeleteSize;
    }

    public void setCompeleteSize(int compeleteSize) {
        this.compeleteSize = compeleteSize;
    }

    public String getPicUrl() {
        return picUrl;
    }


    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;

    }



    public String getName() {
        return name;
    }



    public void setName(String name) {
        this.name = name;
    }



    public int getSize() {
        return size;
    }


    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos
                + ", endPos=" + endPos + ", compeleteSize=" + compeleteSize
                + ", url=" + url + ", picurl=" + picUrl +
                ", name="
                + name + ", size=" + size + "]";
    }


}
