/*
 * Forwards each tool that a ToolManager sets into the repository's toolState holder, wrapped in a
 * new ToolState.
 */
package unnamed;

import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;

public final class ToolSetObserver implements ToolManager.ToolSetListener {
    public final AnnotationRepository host;

    public ToolSetObserver(AnnotationRepository annotationRepository) {
        this.host = annotationRepository;
    }

    @Override // com.soldebex.pdf.tools.ToolManager.ToolSetListener
    public final void onToolSet(ToolManager.Tool tool) {
        // The incoming tool is cast to Tool.
        this.host.toolState.setValue(new ToolState((Tool) tool));
    }
}
