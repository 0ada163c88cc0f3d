/*
 * Keeps the host's annotation list in step with the viewer's annotation events. Each handler turns
 * the event's annotation map into list items with host.toListItems, edits the adapter's items and
 * calls notifyDataSetChanged. Every list edit is skipped while host.itemsAdapter is null. A
 * removal is handled in two steps: items leave the list in onAnnotationsPreRemove, and the tool
 * manager's selection is cleared in onAnnotationsRemoved.
 */
package unnamed;

import android.os.Bundle;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.ToolManager;

import java.util.ArrayList;
import java.util.Map;

public final class AnnotationListAdapter implements ToolManager.AnnotationModificationListener {
   public final AnnotationListHost host;

   public AnnotationListAdapter(AnnotationListHost host) {
      this.host = host;
   }

   @Override
   public final void annotationsCouldNotBeAdded(String errorMessage) {
   }

   @Override
   public final void onAnnotationsAdded(Map annotations) {
      AnnotationListHost host = this.host;
      AnnotationItemsAdapter adapter = host.itemsAdapter;
      if (adapter != null) {
         ArrayList items = host.toListItems(annotations);
         adapter.items.addAll(items);
         adapter.notifyDataSetChanged();
      }
   }

   @Override
   public final void onAnnotationsModified(Map annotations, Bundle extra) {
      AnnotationListHost host = this.host;
      AnnotationItemsAdapter adapter = host.itemsAdapter;
      if (adapter != null) {
         ArrayList items = host.toListItems(annotations);
         ArrayList adapterItems = adapter.items;
         // Removing and then re-adding moves each modified item to the end and replaces any equal
         // entry with the fresh one. For example, with items A, B, C and B modified, the list
         // becomes A, C, B.
         adapterItems.removeAll(items);
         adapterItems.addAll(items);
         adapter.notifyDataSetChanged();
      }
   }

   @Override
   public final void onAnnotationsPreModify(Map annotations) {
   }

   @Override
   public final void onAnnotationsPreRemove(Map annotations) {
      AnnotationListHost host = this.host;
      AnnotationItemsAdapter adapter = host.itemsAdapter;
      if (adapter != null) {
         ArrayList items = host.toListItems(annotations);
         adapter.items.removeAll(items);
         adapter.notifyDataSetChanged();
      }
   }

   @Override
   public final void onAnnotationsRemoved(Map annotations) {
      AnnotationListHost host = this.host;
      PDFViewCtrl pdfViewCtrl = host.pdfViewCtrl;
      // The instanceof check also fails when getToolManager returns null, so nothing is deselected
      // in that case.
      if (pdfViewCtrl != null && pdfViewCtrl.getToolManager() instanceof ToolManager) {
         ((ToolManager) host.pdfViewCtrl.getToolManager()).deselectAll();
      }
   }

   @Override
   public final void onAnnotationsRemovedOnPage(int pageNum) {
   }
}
