/*
 * Base type that stores one tag name in a public, mutable field.
 */
package com.draratec.tgcplus.teachcoplus.analytics;

public abstract class OmnitureTag {

    public String tagName;

    public OmnitureTag(String tagName){
        this.tagName = tagName;
    }
}
