/*
 * Builds, once at class load, a table from ToolbarButtonType ordinals to case numbers 1 to 16,
 * letting a switch over these button types branch on fixed numbers whatever order the constants
 * are declared in. The array is sized by values().length, so every ordinal has a slot, and
 * unlisted types stay 0.
 */
package unnamed;

import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;

public abstract class ToolbarButtonTypeOrdinals {
    /**
     * For example, if PAN had ordinal 7, slot 7 would hold 2, and a switch reading this array
     * would jump to its case 2.
     */
    public static final int[] $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType = new int[ToolbarButtonType.values().length];

    static {
        // Every assignment has its own try, so a constant absent from ToolbarButtonType at run
        // time raises NoSuchFieldError, leaves its slot 0 and lets the rest of the table fill.
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.SIGNATURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.PAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.ERASER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.CHECKMARK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.STAMP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.IMAGE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.CROSS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.DOT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.RADIO_BUTTON.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.CHECKBOX.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // SIGNATURE_FIELD is a separate constant from SIGNATURE and gets its own case number, 11
        // rather than 1.
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.SIGNATURE_FIELD.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.MULTI_SELECT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.LASSO_SELECT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.LINK.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.SMART_PEN.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // The numbers run from 1 without gaps to this final 16, so a 0 read from the table means
        // the type was not assigned above.
        try {
            $SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType[ToolbarButtonType.SMART_HIGHLIGHTER.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
    }
}
