/*
 * Runs one of many small jobs, chosen by taskId, against the single target held in obj0, which
 * each branch casts to the type it expects. Most branches are one or two calls on that target. The
 * larger ones do more. Task 3 schedules task 4 on an executor. Task 4 fetches preview HTML over
 * HTTP and registers it as a message, or falls back to a UI-thread task. Task 6 reposts itself
 * every 50 ms. Task 22 settles a deadline future against its delegate. The default branch records
 * the app going to the background. Any throwable from a branch is rethrown unchecked.
 */
package unnamed;

import android.animation.Animator;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.adobe.mobile.StaticMethods;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.material.textfield.TextInputLayout;
import com.soldebex.pdf.controls.SearchToolbar;
import com.soldebex.pdf.controls.ThumbnailSlider;
import com.soldebex.pdf.tools.ToolManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public final class TaskRunner implements Runnable {

  /**
   * Selects the branch in run(); any value outside 0 to 28 reaches the default branch, which
   * treats obj0 as a BackgroundTask.
   */
  public final int taskId;

  /**
   * Target of the chosen job; a value of the wrong type fails with ClassCastException when run()
   * casts it. Only case 22 clears it, so running that task a second time does nothing.
   */
  public Object obj0;

  /**
   * Fixes the job to case 17 and rejects a null host here, not later inside run().
   */
  public TaskRunner(ServiceHost serviceHost) {
    taskId = 17;
    Objects.requireNonNull(serviceHost);
    this.obj0 = serviceHost;
  }

  /**
   * Case 22 with obj0 still null, so run() returns at once unless a DeadlineFuture is stored in
   * obj0 first.
   */
  public TaskRunner() {
    taskId = 22;
  }

  /**
   * Binds a database holder for case 25, which calls verify on its database.
   */
  public TaskRunner(DatabaseHolder instance, boolean z) {
    taskId = 25;
    obj0 = instance;
  }

  /**
   * The caller must pair the id with the object that case casts to; case 3, for example, builds
   * TaskRunner(4, config).
   */
  public TaskRunner(int taskId, Object obj1) {
    this.taskId = taskId;
    obj0 = obj1;
  }

  @Override
  public final void run() {
    // run() cannot declare checked exceptions, so the whole switch is wrapped and anything thrown,
    // such as from Future.get in case 26, leaves through rethrowUnchecked.
    try {
      int taskId = this.taskId;

      switch (taskId) {
        case 0: {

          ((RouteWrapper) this.obj0).update();
          return;
        }
        case 1: {

          SearchToolbar searchToolbar = (SearchToolbar) this.obj0;
          MenuItem menuItem = searchToolbar.c;
          // Only a present, hidden item is shown; a null item leaves the toolbar unchanged.
          if (menuItem != null && !menuItem.isVisible()) {
            searchToolbar.c.setVisible(true);
          }
          return;
        }
        case 2: {

          ((StaggeredGridLayoutManager) this.obj0).d();
          return;
        }
        case 3: {

          FloatingButtonConfig floatingButtonConfig =
              (FloatingButtonConfig) ((ActionClickListener2) this.obj0).target;
          // A null or empty stored id schedules nothing; otherwise task 4 runs on the executor
          // with the same config, keeping the network request off the calling thread.
          if (floatingButtonConfig.getStoredId() == null
              || floatingButtonConfig.getStoredId().isEmpty()) {
            String[] tags = MobileHelper.TAGS;
          } else {
            MobileHelper.getExecutor().execute(new TaskRunner(4, floatingButtonConfig));
          }
          return;
        }
        case 4: {

          // The base URL is the stored name when it is non-empty, otherwise the built-in default
          // host.
          FloatingButtonConfig config = FloatingButtonConfig.getInstance();
          String storedName = config.storedName;
          String baseUrl = "https://hal.testandtarget.omniture.com";
          if (storedName != null && !storedName.isEmpty()) {
            baseUrl = config.storedName;
          }
          String urlFormat =
              UrlUtil.joinUrl(baseUrl, "/ui/admin/%s/preview/?token=%s");
          // Locale.US keeps formatting independent of the device locale; the two placeholders
          // receive the org id and the encoded token, in that order.
          String url =
              String.format(
                  Locale.US,
                  urlFormat,
                  MobileSettings.getSettings().orgId,
                  MobileHelper.encodeToken(config.getStoredId()));
          // The same seconds value sets both timeouts in milliseconds, so 5 gives 5000 ms for
          // each.
          int timeoutSeconds = MobileSettings.getSettings().timeoutSeconds;
          HttpURLConnection connection = HttpRequest2.open(url);
          // Stays null when no connection could be opened, which sends control to the fallback
          // task below.
          ChunkConfig result = null;
          if (connection != null) {
            result = new ChunkConfig((char)0, 10);
            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;

            try {

              connection.setRequestMethod("GET");
              connection.setReadTimeout(timeoutSeconds * 1000);
              connection.setConnectTimeout(timeoutSeconds * 1000);
              connection.setRequestProperty("Accept", "text/html");
              connection.setRequestProperty("Accept-Encoding", "identity");
              connection.setRequestProperty(
                  "Accept-Language", MobileHelper.getAcceptLanguage());
              connection.setRequestProperty("User-Agent", MobileHelper.getUserAgent());
              // The status is stored before the body is read, so it survives when getInputStream
              // throws for an error response and the body is left unset.
              result.statusCode = connection.getResponseCode();

              inputStream = connection.getInputStream();
              inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
              bufferedReader = new BufferedReader(inputStreamReader);

              StringBuilder stringBuilder = new StringBuilder();

                // readLine drops line terminators, so the stored body is the lines joined with no
                // separators.
                for (String buffer = ""; (buffer = bufferedReader.readLine()) != null; ) {
                  stringBuilder.append(buffer);
                }

              result.body = stringBuilder.toString();
              result.headers = connection.getHeaderFields();

            } catch (ProtocolException exc) {
              // Each failure is only logged; control passes to finally, and the code below sees
              // whatever status was already stored.
              MobileHelper.logError(
                  "%s - ProtocolException while trying to get content (%s)",
                  "Target Preview", exc);
            } catch (NullPointerException exc) {
              MobileHelper.logError(
                  "%s - NullPointerException while trying to get content (%s)",
                  "Target Preview", exc);
            } catch (IOException exc) {
              MobileHelper.logError(
                  "%s - IOException while trying to get content (%s)",
                  "Target Preview", exc);
            } catch (Error error) {
              MobileHelper.logError(
                  "%s - Exception while trying to get content (%s)",
                  "Target Preview", error);
            } catch (Exception exception) {
              MobileHelper.logError(
                  "%s - Exception while trying to get content (%s)",
                  "Target Preview", exception.getLocalizedMessage());
            } finally {

              // Each stream is closed in its own try, so a failure closing one does not skip the
              // others.
              connection.disconnect();

              try {
                if (bufferedReader != null) {
                  bufferedReader.close();
                }
              } catch (IOException e) {
                e.getLocalizedMessage();
                String[] tags = MobileHelper.TAGS;
              }

              try {
                if (inputStream != null) {
                  inputStream.close();
                }
              } catch (IOException e2) {
                e2.getLocalizedMessage();
                String[] tags = MobileHelper.TAGS;
              }

              try {
                if (inputStreamReader != null) {
                  inputStreamReader.close();
                }
              } catch (IOException e3) {
                e3.getLocalizedMessage();
                String[] tags = MobileHelper.TAGS;
              }
            }
          }

          // Only status 200 with a non-null body registers the preview; every other outcome,
          // including a failed request, runs the fallback task.
          if (result != null && result.statusCode == 200) {
            String str = (String) result.body;

            if (str != null) {
              FloatingButtonConfig target =
                  (FloatingButtonConfig) obj0;
              target.storedValue = str;
              MobileSettings settings = MobileSettings.getSettings();
              // Created lazily so the later add cannot hit a null list.
              if (settings.messages == null) {
                settings.messages = new ArrayList();
              }

              FloatingButtonConfig previewConfig = FloatingButtonConfig.getInstance();
              InAppMessage previewMessage = previewConfig.listener;
              // The preview message is built once and cached on the singleton, so later runs reuse
              // the same id and the scan below finds it instead of adding a duplicate.
              if (previewMessage == null) {
                previewMessage = new InAppMessage();
                previewMessage.trackTriggered = false;
                previewMessage.id = "TargetPreview-" + UUID.randomUUID();
                previewMessage.date = new Date(MobileHelper.getCurrentTimeSeconds() * 1000L);
                previewMessage.html = previewConfig.storedValue;
                previewMessage.type = MessageShowRule.MESSAGE_SHOW_RULE_ALWAYS;
                previewMessage.triggers = new ArrayList<>();
                CallbackStub callbackStub = new DefaultCallbackStub();
                callbackStub.key = "a.targetpreview.show";
                ArrayList<String> conditionExp = new ArrayList<>();
                // The trigger matches key a.targetpreview.show with value true, the same pair
                // posted to the background executor at the end.
                conditionExp.add("true");
                callbackStub.values = conditionExp;

                previewMessage.triggers.add(callbackStub);
                previewMessage.actions = new ArrayList<>();
                previewConfig.listener = previewMessage;
              }

              String previewId = previewMessage.id;

              ArrayList fetchAllMessages;
              // With caching disabled the scan is skipped, so the preview message is added even if
              // it is already registered.
              if (!MobileHelper.disableCache) {
                fetchAllMessages = MobileSettings.getSettings().messages;
              } else {
                fetchAllMessages = null;
              }

              // Look for an already registered preview message with the same id
              InAppMessage existingMessage = null;
              if (fetchAllMessages != null && fetchAllMessages.size() > 0) {
                int size = fetchAllMessages.size();
                // A match needs an equal id and an InAppMessage instance; the first match ends the
                // scan.
                for (int index = 0; index < size; index++) {
                  CachedMessage fetchedMessage = (CachedMessage) fetchAllMessages.get(index);
                  String messageIdentifier =
                      fetchedMessage.id;
                  if (messageIdentifier != null
                      && messageIdentifier.equals(previewId)
                      && (fetchedMessage instanceof InAppMessage)) {
                    existingMessage = (InAppMessage) fetchedMessage;
                    break;
                  }
                }
              }

              if (existingMessage == null) {
                settings.messages.add(previewMessage);
              }

              // The same key/value pair used as the trigger condition is handed to TaskRunner2 in
              // mode 2 on the background executor.
              HashMap map = ConfigFlagUtil.keyValueMap("a.targetpreview.show", "true");
              MobileHelper.getBackgroundExecutor()
                  .execute(new TaskRunner2(map, null, null, 2));

              return;
            }
          }

          try {
            // Fallback path: MobileTask 26 runs on the UI thread; if no activity is available the
            // exception is swallowed and nothing runs.
            MobileHelper.getActivity().runOnUiThread(new MobileTask(26));
          } catch (StaticMethods.NullActivityException activityEx) {
            String[] tags = MobileHelper.TAGS;
          }
          return;
        }
        case 5: {

          View view = ((TextInputLayout) this.obj0).c.g;
          // The click is performed first, then drawables jump to their current state so no
          // half-finished press animation remains.
          view.performClick();
          view.jumpDrawablesToCurrentState();
          return;
        }
        case 6: {

          ThumbnailSlider thumbnailSlider = (ThumbnailSlider) this.obj0;
          int staticValue = ThumbnailSlider.d0;
          Handler handler = thumbnailSlider.V;
          // The pending W callback is removed before any work, so only the repost at the end stays
          // scheduled.
          handler.removeCallbacks(thumbnailSlider.W);
          // In the Lingering state, w is reset to -1, the state becomes None, and the slider is
          // redrawn at the size of the rect computed for j.
          if (thumbnailSlider.z == ThumbnailSlider.a.Lingering) {
            thumbnailSlider.w = -1;
            thumbnailSlider.z = ThumbnailSlider.a.None;
            RectF rectF = thumbnailSlider.a(thumbnailSlider.j);
            boolean nightMode = false;
            try {
              // If reading night mode throws, it stays false and the day value x is used.
              nightMode = ((ToolManager) thumbnailSlider.f.getToolManager()).isNightMode();
            } catch (Exception ignored) {
            }
            thumbnailSlider.e(
                null,
                nightMode ? thumbnailSlider.y : thumbnailSlider.x,
                (int) rectF.width(),
                (int) rectF.height());
          }
          // Reposts this runnable on the slider's handler, so the check repeats every 50 ms until
          // the callback is removed from that handler.
          handler.postDelayed(this, 50L);
          return;
        }
        case 7: {

          ((Toolbar) this.obj0).showOverflowMenu();
          return;
        }
        case 8: {

          MenuHolder menuHolder = (MenuHolder) this.obj0;
          Window.Callback callback = menuHolder.callback;
          Menu menu = menuHolder.createMenu();

          PanelMenu panelMenu = null;
          if (menu instanceof PanelMenu) {
            panelMenu = (PanelMenu) menu;
          }
          // startUpdate and endUpdate bracket the rebuild, with endUpdate in finally so it runs
          // even when a callback throws.
          if (panelMenu != null) {
            panelMenu.startUpdate();
          }
          try {
            menu.clear();
            // If either callback returns false the menu is cleared again, so no half-built menu is
            // left.
            if (!callback.onCreatePanelMenu(0, menu)
                || !callback.onPreparePanel(0, null, menu)) {
              menu.clear();
            }
          } finally {
            if (panelMenu != null) {
              panelMenu.endUpdate();
            }
          }

          return;
        }
        case 9: {

          CropDialogFragment cropDialogFragment = (CropDialogFragment) obj0;
          // Only a shown dialog reacts: the progress view is made visible (0) and the pending
          // bitmap is applied.
          if (cropDialogFragment.shown) {
            cropDialogFragment.progress.setVisibility(0);
            cropDialogFragment.applyPending(cropDialogFragment.pendingBitmap);
          }

          return;
        }
        case 10: {

          File file = (File) this.obj0;
          try {
            // Only directories are deleted; a plain file or a missing path is left alone, and any
            // exception is ignored.
            if (file.isDirectory()) {
              FileUtil.deleteRecursively(file);
            }
          } catch (Exception ignored) {

          }
          return;
        }
        case 11:
          ((ControllerHolder) this.obj0).reset(0);
          return;
        case 12: {
          View view = (View) this.obj0;
          // A circular reveal needs an attached view; a detached view is left untouched.
          if (view.isAttachedToWindow()) {
            view.setVisibility(View.VISIBLE);
            // The centre is the view's own midpoint in local coordinates; a width of 200 gives 100.
            int centerX = view.getWidth() / 2;
            int centerY = view.getHeight() / 2;
            // The radius is the larger side, so a 200x100 view gets radius 200, which is more than
            // the roughly 112 from the centre to a corner.
            int radius = Math.max(view.getWidth(), view.getHeight());
            Animator anim = ViewAnimationUtils
                .createCircularReveal(view, centerX, centerY, 0, radius);
            anim.setDuration(500);
            anim.start();
          }
          return;
        }
        case 13: {
          final ViewPager pager = (ViewPager) this.obj0;
          // The pager is marked idle before populate so the layout pass sees no scroll in
          // progress.
          pager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
          pager.populate();
          return;
        }
        case 14: {
          final TargetService instance = (TargetService) this.obj0;
          // Six in-memory ids are cleared first; the four persisted keys are then removed with
          // apply, which writes in the background. If no context is available, the persisted keys
          // remain.
          instance.sessionId = null;
          instance.tntId = null;
          instance.visitorId = null;
          instance.locationId = null;
          instance.cookie = null;
          instance.deviceId = null;
          try {
            SharedPreferences.Editor prefsEditor = MobileHelper.getPreferencesEditor();
            prefsEditor.remove("ADBMOBILE_VISITORID_IDS");
            prefsEditor.remove("ADBMOBILE_PERSISTED_MID");
            prefsEditor.remove("ADBMOBILE_PERSISTED_MID_HINT");
            prefsEditor.remove("ADBMOBILE_PERSISTED_MID_BLOB");
            prefsEditor.apply();
          } catch (StaticMethods.NullContextException contextException) {
            String[] tags = MobileHelper.TAGS;
          }
          return;
        }
        case 15:
          ((ClientHolder) this.obj0).disconnect();
          return;
        case 16: {
          ActionHandler actionHandler = (ActionHandler) this.obj0;
          ClientConnection clientConnection =
              ((ClientHolder) actionHandler.target).client;
          // The reason text begins with the runtime class name of the client connection.
          String message = clientConnection.getClass().getName()
              .concat(" disconnecting because it was signed out.");
          RemoteServiceClient remoteClient = (RemoteServiceClient) clientConnection;
          remoteClient.notifyDisconnect(message);
          return;
        }
        case 17: {

          // Publishes a message with code 4 through the host's dispatcher on its primary thread.
          HookMessage hookMessage = new HookMessage(4, null,null);
          ((ServiceHost) this.obj0).dispatcher.publishOnPrimaryThread(hookMessage);
          return;
        }
        case 18: {
          final TimedWakeLock timedWakeLock = (TimedWakeLock) this.obj0;
          // Holding the lock keeps other threads from acquiring or releasing between the held
          // checks and the releases.
          synchronized (timedWakeLock.lock) {
            if (timedWakeLock.isHeld()) {
              Log.e("WakeLock", String.valueOf(timedWakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
              timedWakeLock.forceRelease();
              // If it is still held after the forced release, the count is set to 1 before
              // releasing again.
              if (timedWakeLock.isHeld()) {
                timedWakeLock.holdCount = 1;
                timedWakeLock.release();
              }
            }
          }
          return;
        }
        case 19: {

          StaticWakeLock staticWakeLock = (StaticWakeLock) this.obj0;
          Object object = StaticWakeLock.LOCK;
          synchronized (object) {

            if (staticWakeLock.isHeld()) {

              // Released with 15 only while held, under the lock shared by all StaticWakeLock
              // instances.
              staticWakeLock.releaseWith(15);
            }
          }

          return;
        }
        case 20: {

          ClientTask clientTask = (ClientTask) this.obj0;
          BillingConnection client = clientTask.client;
          // The client is reset to state 0 and finished with the timeout response before the
          // task's listener is notified with that same response.
          client.setState(0);
          BillingErrorCode code = BillingErrorCode.EXECUTE_ASYNC_TIMEOUT;
          ResponseInfo response = BillingResponses.SERVICE_TIMEOUT;
          client.finish(response, code);
          clientTask.notifyResult(response);
          return;
        }
        case 21:
          ((CastSeekBar) this.obj0).sendAccessibilityEvent(4);
          return;
        case 22: {

          DeadlineFuture timeoutFuture = (DeadlineFuture) this.obj0;
          if (timeoutFuture != null) {

            InnerFuture future = timeoutFuture.delegate;
            if (future != null) {

              // The delegate is captured locally before obj0 is cleared, so a repeated run finds
              // null and returns.
              this.obj0 = null;

              // Done delegate: when no value is set yet, the delegate's result is copied in by
              // compare-and-set; if another completion already set a value, complete is not
              // called.
              if (future.isDone()) {
                Object object = timeoutFuture.value;
                if (object == null) {
                  if (future.isDone()) {

                    Object doneValue = DeadlineFuture.getDoneValue(future);
                    if (AtomicHelperHolder.helper.compareAndSetValue(timeoutFuture, null, doneValue)) {
                      DeadlineFuture.complete(timeoutFuture);
                    }
                    return;
                  }
                  DelegateListener setFuture = new DelegateListener(
                      timeoutFuture,
                      future);
                  // Installs a listener that forwards the delegate's result; if adding it throws,
                  // the listener placeholder is swapped for a Failure, or for FALLBACK when even
                  // that cannot be built.
                  if (AtomicHelperHolder.helper.compareAndSetValue(timeoutFuture, null, setFuture)) {
                    try {
                      future.addListener(setFuture, InlineExecutor.INSTANCE);
                      return;
                    } catch (Throwable listenerError) {
                      Failure failure;
                      try {
                        failure = new Failure(listenerError);
                      } catch (Exception | Error fallbackError) {
                        failure = Failure.FALLBACK;
                      }
                      AtomicHelperHolder.helper.compareAndSetValue(timeoutFuture, setFuture, failure);
                      return;
                    }
                  }
                  object = timeoutFuture.value;
                }
                // A cancelled deadline future passes its cancellation cause on to the delegate.
                if (object instanceof Cancellation) {
                  future.cancel(((Cancellation) object).cause);
                }
              } else {
                try {
                  Delayed delayed = timeoutFuture.timer;
                  // Not done, so this is the timeout: the timer is taken and cleared first so it
                  // is read only once.
                  timeoutFuture.timer = null;
                  String message = "Timed out";
                  String fullMessage;
                  try {
                    if (delayed != null) {
                      long absDelayedMillis = Math.abs(delayed.getDelay(TimeUnit.MILLISECONDS));
                      // Lateness is reported only above 10 ms; a delay of -25 ms gives a message
                      // saying the timeout was delayed by 25 ms, while 10 ms or less keeps the
                      // plain text.
                      if (absDelayedMillis > 10L) {
                        message = "Timed out (timeout delayed by " + absDelayedMillis + " ms after scheduled time)";
                      }
                    }
                    fullMessage = message + ": " + future.toString();
                  } catch (Throwable messageError) {
                    TimeoutFailure timeoutFailure = new TimeoutFailure(message);
                    Failure failure = new Failure(timeoutFailure);
                    if (AtomicHelperHolder.helper.compareAndSetValue(timeoutFuture, null, failure)) {
                      DeadlineFuture.complete(timeoutFuture);
                    }
                    throw messageError;
                  }
                  TimeoutFailure timeoutFailure = new TimeoutFailure(fullMessage);
                  Failure failure = new Failure(timeoutFailure);
                  // Compare-and-set fails the deadline future only if nothing completed it first.
                  if (AtomicHelperHolder.helper.compareAndSetValue(timeoutFuture, null, failure)) {
                    DeadlineFuture.complete(timeoutFuture);
                  }
                } finally {
                  // In finally, so the delegate is cancelled with interruption even when building
                  // the message threw.
                  future.cancel(true);
                }
              }
            }
          }
          return;
        }
        case 23: {

          ConnectivityMonitor monitor = (ConnectivityMonitor) this.obj0;

          boolean isEmpty;
          Object lock = monitor.lock;

          // Only the emptiness check is done under the lock; the network check runs outside it.
          synchronized (lock) {
            isEmpty = monitor.pending.isEmpty();
          }

          // The network is queried only when work is pending and the monitor is not paused.
          if (!(isEmpty || monitor.paused)) {

            ConnectivityManager connectivityManager = monitor.connectivityManager;
            if (connectivityManager != null) {

              NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
              boolean connected = (networkInfo != null) && networkInfo.isConnected();
            }
          }

          throw null;
        }
        case 24: {

          UnsafeAdapter adapter = (UnsafeAdapter) this.obj0;
          Object lock = adapter.lock;

          // The delegate is reset under the adapter's lock so the reset does not overlap other
          // locked use of the delegate.
          synchronized (lock) {

            ((Resettable) adapter.delegate).reset();
          }

          return;
        }
        case 25: {

          ((Checks) ((DatabaseHolder) this.obj0).database).verify();
          return;
        }
        case 26: {

          UploadTask task = (UploadTask) this.obj0;

            PendingEvent event = task.pendingEvent;
            // With a pending event, the store is queried and get() blocks until the record is
            // ready; it is then sent with 223. flush runs in either case.
            if (event != null){
              EventStore eventStore = task.eventStore;
              task.sink.send((EventRecord) eventStore.query(event).get(), 223);
            }
          task.flush();
          return;
        }
        case 27: {
          ServiceConnector connector = ((ServiceWrapper) this.obj0).connector;
          // Binds the connector to the measurement service component, named by class inside the
          // app's context.
          connector.bindService(new ComponentName(((AppContext) connector.app).context, "com.google.android.gms.measurement.AppMeasurementService"));
          return;
        }
        case 28: {
          ServiceConnector connector = ((ServiceWrapper) ((ServiceHolder) this.obj0).wrapper).connector;

          TaskQueue taskQueue = ((AppContext) connector.app).taskQueue;
          // The queue is checked before a ServiceRunnable in mode 0 is enqueued for the connector.
          AppContext.checkComponent(taskQueue);
          taskQueue.enqueue(new ServiceRunnable(connector, 0));
          return;
        }
        default: {

          BackgroundTask task = (BackgroundTask) this.obj0;
          // Reached for every taskId without its own case, so obj0 must be a BackgroundTask whose
          // holder carries a ServiceSession.
          ServiceSession session = (ServiceSession) task.holder.session;

          session.assertRunning();

          AppContext app = (AppContext) session.owner;
          Logger3 logger = app.logger;
          Context context = app.context;
          AppContext.checkComponent(logger);
          Logger2 log = logger.infoLog;
          log.log("Application going to the background");

          AppContext.checkInitialized(app.config);
          // The session tracker is enabled, then the session is marked as backgrounded, each step
          // after confirming the session is running.
          app.config.sessionTracker.setEnabled(true);
          session.assertRunning();
          session.isBackground = true;

          AppSettings settings = app.settings;
          // For an opted-out app the idle timer is left alone; otherwise it is scheduled from
          // previousTime and its scheduler is then cancelled.
          if (!settings.isOptedOut()) {

            long previousTime = task.previousTime;
            IdleTimer timer = session.timer;
            timer.schedule(previousTime, false, false);

            Scheduler scheduler = (Scheduler) timer.scheduler;
            scheduler.cancel();
          }

          long timestamp = task.timestamp;
          AppContext.checkComponent(logger);
          Logger2 timeLog = logger.timeLog;
          timeLog.logWithTime(timestamp, "Application backgrounded at: timestamp_millis");

          SessionManager manager = app.manager;
          AppContext.checkSessionManager(manager);
          // Each beginOp is matched by endOp before the connector is obtained and used.
          manager.beginOp();
          AppContext owner = (AppContext) manager.app;
          manager.endOp();
          ServiceConnector connector = owner.getServiceConnector();
          connector.beginOp();
          connector.endOp();

          // App info is sent unless a connected service reports a version below 242600
          boolean sendAppInfo = true;
          // A connector that is not ready skips the version check, so app info is still sent.
          if (connector.isReady()) {
            AppContext.checkInitialized(((AppContext) connector.app).version);
            int version = ((AppContext) connector.app).version.getVersion();
            if (version < 242600) {
              sendAppInfo = false;
            }
          }
          if (sendAppInfo) {
            ServiceConnector infoConnector = owner.getServiceConnector();
            infoConnector.beginOp();
            infoConnector.endOp();
            ParcelableApplicationInfo appInfo = infoConnector.fetchAppInfo(true);
            // App info is fetched on the connector and sent back to it as an AppInfoTask in mode
            // 1.
            infoConnector.enqueueTask(new AppInfoTask(infoConnector, appInfo, 1));
          }

          if (settings.isFeatureEnabled(null, FlagRegistry.BATCH_UPLOAD_FLAG)) {
            AppContext.checkInitialized(app.version);
            long l;
            // The latency is 1000 ms when the version allows this package and upload host;
            // otherwise the per-package batch latency from settings is used.
            if (app.version.isAllowed(context.getPackageName(), settings.uploadHost)) {
              l = 1000L;
            } else {
              l = settings.getLong(context.getPackageName(), FlagRegistry.BATCH_UPLOAD_LATENCY);
            }

            AppContext.checkComponent(logger);
            Logger2 debugLog = logger.debugLog;
            debugLog.logWithTime(l, "[sgtm] Scheduling batch upload with minimum latency in millis");

            AppContext.checkBatchUploader(app.batchUploader);
            app.batchUploader.scheduleDelay(l);
          }
          return;
        }
      }
    } catch (Throwable undeclared$) {
      // rethrowUnchecked never returns; the throw only marks this path as ending.
      throw rethrowUnchecked(undeclared$);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is unchecked and has no effect at run time, so the original throwable
    // propagates unchanged, even a checked one.
    throw (T) thrown;
  }
}
