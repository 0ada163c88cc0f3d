/*
 * Holds one tracked download: its id, owning item id, media type, an int status, a head-of-group
 * flag and a selection flag. Identity rests on downloadId alone, so equals and hashCode let two
 * instances with the same id match in hash-based collections whatever their other fields hold.
 */
package com.draratec.tgcplus.teachcoplus.models;

public class ManagedDownloadInfo {
    private boolean isHeadOfGroup = false;
    private int status;
    private String downloadId;
    private String mediaType;
    private long itemId;
    private boolean selected;

    public ManagedDownloadInfo(boolean isHeadOfGroup, String downloadId, long itemId, String mediaType) {
        this.isHeadOfGroup = isHeadOfGroup;
        this.downloadId = downloadId;
        this.itemId = itemId;
        this.status = 0;
        this.mediaType = mediaType;
        this.selected = false;
    }
    /**
     * Leaves mediaType null, while the other constructor fixes status at 0.
     */
    public ManagedDownloadInfo(boolean isHeadOfGroup, String downloadId, long itemId, int status) {
        this.isHeadOfGroup = isHeadOfGroup;
        this.downloadId = downloadId;
        this.itemId = itemId;
        this.status = status;
        this.selected = false;
    }

    /**
     * Two null ids count as equal; any object that is not a ManagedDownloadInfo, including null,
     * gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ManagedDownloadInfo) {
            String otherId = ((ManagedDownloadInfo) obj).downloadId;
            return this.downloadId == null ? otherId == null : this.downloadId.equals(otherId);
        } else {
            return false;
        }
    }
    public String getDownloadId() {
        return downloadId;
    }
    public long getItemId() {
        return itemId;
    }
    public String getMediaType() {
        return mediaType;
    }
    public int getStatus() {
        return status;
    }
    /**
     * Sums each char times 31 raised to its distance from the end, worked in double with each
     * running total cast back to int; for "ab" that is 97*31 + 98 = 3105. A null or empty id gives
     * 0.
     */
    @Override
    public int hashCode() {
        int h = 0;
        int len = 0;

        if(downloadId != null)
            len = downloadId.length();

        for(int i = 0; i < len; i++) {
            h = (int) (h + (downloadId.charAt(i) * (Math.pow(31, len - (i + 1)))));
        }
        return h;
    }
    public Boolean isHeadOfGroup() {
        return isHeadOfGroup;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }
    /**
     * Unboxes its argument, so passing null throws NullPointerException.
     */
    public void setIsHeadOfGroup(Boolean headOfGroup) {
        isHeadOfGroup = headOfGroup;
    }
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
    public boolean setSelected(boolean select) { return this.selected = select; }
    public void setStatus(int status) {
        this.status = status;
    }
    public boolean toggleSelected() { return selected = !selected; }
}
