/*
 * Connects a PDFViewCtrl and its ToolManager to redaction features. It styles a Redaction from
 * saved custom preferences, opens a page-range dialog seeded with the current page and page count,
 * and opens the redact-by-search interface. On large screens that search is requested by emitting
 * an open-sheet event through an activity-scoped AppViewModel2; otherwise a RedactBySearchFragment
 * is shown directly. pdfViewCtrl must be set before any method runs, since each reads it at once.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.annots.Redaction;
import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class RedactionToolHelper {
   public PDFViewCtrl pdfViewCtrl;
   public CompositeDisposable2 redactionSource;

   /**
    * Each of the four values is read from tool preferences under a key that ConcatHelper.concat
    * builds from 25, an empty prefix and a suffix, falling back to the AnnotPrefs default for the
    * same 25 when nothing was saved.
    */
   public final void applyCustomStyle(Redaction redaction) {
      PDFViewCtrl viewCtrl = this.pdfViewCtrl;
      SharedPreferences preferences = Tool.getToolPreferences(viewCtrl.getContext());
      String emptyPrefix = "";
      float thickness = preferences.getFloat(ConcatHelper.concat(25, "", "_custom_thickness"), AnnotPrefs.getInstance().getDefaultThickness(viewCtrl.getContext(), 25));
      int color = preferences.getInt(ConcatHelper.concat(25, "", "_custom_color"), AnnotPrefs.getInstance().getDefaultColor(viewCtrl.getContext(), "", 25));
      int fillColor = preferences.getInt(ConcatHelper.concat(25, "", "_custom_fill_color"), AnnotPrefs.getInstance().getDefaultFillColor(viewCtrl.getContext(), 25));
      float opacity = preferences.getFloat(ConcatHelper.concat(25, emptyPrefix, "_custom_opacity"), AnnotPrefs.getInstance().getDefaultOpacity(viewCtrl.getContext(), 25));
      // The values are passed as color, fill color, thickness and opacity, an order that differs
      // from the order they were read.
      PdfUtil.applyStyle(redaction, true, color, fillColor, thickness, opacity);
   }

   public final void showRedactByPageDialog() {
      PDFViewCtrl viewCtrl = this.pdfViewCtrl;
      ToolManager toolManager = (ToolManager)viewCtrl.getToolManager();
      androidx.fragment.app.q currentActivity = toolManager.getCurrentActivity();
      // Without a current activity the method returns without showing anything.
      if (currentActivity != null) {
         int currentPage = viewCtrl.getCurrentPage();
         int pageCount = viewCtrl.getPageCount();
         PageRangeDialog dialog = new PageRangeDialog();
         Bundle arguments = new Bundle();
         // For example, viewing page 3 of a 10-page document passes currentpage 3, frompage 0,
         // topage 0 and maxpage 10.
         arguments.putInt("RedactByPageDialog_Initial_currentpage", currentPage);
         arguments.putInt("RedactByPageDialog_Initial_frompage", 0);
         arguments.putInt("RedactByPageDialog_Initial_topage", 0);
         arguments.putInt("RedactByPageDialog_Initial_maxpage", pageCount);
         dialog.setArguments(arguments);
         dialog.setStyle(1, toolManager.getTheme());
         dialog.show(currentActivity.getSupportFragmentManager(), "");
      }
   }

   public final void showRedactBySearchUi() {
      PDFViewCtrl viewCtrl = this.pdfViewCtrl;
      ToolManager toolManager = (ToolManager)viewCtrl.getToolManager();
      androidx.fragment.app.q currentActivity = toolManager.getCurrentActivity();
      if (currentActivity != null) {
         // Large screens get a sheet request sent through the view model instead of a fragment
         // shown here.
         if (DocCloser.isLargeScreen(currentActivity)) {
            AppViewModelStore viewModelStore = currentActivity.getViewModelStore();
            AppViewModelFactory factory = currentActivity.getDefaultViewModelProviderFactory();
            AbstractHandlerRegistry extras = ConcatHelper.createExtras(currentActivity, viewModelStore, factory);
            TaggedHolder provider = new TaggedHolder(viewModelStore, factory, extras);
            KClass kotlinClass = JvmClassMappingKt.getKotlinClass(AppViewModel2.class);
            String qualifiedName = kotlinClass.getQualifiedName();
            // Local and anonymous classes have no qualified name, leaving no key to build; that
            // case goes to Logger4.fail instead.
            if (qualifiedName != null) {
               // The key follows ViewModelProvider's default-key format with the class's qualified
               // name, so this lookup matches the instance an ordinary ViewModelProvider get would
               // return from the same store.
               AppViewModel2 viewModel = (AppViewModel2)provider.getOrCreateViewModel("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), kotlinClass);
               RequestQueues event = new RequestQueues(RedactionMode.REDACT_BY_SEARCH_OPEN_SHEET);
               viewModel.stateHolder.emit(event);
            } else {
               Logger4.fail("Local and anonymous classes can not be ViewModels");
            }
         } else {
            RedactBySearchFragment fragment = new RedactBySearchFragment();
            // The fragment receives the view control by direct field assignment, not through
            // arguments, so it must be set before show.
            fragment.pdfViewCtrl = viewCtrl;
            fragment.setStyle(0, toolManager.getTheme());
            fragment.show(currentActivity.getSupportFragmentManager(), "");
         }
      }
   }
}
