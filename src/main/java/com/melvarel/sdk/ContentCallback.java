/*
 * Captures a content request's name, type, position and next callback, and when GlobalCallback
 * processing ends passes them with the processed result to the static
 * InAppContentManager.handleUsableContent, which receives the captured next callback.
 */
package com.melvarel.sdk;

public final class ContentCallback implements GlobalCallback {
    public final InAppContentManager manager;
    public final String name;
    public final SMContentType type;
    public final int position;
    public final GlobalCallback next;

    public ContentCallback(InAppContentManager manager, String name, SMContentType type, int position, GlobalCallback next) {
        this.manager = manager;
        this.name = name;
        this.type = type;
        this.position = position;
        this.next = next;
    }

    @Override
    public final void onAfterProcess(Object param) {
        InAppContentManager.handleUsableContent(this.manager, this.name, this.type, this.position, this.next, param);
    }
}
