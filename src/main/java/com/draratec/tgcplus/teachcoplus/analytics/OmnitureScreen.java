/*
 * A named screen tag whose constructor only hands its name to OmnitureTag.
 */
package com.draratec.tgcplus.teachcoplus.analytics;

public class OmnitureScreen extends OmnitureTag {

    public OmnitureScreen(String tagName) {
        super(tagName);
    }
}
