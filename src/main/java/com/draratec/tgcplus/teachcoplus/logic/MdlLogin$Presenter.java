package com.draratec.tgcplus.teachcoplus.logic;

public interface MdlLogin$Presenter {
    /**
     * Single entry point; linkAction chooses among the four LINK_ACTION values.
     */
    void onLinkAction(String linkId, String linkUrl, MdlLogin$LINK_ACTION linkAction);
}
