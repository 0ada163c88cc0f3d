/*
 * Handles a failed document save by showing the save-error toast on the held activity; the error's
 * details are not used.
 */
package unnamed;

import com.soldebex.pdf.tools.R;

public final class SaveErrorHandler implements ResultConsumer {
	public final androidx.fragment.app.q activity;

	public SaveErrorHandler(androidx.fragment.app.q activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(Object obj) {
		Throwable error = (Throwable) obj;
		SafeToast.showResource(activity, R.string.document_save_error_toast_message);
	}
}
