/*
 * Converts a UiElementType to the interactive media ads UiElement: AdAttribution and Countdown map
 * to their constants, and any other value is reported through IllegalStateHandler and returns
 * null.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.UiElement;

public abstract class UiElementMapper {

    public static final UiElement toUiElement(UiElementType type) {
        switch (type) {
            case AdAttribution:
                UiElement element = UiElement.AD_ATTRIBUTION;
                return element;
            case Countdown:
                element = UiElement.COUNTDOWN;
                return element;
            default:
                IllegalStateHandler.noWhenBranchMatched();
                return null;
        }

    }
}
