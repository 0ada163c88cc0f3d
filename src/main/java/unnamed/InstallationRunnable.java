/*
 * Runs one of several jobs against a FirebaseInstallations instance, chosen by mode. Modes 0 and 1
 * both just call installations.a(). Any other mode runs a read, update and write cycle on an
 * installation entry. The entry is read while holding the static monitor FirebaseInstallations.l
 * and a file lock. It is then updated with no lock held, and written back under the same two
 * locks. Afterwards the code notifies FidListeners if the ID changed, and the final status of the
 * updated entry decides which result is passed on.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.internal.FidListener;

import java.io.IOException;
import java.util.Iterator;

public final class InstallationRunnable implements Runnable {
    public final int mode;
    public final FirebaseInstallations installations;

    public InstallationRunnable(FirebaseInstallations installations, int i) {
        this.mode = i;
        this.installations = installations;
    }

    @Override
    public final void run() {
        int i = this.mode;
        FirebaseInstallations installations = this.installations;
        switch (i) {
            case 0:
                installations.a();
                return;
            case 1:
                installations.a();
                return;
            default:
                Object obj = FirebaseInstallations.l;
                InstallationEntry entry;
                // The monitor and the file lock together make this read exclusive with every other
                // block that takes both. The finally clause releases the file lock even if the
                // read throws. When createFileLock returns null, only the monitor guards the read.
                synchronized (obj) {
                    AppContextHolder app = installations.a_3;
                    app.checkNotDeleted();
                    ServiceBridge fileLock = ServiceBridge.createFileLock(app.applicationContext);
                    try {
                        entry = installations.c.B();
                    } finally {
                        if (fileLock != null) {
                            fileLock.releaseLock();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    boolean needsRegistration = false;
                    // An entry whose status is REGISTER_ERROR or UNREGISTERED goes through g. Any
                    // other status goes through b, but only when d.a(entry) is true. Otherwise the
                    // method returns without writing anything or notifying anyone.
                    if (entry.status == RegistrationStatus.REGISTER_ERROR || entry.status == RegistrationStatus.UNREGISTERED) {
                        needsRegistration = true;
                    }
                    if (needsRegistration) {
                        updated = installations.g(entry);
                    } else {
                        if (installations.d.a(entry)) {
                            updated = installations.b(entry);
                        } else {
                            return;
                        }
                    }
                } catch (FirebaseInstallationsException e) {
                    installations.h(e);
                    return;
                }
                synchronized (obj) {
                    AppContextHolder app = installations.a_3;
                    app.checkNotDeleted();
                    ServiceBridge fileLock = ServiceBridge.createFileLock(app.applicationContext);
                    try {
                        installations.c.w(updated);
                    } finally {
                        if (fileLock != null) {
                            fileLock.releaseLock();
                        }
                    }
                }
                // Listeners are called only if some are registered and the ID actually differs.
                // TextUtils.equals treats two null IDs as equal.
                synchronized (installations) {
                    if (!installations.j.isEmpty()) {
                        if (!TextUtils.equals(entry.installationId, updated.installationId)) {
                            Iterator it = installations.j.iterator();
                            while (it.hasNext()) {
                                ((FidListener) it.next()).onFidChanged(updated.installationId);
                            }
                        }
                    }
                }
                if (updated.status == RegistrationStatus.REGISTERED) {
                    String str = updated.installationId;
                    synchronized (installations) {
                        installations.i = str;
                    }
                }
                RegistrationStatus currentStatus = updated.status;
                RegistrationStatus registerError = RegistrationStatus.REGISTER_ERROR;
                // Checks that follow a successful write. REGISTER_ERROR reports a new exception
                // through h. NOT_GENERATED or ATTEMPT_MIGRATION reports an IOException asking the
                // caller to retry. Only the remaining statuses reach i(updated).
                if (currentStatus == registerError) {
                    FirebaseInstallationsException.Status status = FirebaseInstallationsException.Status.BAD_CONFIG;
                    installations.h(new FirebaseInstallationsException());
                    return;
                }
                RegistrationStatus newStatus = updated.status;
                RegistrationStatus notGenerated = RegistrationStatus.NOT_GENERATED;
                if (newStatus == notGenerated || updated.status == RegistrationStatus.ATTEMPT_MIGRATION) {
                    installations.h(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    return;
                }
                installations.i(updated);
                return;
        }
    }
}
