/*
 * Handles a click on the move action for outline entries. It always logs an analytics event. Then,
 * when exactly one node is selected and the fragment has a PDF view control, it builds a move
 * dialog from the document's outline links. The dialog receives the selected entry's bookmark and
 * the target fragment, is stored on the content fragment, takes the tool manager's theme and is
 * shown.
 */
package unnamed;

import android.view.View;

import com.soldebex.pdf.tools.ToolManager;

import java.util.ArrayList;

public final class MoveOutlineClickListener implements android.view.View.OnClickListener {

   public final OutlineFragment fragment;
   public final OutlineFragment targetFragment;

    public MoveOutlineClickListener(OutlineFragment fragment, OutlineFragment targetFragment) {

      this.fragment = fragment;
      this.targetFragment = targetFragment;
   }

   @Override
   public final void onClick(View it) {
      AnalyticsTracker.getInstance();
      AnalyticsUtil.trackEvent("move_outline_entry");
      OutlineFragment contentFragment = this.fragment;
      // With zero or several selected nodes, or no view control, the click only records the
      // analytics event.
      if (contentFragment.selectedNodes.size() == 1 && contentFragment.pdfViewCtrl != null) {
         OutlineItem link = (OutlineItem)((LayerTreeNode)contentFragment.selectedNodes.get(0)).content;
         // The helper's result is copied into a new list before it is handed to the dialog.
         ArrayList containerLinks = new ArrayList(com.soldebex.pdf.utils.a.b(contentFragment.pdfViewCtrl.getDoc(), null));
         contentFragment.moveDialog = new MoveOutlineDialog(containerLinks, contentFragment.pdfViewCtrl, this.targetFragment, link.bookmark);
         MoveOutlineDialog dialog = contentFragment.moveDialog;
         ToolManager toolManager = (ToolManager)contentFragment.pdfViewCtrl.getToolManager();
         dialog.setStyle(0, toolManager.getTheme());
         // The dialog is stored on the fragment even without an attached activity, but it is shown
         // only when getActivity is non-null.
         if (contentFragment.getActivity() != null) {
            dialog = contentFragment.moveDialog;
            dialog.show(contentFragment.getActivity().getSupportFragmentManager(), "edit_outline_move_dialog");
         }
      }

   }
}
