/*
 * Callback interface through which edits to annotation properties are reported, one method per
 * property: styles, colors, text size, font, icon, alignment, opacity, snapping, overlay text,
 * date format and ruler settings. Text size, thickness and opacity also pass a finished flag along
 * with the value.
 */
package unnamed;

/**
 * Listener for changes to annotation properties.
 */
public interface AnnotationChangeListener {

    void onChangeAnnotBorderStyle( StrokeStyle annotationBorderStyle);

    void onChangeAnnotTextSize(float textSize, boolean finished);

    void onChangeAnnotStrokeColor(int color);

    void onChangeAnnotIcon(String iconName);

    void onChangeAnnotFillColor(int color);

    void onChangeAnnotFont(FontItem fontItem);

    void onChangeAnnotTextColor(int color);

    void onChangeAnnotThickness(float thickness, boolean finished);

    void onChangeAnnotLineStyle( LineStyle annotationLineStyle);

    /**
     * Receives the horizontal and vertical alignment together, as two ints in one call.
     */
    void onChangeTextAlignment(int horizontalAlignment, int verticalAlignment);

    void onChangeAnnotLineStartStyle(LineEndingStyle lineStartStyle);

    void onChangeAnnotLineEndStyle(LineEndingStyle lineEndStyle);

    void onChangeRichContentEnabled(boolean enabled);

    void onChangeOverlayText(String overlayText);

    void onChangeDateFormat(String dateFormat);

    void onChangeRulerProperty(RulerProperty rulerItem);

    void onChangeAnnotOpacity(float opacity, boolean finished);

    void onChangeSnapping(boolean enabled);
}
