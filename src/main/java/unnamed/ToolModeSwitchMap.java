/*
 * Maps ToolManager.ToolMode values to case numbers from 1 to 25, so code switching on a mode can
 * index this table by ordinal. The numbers follow the order of the assignments below, not the
 * order of the enum. Every slot starts at 0, so a mode not listed here lands on a switch's default
 * branch. Each assignment sits in its own try block: a constant missing at runtime leaves only its
 * own slot at 0, and the rest still get filled.
 */
package unnamed;

import com.soldebex.pdf.tools.ToolManager;

public abstract class ToolModeSwitchMap {
    /**
     * Sized to the number of ToolMode constants, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode = new int[ToolManager.ToolMode.values().length];

    static {
        // The static block runs once, when the class is first used, before any lookup can read the
        // table.
        try {
            // LINE_CREATE gets case 1: whatever its ordinal, reading the table at that ordinal
            // returns 1.
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.LINE_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.ARROW_CREATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.RULER_CREATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.PERIMETER_MEASURE_CREATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.AREA_MEASURE_CREATE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.POLYLINE_CREATE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.RECT_CREATE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.OVAL_CREATE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.POLYGON_CREATE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.CLOUD_CREATE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.INK_ERASER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.TEXT_ANNOT_CREATE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.SOUND_CREATE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.TEXT_CREATE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.CALLOUT_CREATE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.TEXT_UNDERLINE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.TEXT_HIGHLIGHT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.TEXT_SQUIGGLY.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.TEXT_STRIKEOUT.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.FREE_HIGHLIGHTER.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.ANNOT_EDIT_RECT_GROUP.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.SIGNATURE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.STAMPER.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.RUBBER_STAMPER.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            // PAN gets the last number, 25. A new mode needs another block with the next unused
            // number; reusing a number would make two modes share a case.
            $SwitchMap$com$soldebex$pdf$tools$ToolManager$ToolMode[ToolManager.ToolMode.PAN.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
    }
}
