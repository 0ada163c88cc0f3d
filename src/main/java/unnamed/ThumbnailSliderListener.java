/*
 * Drives a ThumbnailSlider's seek bar. Dragging turns the progress into a page number, shows its
 * label and stores it in slider.j, and slider.z decides how the preview is loaded. Starting a drag
 * shows the popup above the slider and pauses the host's controls. Stopping dismisses the popup,
 * hands slider.j to slider.f and, when a host is present, tells it the page changed. slider.l is
 * set on start and cleared on stop.
 */
package unnamed;

import android.graphics.RectF;
import android.os.Handler;
import android.view.Gravity;
import android.widget.SeekBar;

import com.soldebex.pdf.controls.ThumbnailSlider;
import com.soldebex.pdf.tools.ToolManager;

/**
 * Updates the slider's page label and preview while the seek bar is dragged.
 */
public final class ThumbnailSliderListener implements SeekBar.OnSeekBarChangeListener {
  public final ThumbnailSlider slider;

  public int page;
  public ThumbnailSliderListener(ThumbnailSlider slider) {
    super();
    this.slider=slider;
    page=1;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    int page;
    // When slider.i exceeds 100, the progress maps directly to a page (progress 0 is page 1);
    // otherwise ConcatHelper.scaleProgress maps it.
    if (slider.i > 100) {
      page = progress + 1;
      this.page=page;
    } else {
      page =  ConcatHelper.scaleProgress(progress, slider.h, 100, 1);
      this.page=page;
    }

    if (slider.f != null) {
      String label = PageLabelHelper.getPageLabel(slider.f, page);
      // A blank label falls back to the page number with localized digits.
      if (!DocCloser.isBlank(label)) {
        slider.d.setText(label);
      } else {
        slider.d.setText(DocCloser.localizeDigits(Integer.toString(this.page)));
      }
    }

    slider.j = this.page;

    if (slider.v) {
      Handler handler = slider.V;
      Runnable runnable = slider.W;

      boolean load = true;
      boolean drawPlaceholder;
      // In the None state the page is loaded and a placeholder is drawn. Reaching slider.w marks
      // the state Correct, cancels the pending runnable and loads nothing. Otherwise the state
      // becomes Lingering, the runnable is reposted 50 ms later, and the page loads without a
      // placeholder.
      if (slider.z == ThumbnailSlider.a.None) {
        drawPlaceholder = true;
      } else if (slider.j == slider.w) {
        slider.z = ThumbnailSlider.a.Correct;
        handler.removeCallbacks(runnable);
        drawPlaceholder = false;
        load = false;
      } else {
        slider.z = ThumbnailSlider.a.Lingering;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 50);
        drawPlaceholder = false;
      }

      if (load) {
        try {
          slider.f.L0(slider.j);
        } catch (Exception e) {
          ConcatHelper.reportException(e);
        }
      }

      if (drawPlaceholder) {
        RectF bitmapRect = slider.a(slider.j);

        boolean nightMode;
        // If the tool manager can't be read, night mode is taken as off, which picks slider.x over
        // slider.y.
        try {
          ToolManager toolManager = (ToolManager) slider.f.getToolManager();
          nightMode = toolManager.isNightMode();
        } catch (Exception e) {
          nightMode = false;
        }

        slider.e(null, nightMode ? slider.y : slider.x, (int) bitmapRect.width(), (int) bitmapRect.height());
      }
    }
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
    if (slider.f != null) {
      int[] location = new int[2];
      slider.getLocationInWindow(location);
      // Centers the popup over the slider and places it 2 dp above; a slider at x 0 that is 400
      // wide, with a popup 100 wide, gives tooltipX 150.
      int tooltipX = location[0] + slider.getWidth() / 2 - slider.e.getWidth() / 2;
      int tooltipY = location[1] - (int) DocCloser.dpToPx(slider.getContext(), 2.0F) - slider.e.getHeight();
      slider.e.showAtLocation(slider.f, Gravity.TOP | Gravity.LEFT, tooltipX, tooltipY);
    }

    slider.l = true;
    if (slider.D != null) {
      ((ViewerHostFragment) slider.D).setControlsVisible(false);

      ((ViewerHostFragment) slider.D).pauseAutoHide();
      ((ViewerHostFragment) slider.D).startState = ((ViewerHostFragment) slider.D).captureState();
    }
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
    slider.e.dismiss();
    slider.l = false;
    if (slider.f != null) {
      slider.f.r(0, slider.j, false);
      try {
        slider.f.O();
      } catch (Exception e) {
        ConcatHelper.reportException(e);
      }
    }

    if (slider.D != null) {
      int currentPage = slider.j;
      com.soldebex.pdf.controls.j controls = ((ViewerHostFragment) slider.D).controls;
      if (controls != null) {
        controls.V0();
      }
      ((ViewerHostFragment) slider.D).resumeAutoHide();
      ((ViewerHostFragment) slider.D).onPageChanged(currentPage, false);
    }
  }
}
