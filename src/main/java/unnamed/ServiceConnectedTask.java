/*
 * Runs when the update service connects. It wraps the binder as the service interface, registers
 * the manager's death recipient, and then drains the manager's queue of tasks that waited for the
 * connection. The service is stored before the queued tasks run, so they can use it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class ServiceConnectedTask extends ErrorReportingRunnable {
    public final ServiceOwner owner;
    public final IBinder binder;

    public ServiceConnectedTask(ServiceOwner owner, IBinder binder) {
        super();
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        UpdateManagerImpl manager = (UpdateManagerImpl) owner.manager;
        int marker = AppUpdateBinder.marker;
        IBinder iBinder = this.binder;
        ShowCallbackService showCallbackService;
        if (iBinder == null) {
            showCallbackService = null;
        } else {
            // An in-process binder returns its local interface directly; otherwise calls go
            // through a ServiceProxy wrapping the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
            if (queryLocalInterface instanceof ShowCallbackService) {
                showCallbackService = (ShowCallbackService) queryLocalInterface;
            } else {
                showCallbackService = new ServiceProxy(iBinder);
            }
        }
        manager.service = showCallbackService;

        Logger logger = manager.logger;
        logger.debug("linkToDeath");
        // A failed linkToDeath is only logged; connection setup and the queued tasks still
        // proceed.
        try {
            manager.service.asBinder().linkToDeath(manager.deathRecipient, 0);
        } catch (RemoteException e) {
            logger.error(e, "linkToDeath failed");
        }
        // Clearing pending before the drain lets tasks that check it see the connection as ready.
        manager.pending = false;
        ArrayList pendingTasks = manager.pendingTasks;
        int size = pendingTasks.size();
        // Queued tasks run in the order they were added, on this thread, before the list is
        // emptied.
        for (int i = 0; i < size; i++) {
            ((Runnable) pendingTasks.get(i)).run();
        }
        manager.pendingTasks.clear();
    }
}
