/*
 * Stores three untyped slots, first, second and third, plus a kind tag, and reuses them for many
 * unrelated roles. Each constructor sets kind and fills the slots for one role, and each method
 * casts the slots to the types it needs, so a method called on a holder built for another role
 * fails with ClassCastException. Roles include a topic queue loaded from SharedPreferences, a
 * TypedArray reader, notification grouping for downloads, SVG lookup and sizing, timed cue lookup,
 * remote service calls, upload result handlers and a throttled upload. Among the methods, only
 * accept and clone read kind.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.work.impl.foreground.SystemForegroundService;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class StateHolder implements Provider2, Component, RecordSource, ThrowingConsumer, UploadResultListener, LogWriter {
   /**
    * Set by the constructor that built the holder; accept branches on 14, 15 and anything else,
    * and clone on 12 and anything else.
    */
   public final int kind;
   public Object second;
   public Object first;
   public static StateHolder instance;
   public Object third;

   /**
    * For a kind-10 holder this is twice the cue count, since each cue adds both its start and its
    * end time.
    */
   @Override
   public int size2() {
      return ((long[]) this.third).length;
   }

   /**
    * Builds a kind-4 holder and refills its deque from the comma-separated preference value,
    * holding the deque's monitor while it clears and refills it.
    */
   public static StateHolder loadTopicQueue(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
      StateHolder holder = new StateHolder(preferences, executor);
      synchronized ((ArrayDeque) holder.second) {
         ((ArrayDeque) holder.second).clear();
         String queue = ((SharedPreferences) holder.first).getString("topic_operation_queue", "");
         // A value with no comma counts as empty: "a" gives an empty queue, while "a," gives a
         // queue holding a.
         if (TextUtils.isEmpty(queue) || !queue.contains(",")) {
            return holder;
         }
         // The limit of -1 keeps trailing empty pieces, which the loop skips: "x,,y," splits into
         // x, "", y, "" and queues x then y.
         String[] items = queue.split(",", -1);
         if (items.length == 0) {
            Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
         }
         for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
               ((ArrayDeque) holder.second).add(item);
            }
         }
      }
      return holder;
   }

   /**
    * Depth-first search in document order: each ElementNode child is tested before its own
    * subtree, then the next child. The container itself must be an ElementNode because of the
    * first cast. Children that are not ElementNode are skipped together with their subtrees, and
    * null is returned when nothing matches.
    */
   public static ElementNode findByName(LayerSource container, String id) {
      ElementNode element = (ElementNode) container;
      if (id.equals(element.id)) {
         return element;
      }
      for (BaseTool child : (List<BaseTool>) container.getLayers()) {
         if (!(child instanceof ElementNode)) {
            continue;
         }
         ElementNode childElement = (ElementNode) child;
         if (id.equals(childElement.id)) {
            return childElement;
         }
         if (child instanceof LayerSource) {
            ElementNode found = findByName((LayerSource) child, id);
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }

   /**
    * Both factories build kind-6 holders over the obtained TypedArray; it should be released
    * through recycleTypedArray once the reads are done.
    */
   public static StateHolder fromStyledAttributes(int defStyleAttr, int defStyleRes, Context context, AttributeSet set, int[] attrs) {
      return new StateHolder(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
   }

   public static StateHolder fromAttributes(Context context, AttributeSet set, int[] attrs) {
      return new StateHolder(context, context.obtainStyledAttributes(set, attrs));
   }

   /**
    * Cancels every active notification except id 7, asking for the active list again on each pass.
    * An index error from the list changing between the length check and the access, or any other
    * Throwable, falls back to cancelAll, which removes id 7 as well.
    */
   public void cancelAllButForeground() {
      NotificationManager manager = (NotificationManager) ((PathConverter) this.third).notificationManager;
      int index = 0;
      try {
         for (; index < manager.getActiveNotifications().length; index++) {
            try {
               int id = manager.getActiveNotifications()[index].getId();
               if (id != 7) {
                  manager.cancel(id);
               }
            } catch (ArrayIndexOutOfBoundsException e) {
               manager.cancelAll();
            }
         }
      } catch (Throwable e) {
         manager.cancelAll();
      }
   }

   @Override
   public void accept(Object client, Object completion) throws RemoteException {
      int kind = this.kind;
      TaskCompletion task = (TaskCompletion) completion;
      switch (kind) {
         case 14: {
            String firstText = (String) this.second;
            String secondText = (String) this.third;
            BaseClient remoteClient = (RemoteClient) client;
            ConnectionManager manager = (ConnectionManager) this.first;
            HashMap callbacks = manager.pendingCallbacks;
            // The callback is stored under the new request id before the transaction, so a reply
            // that comes back at once can find it. On RemoteException the entry is removed and the
            // task fails, so no stale callback stays behind.
            long requestId = manager.requestCounter.incrementAndGet();
            manager.prepare();
            try {
               callbacks.put(requestId, task);
               CallMetadata metadata = CallMetadataFactory.create();
               ServiceInterface service = (ServiceProxy) remoteClient.getService();
               Parcel parcel = service.obtainParcel();
               parcel.writeString(firstText);
               parcel.writeString(secondText);
               parcel.writeLong(requestId);
               ParcelWriter.writeParcelable(parcel, metadata);
               service.transact(parcel, 9);
            } catch (RemoteException e) {
               // The map is keyed by boxed Long, so the removal boxes the id in the same way.
               callbacks.remove(Long.valueOf(requestId));
               task.setError(e);
            }
            return;
         }
         case 15: {
            ConnectionManager manager = (ConnectionManager) this.first;
            String text = (String) this.second;
            ParcelableOptions options = (ParcelableOptions) this.third;
            BaseClient remoteClient = (RemoteClient) client;
            manager.prepare();
            ServiceInterface service = (ServiceProxy) remoteClient.getService();
            CallMetadata metadata = CallMetadataFactory.create();
            Parcel parcel = service.obtainParcel();
            parcel.writeString(text);
            ParcelWriter.writeParcelable(parcel, options);
            ParcelWriter.writeParcelable(parcel, metadata);
            service.transact(parcel, 13);
            // Only one pending task is kept: under the lock, any earlier one is failed with code
            // 2477 before the new one takes its place. A RemoteException from the transaction
            // leaves accept before this point, so the pending task is not replaced.
            synchronized (manager.lock) {
               if (manager.pendingTask != null) {
                  manager.failPendingTask(2477);
               }
               manager.pendingTask = task;
            }
            return;
         }
         default: {
            ConnectionManager manager = (ConnectionManager) this.first;
            String text = (String) this.second;
            OptionalCallback callback = (OptionalCallback) this.third;
            BaseClient remoteClient = (RemoteClient) client;
            // Checks that manager.state is not 1 before anything is sent.
            Require.state("Not active connection", manager.state != 1);
            CallMetadata metadata = CallMetadataFactory.create();
            ServiceInterface service = (ServiceProxy) remoteClient.getService();
            Parcel parcel = service.obtainParcel();
            parcel.writeString(text);
            ParcelWriter.writeParcelable(parcel, metadata);
            service.transact(parcel, 12);
            // The second transaction, code 11, is sent only when a callback was given and reuses
            // the same metadata. The task then completes with null without waiting for any reply.
            if (callback != null) {
               ServiceInterface secondService = (ServiceProxy) remoteClient.getService();
               Parcel secondParcel = secondService.obtainParcel();
               secondParcel.writeString(text);
               ParcelWriter.writeParcelable(secondParcel, metadata);
               secondService.transact(secondParcel, 11);
            }
            task.setResult(null);
            return;
         }
      }
   }

   /**
    * Puts batches into groups by a key chosen from status and request visibility, testing the
    * rules in order. Status 196 and status 192 with visibility 0 or 1 give per-package keys, so
    * all matching batches share one group. Completed, error and running batches with visibility 1
    * or 3 get keys built from the batch id, one group per batch. Batches that match no rule are
    * dropped, and an empty list gives an empty map.
    */
   public IndexedMap groupMessages(ArrayList list) {
      int i = 0;
      IndexedMap groups = new IndexedMap(0);
      int size = list.size();
      while (i < size) {
         DownloadBatch batch = (DownloadBatch) list.get(i);
         i++;
         Context context = (Context) this.first;
         int status = batch.status;
         DownloadRequest request = batch.request;
         long id = batch.id;
         String key;
         if (status == 196) {
            key = "2:" + context.getPackageName();
         } else if (status == 192 && (request.visibility == 0 || request.visibility == 1)) {
            key = "1:" + context.getPackageName();
         } else if (MediaUtil.isStatusCompleted(status) && !MediaUtil.isStatusError(status)
               && (request.visibility == 3 || request.visibility == 1)) {
            key = Strings.concat(id, "4:");
         } else if (MediaUtil.isStatusError(status) && (request.visibility == 3 || request.visibility == 1)) {
            key = Strings.concat(id, "5:");
         } else if (MediaUtil.isStatusRunning(status) && (request.visibility == 3 || request.visibility == 1)) {
            key = Strings.concat(id, "3:");
         } else {
            key = null;
         }

         if (key == null) {
            continue;
         }
         Collection group;
         if (groups.containsKey(key)) {
            group = (Collection) groups.get(key);
         } else {
            group = new ArrayList<>();
            groups.put(key, group);
         }
         group.add(batch);
      }
      return groups;
   }

   /**
    * Prefers the context-aware loader when the attribute names a resource. It falls back to the
    * TypedArray's own list for literal values, for a resource id of 0 or when the loader returns
    * null.
    */
   public ColorStateList resolveColorStateList(int index) {
      TypedArray array = (TypedArray) this.second;
      if (array.hasValue(index)) {
         int resourceId = array.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList list = AppUtils.loadColorStateList((Context) this.first, resourceId);
            if (list != null) {
               return list;
            }
         }
      }
      return array.getColorStateList(index);
   }

   /**
    * Width comes from fontStyle and height from opacityStyle. The box is (0, 0, width, height)
    * only when the width is present, non-zero and not in percent, em or ex units. Every other case
    * gives the all -1 box.
    */
   public BoundsBox computeSize() {
      SvgDocumentNode document = (SvgDocumentNode) this.first;
      ActionItem widthLength = document.fontStyle;
      ActionItem heightLength = document.opacityStyle;
      if (widthLength != null && !widthLength.isZero()) {
         LengthUnit unit = widthLength.unit;
         if (unit != LengthUnit.percent && unit != LengthUnit.em && unit != LengthUnit.ex) {
            float width = widthLength.floatValue();
            float height;
            if (heightLength != null) {
               LengthUnit heightUnit;
               // A height that is given must also be non-zero and not in percent, em or ex units,
               // or the all -1 box is returned.
               if (heightLength.isZero() || (heightUnit = heightLength.unit) == LengthUnit.percent
                     || heightUnit == LengthUnit.em || heightUnit == LengthUnit.ex) {
                  return new BoundsBox(-1.0F, -1.0F, -1.0F, -1.0F);
               }
               height = heightLength.floatValue();
            } else {
               BoundsBox viewBox = ((SvgDocumentNode) this.first).viewBox;
               // With no height given, the viewBox keeps the aspect ratio: width 200 with a 100 by
               // 50 viewBox gives 50 * 200 / 100 = 100. With no viewBox the height equals the
               // width.
               height = viewBox != null ? viewBox.height * width / viewBox.width : width;
            }
            return new BoundsBox(0.0F, 0.0F, width, height);
         }
      }
      return new BoundsBox(-1.0F, -1.0F, -1.0F, -1.0F);
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      // For kind 12 the copy is deep: its first is a clone of this.first, its second a further
      // clone of that, made by the constructor, and each entry of third is cloned into the new
      // list.
      switch (kind) {
         case 12: {
            StateHolder copy = new StateHolder(((LabeledValue) this.first).clone());
            ArrayList entries = (ArrayList) this.third;
            for (Object entry : entries) {
               ((ArrayList) copy.third).add(((LabeledValue) entry).clone());
            }
            return copy;
         }
         default:
            return super.clone();
      }
   }

   @Override
   public int getNextEventIndex(long timeUs) {
      // Returns the ceiling index from SortedArrays with the inclusive flag false. When that runs
      // past the end, -1 signals that no later event time exists.
      long[] sortedTimes = (long[]) this.third;
      int index = SortedArrays.ceilIndex(sortedTimes, timeUs, false);
      return index < sortedTimes.length ? index : -1;
   }

   @Override
   public void onUploadResult(int status, Throwable error, byte[] response) {
      UploadService service = (UploadService) this.first;
      service.checkOnWorkerThread();
      UploadRow row = (UploadRow) this.third;
      UploadStatus result;
      if ((status == 200 || status == 204 || status == 304) && error == null) {
         Logger2 logger = ((AppContext) service.app).logger;
         AppContext.checkInitialized(logger);
         logger.verbose.log(row.rowId, "[sgtm] Upload succeeded for row_id");
         result = UploadStatus.SUCCESS;
      } else {
         Logger2 logger = ((AppContext) service.app).logger;
         AppContext.checkInitialized(logger);
         logger.warning.log("[sgtm] Upload failed for row_id. response, exception", row.rowId, status, error);
         if (Arrays.asList(((String) FlagRegistry.backoffStatusCodes.get(null)).split(",")).contains(String.valueOf(status))) {
            result = UploadStatus.BACKOFF;
         } else {
            result = UploadStatus.FAILURE;
         }
      }

      // The status is first sent to the service as task 22, then published through the
      // AtomicReference. set and notifyAll run under that reference's monitor, which notifyAll
      // requires, so any thread waiting on it wakes and sees the new value.
      AtomicReference statusHolder = (AtomicReference) this.second;
      ServiceClient client = ((AppContext) service.app).getServiceClient();
      long rowId = row.rowId;
      ValueParcel record = new ValueParcel(rowId, result.getCode(), row.metadata);
      client.checkOnWorkerThread();
      client.checkActive();
      ParcelableApplicationInfo appInfo = client.buildAppInfo(true);
      client.runOnService(new TaskRunner2(client, appInfo, record, 22));
      Logger2 logger = ((AppContext) service.app).logger;
      AppContext.checkInitialized(logger);
      logger.verbose.log(rowId, result, "[sgtm] Updated status for row_id");
      synchronized (statusHolder) {
         statusHolder.set(result);
         statusHolder.notifyAll();
      }
   }

   @Override
   public Object get() {
      Context context = (Context) ((Provider2) this.first).get();
      TaskFactory taskFactory = (TaskFactory) ((Provider2) this.second).get();
      Clock clock = (Clock) ((SharedFactory) this.third).get();
      return new ChangeCallback(context, taskFactory, clock, 21);
   }

   /**
    * Unlike resolveColorStateList, whatever the loader returns for a resource id is returned as it
    * is, with no fallback. The TypedArray is used only when there is no resource id.
    */
   public Drawable resolveDrawable(int index) {
      TypedArray array = (TypedArray) this.second;
      if (array.hasValue(index)) {
         int resourceId = array.getResourceId(index, 0);
         if (resourceId != 0) {
            return DrawableLoader.load((Context) this.first, resourceId);
         }
      }
      return array.getDrawable(index);
   }

   @Override
   public long getTimeAt(int index) {
      long[] sortedTimes = (long[]) this.third;
      MediaUtils2.checkTrueNoMessage(index >= 0);
      MediaUtils2.checkTrueNoMessage(index < sortedTimes.length);
      return sortedTimes[index];
   }

   /**
    * Returns null when the attribute is missing or is not a resource reference; it never falls
    * back to the TypedArray. The load runs under the ResourceManager's monitor, so it waits for
    * any other code holding that lock.
    */
   public Drawable loadCachedDrawable(int index) {
      if (((TypedArray) this.second).hasValue(index)) {
         int resourceId = ((TypedArray) this.second).getResourceId(index, 0);
         if (resourceId != 0) {
            ResourceManager manager = ResourceManager.get();
            Context context = (Context) this.first;
            Drawable drawable;
            synchronized (manager) {
               drawable = manager.delegate.loadDrawable(context, true, resourceId);
            }
            return drawable;
         }
      }
      return null;
   }

   @Override
   public void log(String url, int status, Throwable error, byte[] response, Map headers) {
      Object failure = error;
      long queueId = ((QueuedUpload) this.second).id;
      Checks service = (Checks) this.third;
      String appId = (String) this.first;
      service.getScheduler().checkOnWorkerThread();
      service.checkInitialized();

      try {
         // Replaced with an empty array so the String constructor below never receives null.
         if (response == null) {
            response = new byte[0];
         }

         if ((status == 200 || status == 204) && error == null) {
            DatabaseHelper database = service.database;
            Checks.ensureInitialized(database);
            database.deleteQueuedUpload(queueId);
            service.getLogger().verbose.log(appId, status, "Successfully uploaded batch from upload queue. appId, status");
            NetworkMonitor network = service.network;
            Checks.ensureInitialized(network);
            if (network.isConnected()) {
               DatabaseHelper pendingDatabase = service.database;
               Checks.ensureInitialized(pendingDatabase);
               if (pendingDatabase.hasQueuedUploads(appId)) {
                  service.uploadPending(appId);
                  return;
               }
            }
            service.scheduleNextUpload();
            return;
         }

         String body = new String(response, StandardCharsets.UTF_8);
         // At most the first 32 characters: a 100-character body logs 32, an empty body logs an
         // empty string. This preview is logged only when no exception was given.
         String preview = body.substring(0, Math.min(32, body.length()));
         service.getLogger().error.log("Network upload failed. Will retry later. appId, status, error", appId, status,
               error == null ? preview : failure);
         DatabaseHelper database = service.database;
         Checks.ensureInitialized(database);
         database.recordFailure(queueId);
         service.scheduleNextUpload();
      } finally {
         service.uploadInProgress = false;
         service.finishUpload();
      }
   }

   /**
    * The TypedValue is created on the first call that finds a resource and is reused after that.
    * The method returns null when there is no resource id or the context is restricted.
    */
   public Typeface loadTypeface(int index, int style, FontCallback callback) {
      int resourceId = ((TypedArray) this.second).getResourceId(index, 0);
      if (resourceId != 0) {
         TypedValue typedValue = (TypedValue) this.third;
         if (typedValue == null) {
            typedValue = new TypedValue();
            this.third = typedValue;
         }
         Context context = (Context) this.first;
         if (!context.isRestricted()) {
            return FontLoader.loadFont(context, resourceId, typedValue, style, callback, true, false);
         }
      }
      return null;
   }

   @Override
   public List getItemsAt(long timeUs) {
      List cues = (List) this.first;
      ArrayList result = new ArrayList<>();
      ArrayList unpositioned = new ArrayList<>();
      int i = 0;
      for (int index = 0; index < cues.size(); index++) {
         long[] times = (long[]) this.second;
         int offset = index * 2;
         if (times[offset] <= timeUs && timeUs < times[offset + 1]) {
            TimedCue timedCue = (TimedCue) cues.get(index);
            Cue cue = timedCue.cue;
            // -3.4028235E38F is the negative of Float.MAX_VALUE, the line value this code treats
            // as having no line position.
            if (cue.line == -3.4028235E38F) {
               unpositioned.add(timedCue);
            } else {
               result.add(cue);
            }
         }
      }

      Collections.sort(unpositioned, new CueComparator(13));
      // Cues without a line position get consecutive line numbers counted from the bottom.
      for (; i < unpositioned.size(); i++) {
         CueBuilder builder = ((TimedCue) unpositioned.get(i)).cue.buildUpon();
         // With three unpositioned cues, the lines become -1, -2 and -3 in sorted order.
         builder.line = -1 - i;
         builder.lineType = 1;
         result.add(builder.build());
      }
      return result;
   }

   public void recordInterval(long start, long duration) {
      PathConverter converter = (PathConverter) this.third;
      // A duration of 0 records a single point; any other duration records a range that starts at
      // start.
      synchronized ((IntervalTracker) converter.tracker) {
         IntervalTracker tracker;
         try {
            tracker = (IntervalTracker) converter.tracker;
         } catch (Throwable e) {
            throw new IllegalMonitorStateException();
         }
         if (duration != 0L) {
            tracker.recordRange(start, duration);
         } else {
            tracker.recordPoint(start);
         }
      }
   }

   /**
    * Records the new state under this row's key. In single-open mode it then passes this row's
    * layout and key to closeOtherRows.
    */
   public void storeAndNotify(int state) {
      ((SwipeStateStore) this.third).states.put((String) this.first, state);
      if (((SwipeStateStore) this.third).singleOpen) {
         ((SwipeStateStore) this.third).closeOtherRows((SwipeRevealLayout) this.second, (String) this.first);
      }
   }

   public void postAtFront(ForegroundEvent event) {
      // A dispatch still held from the previous call is run directly before it is replaced. The
      // new one goes to the front of the handler's queue and is kept in third for the next call.
      PendingDispatch pending = (PendingDispatch) this.third;
      if (pending != null) {
         pending.run();
      }

      PendingDispatch dispatch = new PendingDispatch((ForegroundServiceBridge) this.first, event);
      this.third = dispatch;
      ((Handler) this.second).postAtFrontOfQueue(dispatch);
   }

   /**
    * After this the TypedArray must not be read again, so the resolve and load methods no longer
    * work on this holder.
    */
   public void recycleTypedArray() {
      ((TypedArray) this.second).recycle();
   }

   /**
    * Strips one pair of matching quotes and unescapes the quote inside, drops backslash-newline
    * line continuations, and turns \A into a newline. The result must then be "#" followed by at
    * least one character. For example, '#logo' becomes #logo and then the id logo. The document
    * root is checked first, then the cache, then a tree search. Misses are cached as null, so each
    * missing id is searched only once.
    */
   public ElementNode findElementById(String ref) {
      if (ref != null) {
         if (ref.startsWith("\"") && ref.endsWith("\"")) {
            ref = ref.substring(1, ref.length() - 1).replace("\\\"", "\"");
         } else if (ref.startsWith("'") && ref.endsWith("'")) {
            ref = ref.substring(1, ref.length() - 1).replace("\\'", "'");
         }

         String cleaned = ref.replace("\\\n", "").replace("\\A", "\n");
         if (cleaned.length() > 1 && cleaned.startsWith("#")) {
            String id = cleaned.substring(1);
            HashMap cache = (HashMap) this.third;
            if (id.length() == 0) {
               return null;
            }
            if (id.equals(((SvgDocumentNode) this.first).id)) {
               return (SvgDocumentNode) this.first;
            }
            if (cache.containsKey(id)) {
               return (ElementNode) cache.get(id);
            }
            ElementNode element = findByName((SvgDocumentNode) this.first, id);
            cache.put(id, element);
            return element;
         }
      }
      return null;
   }

   public void syncNotifications(ArrayList list) {
      // All work happens under the posted-times map's monitor. Each group keeps the time of its
      // first sighting, so its timestamp stays the same across syncs, and every current group is
      // updated with that time.
      synchronized ((IndexedMap) this.second) {
         IndexedMap groups = groupMessages(list);
         int count = groups.count;
         int i = 0;
         for (int index = 0; index < count; index++) {
            String key = (String) groups.keyAt(index);
            IndexedMap postedTimes = (IndexedMap) this.second;
            long postedAt;
            if (postedTimes.containsKey(key)) {
               postedAt = (Long) postedTimes.get(key);
            } else {
               postedAt = System.currentTimeMillis();
               postedTimes.put(key, postedAt);
            }
            ((PathConverter) this.third).updateNotification(groups, key, postedAt);
         }

         ArrayList staleIds = new ArrayList<>();
         IndexedMap postedTimes = (IndexedMap) this.second;
         // Walks backwards so that removeAt does not shift indexes that have not been visited yet.
         // Each key that is no longer grouped is dropped and its id, key.hashCode(), is collected.
         for (int index = postedTimes.count - 1; index >= 0; index--) {
            String key = (String) postedTimes.keyAt(index);
            if (!groups.containsKey(key)) {
               staleIds.add(Integer.valueOf(key.hashCode()));
               postedTimes.removeAt(index);
            }
         }

         PathConverter converter = (PathConverter) this.third;
         int size = staleIds.size();
         // The stale ids are cancelled only after the map has been cleaned.
         while (i < size) {
            Integer id = (Integer) staleIds.get(i);
            i++;
            ((NotificationManager) converter.notificationManager).cancel(id.intValue());
         }
      }
   }

   /**
    * Synchronized on the holder. elapsedRealtime keeps counting regardless of wall-clock changes,
    * and -1 means no upload yet. With the last value at 1,000,000, a call at 2,900,000 (difference
    * 1,900,000) sends, while a call at 2,700,000 (difference 1,700,000) does not. This method
    * never updates the stored time; the listener is given this holder and now.
    */
   public synchronized void throttledUpload(long startTime, long endTime, int statusCode, int eventCode) {
      long now = SystemClock.elapsedRealtime();
      AtomicLong lastUpload = (AtomicLong) this.third;
      // Uploads at most once every 30 minutes.
      if (lastUpload.get() == -1L || now - lastUpload.get() > 1800000L) {
         TaskImpl task = ((ApiClient) this.second).send(new ExtraFields(0, Arrays.asList(
               new TagRecord[]{new TagRecord(36301, statusCode, 0, startTime, endTime, null, null, 0, eventCode)})));
         UploadTimeListener listener = new UploadTimeListener(this, now, 11);
         task.addListener(CallbackExecutors.IMMEDIATE, listener);
      }
   }

   /**
    * Kind 8 gets three WeakHashMaps, kind 11 the default source, transform and sink, and kind 12
    * two empty labeled values and an empty list. Every other kind leaves all slots null.
    */
   public StateHolder(int kind) {
      this.kind = kind;
      switch (kind) {
         case 8:
            this.first = new WeakHashMap<>();
            this.second = new WeakHashMap<>();
            this.third = new WeakHashMap<>();
            return;
         case 11:
            this.first = DefaultSource.INSTANCE;
            this.second = DefaultTransform.INSTANCE;
            this.third = DefaultSink.DEFAULT;
            return;
         case 12:
            this.first = new LabeledValue(0L, "", null);
            this.second = new LabeledValue(0L, "", null);
            this.third = new ArrayList<>();
            return;
         default:
            return;
      }
   }

   /**
    * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
    * has one.
    */
   public StateHolder(SystemForegroundService service) {
      this.kind = 3;
      this.first = new ForegroundServiceBridge(service);
      this.second = new Handler();
   }

   /**
    * A null list becomes the empty list. Otherwise the caller's list is wrapped in an unmodifiable
    * view, so later changes to it still show through.
    */
   public StateHolder(int unused, String name, ArrayList list, byte[] data) {
      this.kind = 7;
      this.first = name;
      Object entries;
      if (list == null) {
         entries = Collections.emptyList();
      } else {
         entries = Collections.unmodifiableList(list);
      }

      this.second = entries;
      this.third = data;
   }

   /**
    * Cues [0,5] and [2,3] give second = [0,5,2,3], which getItemsAt reads as pairs, and third =
    * [0,2,3,5], which is sorted for the event-time queries. The sort runs on a copy so that the
    * pairs in second stay in place.
    */
   public StateHolder(ArrayList list) {
      this.kind = 10;
      this.first = Collections.unmodifiableList(new ArrayList<>(list));
      this.second = new long[list.size() * 2];

      for (int index = 0; index < list.size(); index++) {
         TimedCue timedCue = (TimedCue) list.get(index);
         int offset = index * 2;
         long[] times = (long[]) this.second;
         times[offset] = timedCue.startTimeUs;
         times[offset + 1] = timedCue.endTimeUs;
      }

      long[] times = (long[]) this.second;
      long[] sortedTimes = Arrays.copyOf(times, times.length);
      this.third = sortedTimes;
      Arrays.sort(sortedTimes);
   }

   public StateHolder(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * Kind 5, for syncNotifications: the posted-times map starts empty.
    */
   public StateHolder(Context context, PathConverter converter) {
      this.kind = 5;
      this.second = new IndexedMap(0);
      this.first = context;
      this.third = converter;
   }

   public StateHolder(Context context, TypedArray array) {
      this.kind = 6;
      this.first = context;
      this.second = array;
   }

   public StateHolder(LabeledValue value) {
      this.kind = 12;
      this.first = value;
      this.second = value.clone();
      this.third = new ArrayList<>();
   }

   public StateHolder(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
      this.kind = 4;
      this.second = new ArrayDeque<>();
      this.first = preferences;
      this.third = executor;
   }

   /**
    * Kind 18, for throttledUpload: the AtomicLong starts at -1 so that the first call always
    * sends.
    */
   public StateHolder(Context context, AppContext app) {
      this.kind = 18;
      this.third = new AtomicLong(-1L);
      ClientOptions options = new ClientOptions("measurement:api");
      this.second = new ApiClient(context, ApiClient.API, options, ApiSettings.DEFAULT);
      this.first = app;
   }

   /**
    * Takes third as its first argument and ignores the boolean; the slots are the same as in the
    * four-argument constructor.
    */
   public StateHolder(Object third, Object first, Object second, int kind, boolean unused) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
