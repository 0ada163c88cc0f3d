/*
 * Predicate whose test is chosen by the argument code: 0 casts kind and the tested object to
 * Download and compares them with DownloadsExpandableListAdapter.matchesDownloadId; any other code
 * casts kind to DispatchingFunction and defers to DownloadsFragment.testPredicate.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.adapters.DownloadsExpandableListAdapter;
import com.draratec.tgcplus.teachcoplus.fragments.ui.DownloadsFragment;

import java.util.function.Predicate;

import draratec.com.framework.models.database.Download;

public final class DownloadPredicate implements Predicate {
	public final int argument;
	public final Object kind;

	public DownloadPredicate(int argument, Object kind) {
		this.argument = argument;
		this.kind = kind;
	}

	@Override
	public final boolean test(Object obj) {
		switch (this.argument) {
			case 0:
				return DownloadsExpandableListAdapter.matchesDownloadId((Download) this.kind, (Download) obj);
			default:
				return DownloadsFragment.testPredicate((DispatchingFunction) this.kind, obj);
		}
	}
}
