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
        // Defers the dispatch; the stored response, token and listener are passed unchanged, in
        // constructor order.
        MdlLoginModel.OnTgcTokenRequest.dispatchResponse(this.request, this.token, this.listener);
    }
}
