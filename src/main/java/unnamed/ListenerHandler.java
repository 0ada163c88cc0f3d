/*
 * Runs listener events on the handler's thread. Each message first updates the owner's
 * EventReceiver, for entries added, removed, changed or selected. It is then fanned out to every
 * ListenerEntry in the groups the owner still reaches through weak references. The high byte of
 * message.what picks the event family, and the low byte picks the callback. pendingMessages holds
 * entries added by code 264 until a default entry is selected under code 262. scratchListeners is
 * reused for each message and is always emptied afterwards.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ListenerHandler extends Handler {
    public final ListenerOwner owner;
    public final ArrayList pendingMessages;
    public final ArrayList scratchListeners;

    public ListenerHandler(final ListenerOwner listenerOwner) {
        super();
        this.scratchListeners = new ArrayList();
        this.pendingMessages = new ArrayList();
        this.owner = listenerOwner;
    }

    // The high byte of the message code selects the event category
    public static void dispatch(final ListenerEntry listenerEntry, final int what, final Object obj, final int arg1) {
        final ListenerGroup group = listenerEntry.group;
        final ListenerCallback callback = listenerEntry.callback;
        // For example, 262 is 0x106, so the masked value is 0x100, which is 256: the entry family.
        // 513 gives 512 (providers) and 769 gives 768 (settings).
        final int category = 0xff00 & what;
        if (category != 256) {
            if (category != 512) {
                if (category == 768 && what == 769) {
                    callback.onSettingsChanged((ListenerSettings) obj);
                    return;
                }
            } else {
                final ProviderEntry provider = (ProviderEntry) obj;
                switch (what) {
                    case 513:
                        callback.onProviderAdded();
                        return;
                    case 514:
                        callback.onProviderRemoved();
                        return;
                    case 515:
                        callback.onProviderChanged();
                        return;
                    default:
                        break;
                }
            }
        } else {
            PendingMessage current;
            PendingMessage previous;
            // Codes 262 and 264 carry a MessagePayload holding both the current and the previous
            // entry. Every other entry code carries the PendingMessage alone, so previous stays
            // null.
            if (what != 264 && what != 262) {
                if (what == 265 || what == 266) {
                    throw Helpers.unexpected(obj);
                }
                current = (PendingMessage) obj;
                previous = null;
            } else {
                final MessagePayload messagePayload = (MessagePayload) obj;
                current = messagePayload.current;
                previous = messagePayload.previous;
            }
            if (current != null) {
                boolean deliver = true;
                // Bit 2 of the listener's flags makes it receive every entry. Without that bit, an
                // entry that fails the listener's filter is still delivered in one case only. The
                // global settings must be enabled, and the code must be 262 with arg1 equal to 3.
                // The current entry must be the default and the previous one must exist and not be
                // the default.
                if ((listenerEntry.flags & 2) == 0 && !current.matches(listenerEntry.filter)) {
                    final ListenerSettings settings = ListenerGroup.global().settings;
                    deliver = (settings == null ? false : settings.enabled) && current.isDefault() && what == 262 && arg1 == 3 && previous != null ? !previous.isDefault() : false;
                }
                if (deliver) {
                    switch (what) {
                        case 257:
                            callback.onEntryAdded(group, current);
                            break;
                        case 258:
                            callback.onEntryRemoved(group, current);
                            return;
                        case 259:
                            callback.onEntryChanged(group, current);
                            return;
                        case 260:
                            callback.onEntryUpdated(current);
                            return;
                        case 261:
                            return;
                        case 262:
                            // For 262 the current entry is passed in both the third and the last
                            // slot. For 264 the previous entry goes in the last slot.
                            callback.onEntrySelected(group, current, arg1, current);
                            return;
                        case 263:
                            callback.onEntryUnselected(group, current, arg1);
                            return;
                        case 264:
                            callback.onEntrySelected(group, current, arg1, previous);
                            return;
                        case 265:
                            callback.onTransfer(previous, current);
                            return;
                        case 266:
                            callback.onTransferWithReason(previous, current, arg1);
                            return;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * The message goes out with arg1 left at 0, so it never meets the arg1 == 3 case that lets a
     * filtered listener receive a 262 event.
     */
    public final void postMessage(final int what, final Object obj) {
        obtainMessage(what, obj).sendToTarget();
    }

    @Override
    public final void handleMessage(final Message message) {
        final ArrayList scratchListeners = this.scratchListeners;
        final ListenerOwner owner = this.owner;
        final ArrayList groupRefs = owner.groupRefs;
        final EventReceiver receiver = owner.receiver;
        final int what = message.what;
        final Object obj = message.obj;
        final int arg1 = message.arg1;
        // This cast assumes that code 259 always carries a PendingMessage.
        if (what == 259 && owner.currentEntry().id.equals(((PendingMessage)obj).id)) {
            owner.update(true);
        }
        final ArrayList list = this.pendingMessages;
        if (what != 262) {
            if (what != 264) {
                switch (what) {
                    case 257:
                        receiver.addEntry((PendingMessage)obj);
                        break;
                    case 258:
                        receiver.removeEntry((PendingMessage)obj);
                        break;
                    case 259: {
                        final PendingMessage pendingMessage = (PendingMessage)obj;
                        // The stored record is refreshed only when the entry belongs to some other
                        // provider and the receiver already holds it; an index below 0 means it is
                        // not held.
                        if (pendingMessage.provider() != receiver) {
                            final int k = receiver.indexOf(pendingMessage);
                            if (k >= 0) {
                                EventReceiver.refreshRecord((DeviceEntry)receiver.records.get(k));
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            else {
                final MessagePayload messagePayload = (MessagePayload)obj;
                final PendingMessage current = messagePayload.current;
                // Entries added by 264 are remembered so that a later default selection under 262
                // can remove them from the receiver as a batch.
                list.add(current);
                receiver.addEntry(current);
                if (messagePayload.selected) {
                    receiver.selectEntry(current);
                }
            }
        }
        else {
            final MessagePayload messagePayload = (MessagePayload)obj;
            final PendingMessage current = messagePayload.current;
            if (messagePayload.selected) {
                receiver.selectEntry(current);
            }
            // The batch is dropped only when the owner has a controller and the newly selected
            // entry is the default. Otherwise the pending entries stay in the receiver.
            if (owner.controller != null && current.isDefault()) {
                final int size = list.size();
                for (int i = 0; i < size; ++i) {
                    receiver.removeEntry((PendingMessage)list.get(i));
                }
                list.clear();
            }
        }
        try {
            int size = groupRefs.size();
            // The walk goes backwards so that removing a cleared weak reference doesn't shift
            // indexes still to be visited. Groups that were garbage collected are pruned here.
            while (--size >= 0) {
                final ListenerGroup group = (ListenerGroup)((WeakReference)groupRefs.get(size)).get();
                if (group == null) {
                    groupRefs.remove(size);
                    continue;
                }
                // Listeners are copied into the scratch list before any callback runs, so a
                // callback that changes a group's entries doesn't disturb this dispatch.
                scratchListeners.addAll(group.entries);
            }
            final int count = scratchListeners.size();
            for (int i = 0; i < count; ++i) {
                dispatch((ListenerEntry)scratchListeners.get(i), what, obj, arg1);
            }
        }
        finally {
            // Clearing in finally leaves the shared scratch list empty for the next message, even
            // when a callback throws.
            scratchListeners.clear();
        }
    }
}
