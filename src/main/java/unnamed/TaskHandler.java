/*
 * A Handler whose behavior is fixed by messageType at construction. Type 1 sends image-loading
 * actions and results on to their Dispatcher. Type 2 removes completed, failed and cancelled print
 * jobs from Print.a. Type 4 keeps resending itself every second. Type 0 ignores messages, and any
 * other type falls back to Handler's own handling. Messages run on the looper given to the
 * constructor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.print.PrintJob;
import android.print.PrintJobInfo;

import com.soldebex.pdf.Print;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskHandler extends Handler {

    // selects which kind of messages this handler processes
    public final int messageType;

    public TaskHandler(Looper looper, int messageType) {
        super(looper);
        this.messageType = messageType;
        Looper.getMainLooper();
    }

    private void onMessage(Message message) {}

    @Override
    public void handleMessage(final Message message) {
        final int messageType = this.messageType;
        switch (messageType) {
            case 0:
                break;
            case 1: {
                // For type 1, what 3 delivers one action, 8 completes a batch of hunters and 13
                // replays a batch of actions. Any other what throws an AssertionError.
                final int what = message.what;
                if (what != 3) {
                    if (what != 8) {
                        if (what != 13) {
                            final String s = "Unknown handler message received: ";
                            throw new AssertionError((Object) (s + message.what));
                        }
                        List list = (List) message.obj;
                        int batchSize = list.size();
                        for (int index = 0; index < batchSize; index++) {
                            Action action = (Action) list.get(index);
                            final Dispatcher dispatcher = action.dispatcher;
                            Bitmap bitmap;
                            // Only actions whose memory policy allows it read the cache. A hit
                            // completes from MEMORY, and a miss or a skipped read goes to
                            // performAction.
                            if (CachePolicy.shouldReadFromMemoryCache(action.memoryPolicy)) {
                                final String key = action.key;
                                final BitmapEntry bitmapEntry = (BitmapEntry) ((SizeWeightedCache) dispatcher.cacheRef.cache).get(key);
                                if (bitmapEntry != null) {
                                    bitmap = bitmapEntry.bitmap;
                                } else {
                                    bitmap = null;
                                }
                                final Handler handler = dispatcher.mainHandlerHolder.handler;
                                if (bitmap != null) {
                                    // Tells the main handler about each lookup: 0 for a hit, 1 for
                                    // a miss.
                                    handler.sendEmptyMessage(0);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                bitmap = null;
                            }
                            if (bitmap != null) {
                                dispatcher.complete(bitmap, LoadedFrom.MEMORY, action, null);
                            } else {
                                dispatcher.performAction(action);
                            }
                        }
                        return;
                    }
                    // For what 8, a hunter's main action and each extra action all get the same
                    // bitmap, source and exception. Hunters with neither kind of action are
                    // skipped.
                    List list2 = (List) message.obj;
                    int batchSize2 = list2.size();
                    for (int index = 0; index < batchSize2; index++) {
                        Hunter hunter = (Hunter) list2.get(index);
                        Dispatcher dispatcher2 = hunter.dispatcher;
                        Action action2 = hunter.action;
                        ArrayList actions = hunter.actions;
                        boolean hasActions = actions != null && !actions.isEmpty();
                        if (action2 != null || hasActions) {
                            Exception exception = hunter.exception;
                            Bitmap bitmap = hunter.bitmap;
                            LoadedFrom from = hunter.loadedFrom;
                            if (action2 != null) {
                                dispatcher2.complete(bitmap, from, action2, exception);
                            }
                            if (hasActions) {
                                final int count = actions.size();
                                for (int i = 0; i < count; ++i) {
                                    dispatcher2.complete(bitmap, from, (Action) actions.get(i), exception);
                                }
                            }
                        }
                    }
                    return;
                }
                // For what 3, obj is a single Action whose payload goes to its dispatcher.
                Action action3 = (Action) message.obj;
                action3.dispatcher.deliver(action3.getPayload());
                return;
            }
            case 2: {
                // Finished jobs are gathered here and removed only after the loop, so Print.a is
                // not changed while its iterator is in use.
                ArrayList<PrintJob> list3 = new ArrayList<>();
                Iterator<PrintJob> iterator = Print.a.iterator();
                while (iterator.hasNext()) { // iterate each print job
                    PrintJob printJob = iterator.next();
                    if (printJob.isCompleted()) {
                        PrintJobInfo info = printJob.getInfo();
                        final int what = message.what;
                        info.getCopies();
                        list3.add(printJob); // save the completed print job
                        // While Print.c is locked, any element left in Print.b makes the handler
                        // throw the exception built from that iterator.
                        Print.c.lock();
                        Iterator none = Print.b.iterator();
                        if (none.hasNext()) {
                           throw IterationErrors.newLeftoverException(none);
                        }
                        Print.c.unlock();
                    } else if (printJob.isFailed()) {
                        list3.add(printJob); // save the failed print job
                        Print.c.lock();
                        Iterator none2 = Print.b.iterator();
                        if (none2.hasNext()) {
                            throw IterationErrors.newLeftoverException(none2);
                        }
                        Print.c.unlock();
                    } else if (printJob.isCancelled()) {
                        list3.add(printJob); // save the cancelled print job
                        Print.c.lock();
                        Iterator none3 = Print.b.iterator();
                        if (none3.hasNext()) {
                            throw IterationErrors.newLeftoverException(none3);
                        }
                        Print.c.unlock();
                    }
                }
                Print.a.removeAll(list3); // remove each saved print job from total
                return;
            }
            case 4: {
                // Each run queues a fresh message 1000 ms ahead, so once one message arrives the
                // handler repeats every second for as long as its looper runs.
                sendMessageDelayed(obtainMessage(), 1000L);
                return;
            }
            default:
                // Type 3 and any other unlisted type end up here.
                super.handleMessage(message);
        }
    }

    public TaskHandler(Looper looper, int messageType, boolean flag) {
        super(looper);
        this.messageType = messageType;
    }

    /**
     * The Handler calls the callback first and calls handleMessage only when the callback returns
     * false.
     */
    public TaskHandler(Looper looper, Handler.Callback callback, int messageType) {
        super(looper, callback);
        this.messageType = messageType;
    }

    /**
     * Binds to the looper of the thread that builds the handler.
     */
    public TaskHandler(int messageType) {
        super();
        this.messageType = messageType;
    }
}
