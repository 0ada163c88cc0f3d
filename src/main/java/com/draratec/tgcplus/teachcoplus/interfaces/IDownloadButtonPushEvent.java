package com.draratec.tgcplus.teachcoplus.interfaces;

/** Taps on a CircularProgress download button, by its mode; position is the row it stands in. */
public interface IDownloadButtonPushEvent {
    void downloadStartEvent(int position);

    void pauseDownloadEvent(int position);

    void resumeDownloadEvent(int position);

    void localModeClickEvent(int position);
}
