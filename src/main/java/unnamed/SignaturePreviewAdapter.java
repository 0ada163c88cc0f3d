/*
 * Shows a list of files as signature previews in a RecyclerView and loads each preview off the
 * main thread. onBindViewHolder builds a Single from a task on the file, runs it on a background
 * scheduler and observes it on the main thread. Results go to handlers tied to this adapter and to
 * the holder. Each load's disposable is kept per holder, so a rebind can cancel the stale load,
 * and it is also added to a shared composite.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class SignaturePreviewAdapter extends RecyclerAdapterBase {

    public final WeakReference contextRef;
    /**
     * A raw list that getItemCount and onBindViewHolder read directly; onBindViewHolder casts each
     * entry to File, so it must hold only File objects.
     */
    public ArrayList items = new ArrayList();
    public final CompositeDisposable2 disposables = new CompositeDisposable2();
    /**
     * The holder keys are weak, so holders that get garbage-collected leave the map without being
     * removed explicitly.
     */
    private final WeakHashMap holderLoads = new WeakHashMap();

    public SignaturePreviewAdapter(Context context, StampListManager manager) {
        super(manager);
        contextRef = new WeakReference(context);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onItemDismissed(int position) {
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        super.onBindViewHolder(viewHolder, position);
        // A position outside the list yields null, and the check on the next line rejects it with
        // "value is null".
        File item = position >= 0 && position < items.size() ? (File) items.get(position) : null;
        WindowInsetsHelper.requireNonNull(item, "value is null");
        // Loads the preview in the background and delivers it on the main thread
        Single single = (new TaskWrapper(2, item)).subscribeOn(SchedulerPool.background);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        CompositeHandler resultHandler = new CompositeHandler(16, this);
        ActionHandler successHandler = new ActionHandler(9, viewHolder);
        MultiTypeUtil errorHandler = new MultiTypeUtil(22);
        SwitchingDisposableObserver disposable = new SwitchingDisposableObserver(1, successHandler, errorHandler);
        try {
            ListenerWrapper listener = new ListenerWrapper(15, disposable, resultHandler, false);
            try {
                // A NullPointerException passes through unchanged. Any other throwable first goes
                // through FatalErrors.throwIfFatal and is then rethrown as a NullPointerException
                // with the original as its cause.
                single.subscribeActual(new SchedulerObserver(listener, mainScheduler));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                Throwable failure = new NullPointerException("subscribeActual failed");
                failure.initCause(e);
                throw failure;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw CommonUtils.wrapFailure(e, "subscribeActual failed", e);
        }
        // Every bind adds a new disposable; rebinding a holder cancels its earlier load.
        SwitchingDisposableObserver previous = (SwitchingDisposableObserver) holderLoads.put(viewHolder, disposable);
        if (previous != null) {
            previous.dispose();
        }
        this.disposables.add(disposable);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_signature, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        CardView background = (CardView) view.findViewById(R.id.preview_background);
        viewHolder.icon = (AppCompatImageView) view.findViewById(R.id.stamp_image_view);
        return viewHolder;
    }
}
