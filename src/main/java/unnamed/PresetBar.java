/*
 * Builds and drives a preset toolbar strip inflated into a parent FrameLayout: four checkable
 * PresetButtons in a LinearLayout row, an overlay that can show one PresetSingleButton instead,
 * and a close control. The constructor inflates and styles the views, hides the strip and calls
 * applyLayout. applyLayout resizes and reconnects the children for a vertical or horizontal
 * orientation and ends with updateButtonMargins; setOverlayVisible swaps between the row and the
 * single button; updateColors repaints backgrounds. The methods read orientation, isCompact and
 * useAlternateBackground when called, so a change to those fields shows only at the next call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.widget.preset.component.view.PresetSingleButton;

import java.util.ArrayList;

public class PresetBar {

    /**
     * Palette read once from the context at construction; updateColors reuses it instead of
     * reading it again.
     */
    public final PresetColors colors;

    public final ArrayList defaultItems;
    public final ArrayList selectedItems;
    public final ArrayList extraItems;
    /**
     * The four PresetButtons in creation order; each button's index matches the int passed to its
     * ToolbarClickListener2.
     */
    public final ArrayList buttons;
    public final LinearLayout buttonContainer;
    public final FrameLayout overlayContainer;
    /**
     * Wrapping frames for the buttons, kept so setOverlayVisible can put them back in the same
     * order after clearing the row.
     */
    public final ArrayList buttonContainers;
    public final FrameLayout closeContainer;
    public final ConstraintLayout presetBarContainer;
    public final PresetSingleButton singleButton;

    public ViewGroup parent;
    public TabbedViewerFragment.ToolbarPosition orientation;
    public boolean isCompact;
    public boolean useAlternateBackground;

    public PresetBar(final FrameLayout parent, final TabbedViewerFragment.ToolbarPosition orientation) {
        super();
        this.defaultItems = new ArrayList();
        this.selectedItems = new ArrayList();
        this.extraItems = new ArrayList();
        this.buttons = new ArrayList();
        this.buttonContainers = new ArrayList();
        // isCompact is false here, so inside the loop below only the tablet check can switch
        // buttons to the secondary colors.
        this.isCompact = false;
        this.orientation = orientation;

        Context context = parent.getContext();
        this.colors = PresetColors.fromContext(context);

        this.parent = parent;

        // Inflated with attachToRoot true, so the findViewById calls on parent below reach the new
        // children.
        LayoutInflater.from(parent.getContext()).inflate(R.layout.toolbar_preset_bar, parent, true);


        presetBarContainer = this.parent.findViewById(R.id.preset_bar_container);
        presetBarContainer.setBackgroundColor(this.colors.background);

        buttonContainer = this.parent.findViewById(R.id.preset_button_container);


        overlayContainer = this.parent.findViewById(R.id.overlay_container);

        // The strip starts hidden; the other methods here change only the visibility of the row
        // and the overlay.
        presetBarContainer.setVisibility(View.GONE);

        // Builds exactly four buttons, each styled from the palette, with tablets switching to the
        // secondary background colors.
        for(int i = 0; i < 4; ++i) {
            PresetButton button = new PresetButton(parent.getContext());
            button.setIconColor(this.colors.iconColor);
            button.setExpandStyleIconColor(this.colors.expandIconColor);
            button.setSelectedIconColor(this.colors.selectedIconColor);
            button.setDisabledIconColor(this.colors.disabledIconColor);
            button.setSelectedBackgroundColor(this.colors.selectedBackgroundColor);
            button.setClientBackgroundColor(this.colors.background);
            if(DocCloser.isTablet(context) || this.isCompact) {
                button.setClientBackgroundColor(AnnotationToolbarColors.fromContext(context).colorBackgroundSecondary);
                button.setSelectedBackgroundColor(this.colors.secondaryBackgroundColor);
            }

            button.setCheckable(true);
            button.setAlwaysShowIconHighlightColor(true);
            button.setOnClickListener(new ToolbarClickListener2(i, 2, this));
            // Wrap-content size centred in its frame, since gravity 17 is Gravity.CENTER.
            button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
            FrameLayout frame = new FrameLayout(parent.getContext());
            // Wrap-content frames with weight 1, so the row splits its spare space equally among
            // the four.
            frame.setLayoutParams(new LinearLayout.LayoutParams(-2, -2, 1f));
            frame.addView(button);
            this.buttonContainers.add(frame);
            this.buttonContainer.addView(frame);
            this.buttons.add(button);
        }

        // The single button gets no parent here; it joins the overlay only through
        // setOverlayVisible(true), so until then updateButtonMargins finds no layout params and
        // returns early.
        this.singleButton = new PresetSingleButton(parent.getContext());
        this.singleButton.setOnClickListener(new PresetSingleClickListener(this));
        this.singleButton.setBackgroundColor(this.colors.selectedBackgroundColor);
        this.singleButton.setIconColor(this.colors.iconColor);
        this.singleButton.setTextColor(this.colors.textColor);
        this.singleButton.setExpandStyleIconColor(this.colors.selectedIconColor);
        this.closeContainer = this.parent.findViewById(R.id.close_container);
        ((AppCompatImageView)this.closeContainer.findViewById(R.id.close)).setColorFilter(this.colors.iconColor);
        this.closeContainer.setOnClickListener(new PresetCloseListener(this));
        this.orientation = this.orientation;
        this.applyLayout();
    }

    public final void setOverlayVisible(final boolean enabled) {
        if(enabled) {
            this.buttonContainer.setVisibility(View.GONE);
            // Frames are removed so the hidden row holds nothing; the false branch adds them back.
            this.buttonContainer.removeAllViews();
            this.overlayContainer.setVisibility(View.VISIBLE);

            // Clearing the overlay first keeps addView from throwing IllegalStateException when
            // the single button is already its child.
            this.overlayContainer.removeAllViews();
            this.overlayContainer.addView(this.singleButton);

            // Margins can be set now because the single button has just received the overlay's
            // layout params.
            this.updateButtonMargins();
            return;
        }

        this.buttonContainer.setVisibility(View.VISIBLE);
        this.overlayContainer.setVisibility(View.GONE);

        // Both containers are cleared before re-adding, so no frame is added while it still has a
        // parent.
        this.buttonContainer.removeAllViews();
        this.overlayContainer.removeAllViews();
        for(Object o : this.buttonContainers) {
            this.buttonContainer.addView(((FrameLayout)o));
        }
    }

    public final void applyLayout() {
        // -1 means match parent unless compact, where the preset width dimension sets the strip's
        // cross size.
        int frameSize = -1;
        Resources res = this.parent.getContext().getResources();
        boolean vertical = TabbedViewerFragment.ToolbarPosition.isVertical(this.orientation);

        // Vertical: the strip fills the height with a cross size of frameSize, is padded top and
        // bottom, and the row stacks buttons top to bottom (orientation 1).
        if(vertical) {
            if(this.isCompact) {
                frameSize = (int)res.getDimension(R.dimen.toolbar_preset_width);
            }
            ViewGroup.LayoutParams layout = this.presetBarContainer.getLayoutParams();
            layout.height = -1;
            layout.width = frameSize;
            this.presetBarContainer.setLayoutParams(layout);
            int padding = (int)res.getDimension(R.dimen.preset_bar_padding);
            this.presetBarContainer.setPadding(0, padding, 0, padding);

            this.buttonContainer.setOrientation(1);
            this.buttonContainer.setLayoutParams(new ConstraintLayoutParams(-2, 0));

            // Each round starts with copyFrom on the strip and ends with applyTo on it, so a later
            // round starts from what the earlier one applied.
            ConstraintLayoutConfig layoutConf = new ConstraintLayoutConfig();
            layoutConf.copyFrom(this.presetBarContainer);
            layoutConf.connect(R.id.preset_button_container, 4, R.id.close_container, 3);
            layoutConf.connect(R.id.preset_button_container, 6, 0, 6);
            layoutConf.connect(R.id.preset_button_container, 7, 0, 7);
            layoutConf.connect(R.id.preset_button_container, 3, 0, 3);
            layoutConf.setWidth(R.id.preset_button_container, -2);
            layoutConf.setHeight(R.id.preset_button_container, 0);
            layoutConf.applyTo(this.presetBarContainer);

            // The overlay gets the same size and the same four connections as the row, so both
            // fill one slot and setOverlayVisible shows one or the other.
            this.overlayContainer.setLayoutParams(new ConstraintLayoutParams(-2, 0));
            layoutConf = new ConstraintLayoutConfig();
            layoutConf.copyFrom(this.presetBarContainer);
            layoutConf.connect(R.id.overlay_container, 4, R.id.close_container, 3);
            layoutConf.connect(R.id.overlay_container, 6, 0, 6);
            layoutConf.connect(R.id.overlay_container, 7, 0, 7);
            layoutConf.connect(R.id.overlay_container, 3, 0, 3);
            layoutConf.setWidth(R.id.overlay_container, -2);
            layoutConf.setHeight(R.id.overlay_container, 0);
            layoutConf.applyTo(this.presetBarContainer);

            layoutConf = new ConstraintLayoutConfig();
            layoutConf.copyFrom(this.presetBarContainer);
            // The close container loses its own side-3 link, the side the row and overlay attach
            // to above, and is linked on sides 4, 6 and 7 instead.
            layoutConf.clearSide(R.id.close_container, 3);
            layoutConf.connect(R.id.close_container, 4, 0, 4);

            layoutConf.connect(R.id.close_container, 6, 0, 6);
            layoutConf.connect(R.id.close_container, 7, 0, 7);
            layoutConf.applyTo(this.presetBarContainer);
        }
        else {
            // Horizontal mirrors the vertical branch: frameSize now sets the height, padding goes
            // left and right, the row lays buttons side by side (orientation 0), and the row and
            // overlay attach to the close container's side 6 instead of side 3.
            if(this.isCompact) {
                frameSize = (int)res.getDimension(R.dimen.toolbar_preset_width);
            }
            ViewGroup.LayoutParams layout = this.presetBarContainer.getLayoutParams();
            layout.height = frameSize;
            layout.width = -1;
            this.presetBarContainer.setLayoutParams(layout);
            // frameSize is reused here to hold the padding, after the height has already taken its
            // value.
            frameSize = (int)res.getDimension(R.dimen.preset_bar_padding);
            this.presetBarContainer.setPadding(frameSize, 0, frameSize, 0);
            this.buttonContainer.setOrientation(0);
            this.buttonContainer.setLayoutParams(new ConstraintLayoutParams(0, -2));

            ConstraintLayoutConfig layoutConf = new ConstraintLayoutConfig();
            layoutConf.copyFrom(this.presetBarContainer);
            layoutConf.connect(R.id.preset_button_container, 4, 0, 4);
            layoutConf.connect(R.id.preset_button_container, 7, R.id.close_container, 6);
            layoutConf.connect(R.id.preset_button_container, 6, 0, 6);
            layoutConf.connect(R.id.preset_button_container, 3, 0, 3);
            layoutConf.setWidth(R.id.preset_button_container, 0);
            layoutConf.setHeight(R.id.preset_button_container, -2);
            layoutConf.applyTo(this.presetBarContainer);

            this.overlayContainer.setLayoutParams(new ConstraintLayoutParams(0, -2));
            layoutConf = new ConstraintLayoutConfig();
            layoutConf.copyFrom(this.presetBarContainer);
            layoutConf.connect(R.id.overlay_container, 4, 0, 4);
            layoutConf.connect(R.id.overlay_container, 7, R.id.close_container, 6);
            layoutConf.connect(R.id.overlay_container, 6, 0, 6);
            layoutConf.connect(R.id.overlay_container, 3, 0, 3);
            layoutConf.setWidth(R.id.overlay_container, 0);
            layoutConf.setHeight(R.id.overlay_container, -2);
            layoutConf.applyTo(this.presetBarContainer);

            layoutConf = new ConstraintLayoutConfig();
            layoutConf.copyFrom(this.presetBarContainer);
            layoutConf.clearSide(R.id.close_container, 6);
            layoutConf.connect(R.id.close_container, 4, 0, 4);
            layoutConf.connect(R.id.close_container, 7, 0, 7);
            layoutConf.connect(R.id.close_container, 3, 0, 3);
            layoutConf.applyTo(this.presetBarContainer);
        }
        // Every button receives the orientation before the margins are recomputed.
        this.singleButton.setVerticalLayout(this.orientation);
        for(Object o : this.buttons ) {
            ((PresetButton)o).setVerticalLayout(this.orientation);
        }
        this.updateButtonMargins();
    }

    /**
     * Only the single button's params change, and they are edited in place; nothing changes while
     * the button has no layout params yet.
     */
    public final void updateButtonMargins() {
        int margin = 0;
        int marginV = 0;
        Context context = this.singleButton.getContext();
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)this.singleButton.getLayoutParams();
        if(param == null) {
            return;
        }

        // Margins stay 0 on tablets and in compact mode; otherwise 4 dp across the strip and 16 dp
        // along it, e.g. 4 dp left and right and 16 dp top and bottom when vertical.
        if(!this.isCompact && !DocCloser.isTablet(this.parent.getContext())) {
            if(TabbedViewerFragment.ToolbarPosition.isVertical(this.orientation)) {
                margin = ((int)DocCloser.dpToPx(context, 4f));
                marginV = ((int)DocCloser.dpToPx(context, 16f));
            }
            else {
                margin = ((int)DocCloser.dpToPx(context, 16f));
                marginV = ((int)DocCloser.dpToPx(context, 4f));
            }
        }

        param.setMargins(margin, marginV, margin, marginV);
        // The single button fills the strip's length and is 40 dp across it.
        if(TabbedViewerFragment.ToolbarPosition.isVertical(this.orientation)) {
            param.height = -1;
            param.width = ((int)DocCloser.dpToPx(context, 40f));
        }
        else {
            param.width = -1;
            param.height = ((int)DocCloser.dpToPx(context, 40f));
        }
    }

    /**
     * Repaints the strip and the four buttons only; the single button keeps the colors set in the
     * constructor.
     */
    public final void updateColors() {
        Context context = this.parent.getContext();
        // Tablet or compact: useAlternateBackground picks the annotation toolbar's main background
        // with the palette's selected color, otherwise its secondary background with the secondary
        // selected color, which matches the constructor's tablet setup.
        if(DocCloser.isTablet(context) || this.isCompact) {
            AnnotationToolbarColors colors = AnnotationToolbarColors.fromContext(context);
            int primaryColor = colors.colorBackgroundSecondary;
            int altColor = colors.colorBackground;

            if(this.useAlternateBackground) {
                this.presetBarContainer.setBackgroundColor(altColor);
                for(Object o : this.buttons) {
                    ((PresetButton)o).setClientBackgroundColor(altColor);
                    ((PresetButton)o).setSelectedBackgroundColor(this.colors.selectedBackgroundColor);
                }
            }
            else {
                this.presetBarContainer.setBackgroundColor(primaryColor);
                for(Object o : this.buttons) {
                    ((PresetButton)o).setClientBackgroundColor(primaryColor);
                    ((PresetButton)o).setSelectedBackgroundColor(this.colors.secondaryBackgroundColor);
                }
            }
        }
        else {
            // Phone and not compact: the palette's own background, as set at construction.
            this.presetBarContainer.setBackgroundColor(this.colors.background);
            for(Object o : this.buttons) {
                ((PresetButton)o).setClientBackgroundColor(this.colors.background);
                ((PresetButton)o).setSelectedBackgroundColor(this.colors.selectedBackgroundColor);
            }
        }
    }
}
