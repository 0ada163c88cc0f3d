package com.draratec.tgcplus.teachcoplus.logic;

import okhttp3.Response;

public final class TgcTokenRunnable implements Runnable {
    public final Response request;
    public final String token;
    public final MdlLoginModel.OnTgcTokenRequest listener;

    public TgcTokenRunnable(Response request, String token, MdlLoginModel.OnTgcTokenRequest listener) {
        this.request = request;
        this.token = token;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Defers the dispatch; the stored response and token are passed unchanged to the listener.
        this.listener.dispatchResponse(this.request, this.token);
    }
}
