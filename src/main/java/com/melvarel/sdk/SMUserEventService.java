/*
 * Sends user events to the server one at a time on a background HandlerThread. Each start command
 * posts a null message, which moves one event from the cache manager's eventQueue into
 * pendingEvents. If no send is in flight, the handler then sends the head of pendingEvents through
 * processEvent and WebServiceManager. UserEventCallback reports the outcome back as a
 * ServiceOperation message: sendNext drops the head and sends the following event, and
 * retryAfter2Seconds resends the head after a delay. The sending flag, retryCount and
 * pendingEvents are shared between the handler and the callback, while SMManager's
 * requeueUserEvents and lastUserEventFailureTime carry failure state across service runs.
 */
package com.melvarel.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMUserEventService
  extends Service
{
  /**
   * Created on the first processEvent call and reused for every later send.
   */
  private WebServiceManager webServiceManager;
  /**
   * Reset to 1 before each new head event is sent and raised by the callback on each 5xx; with the
   * retry test "below 3", a head is sent at most three times per run: 1 fails to 2, 2 fails to 3,
   * and at 3 the callback gives up.
   */
  public int retryCount;
  /**
   * True while an event is in flight, so further start messages only queue their event instead of
   * starting a second send.
   */
  public boolean sending = false;
  /**
   * The head is the event being sent; it leaves the queue only when a sendNext operation arrives.
   */
  public ConcurrentLinkedQueue pendingEvents;
  /**
   * Built in onCreate, so send and sendMessage may only be called after onCreate has run.
   */
  public SMUserEventService.ServiceHandler serviceHandler;
  
  public static void send(SMUserEventService service,
    SMUserEventService.ServiceOperation operation)
  {
    service.sendMessage(operation);
  }
  
  /**
   * Messages go to the handler thread's looper and are handled there one at a time in posting
   * order.
   */
  private void sendMessage(SMUserEventService.ServiceOperation operation)
  {
    Message message = this.serviceHandler.obtainMessage();
    message.obj = operation;
    this.serviceHandler.sendMessage(message);
  }
  
  public final void processEvent(SMEvent event)
  {
    WebServiceManager manager = this.webServiceManager;
    if (manager == null)
    {
      this.webServiceManager = new WebServiceManager();
      manager = this.webServiceManager;
    }
    // The callback keeps the event so it can raise the event's version on server errors.
    manager.buildAndSendEvent(this, event, true, new UserEventCallback(this, event));
  }
  
  @Override
  public IBinder onBind(Intent intent)
  {
    // Returning null means clients cannot bind; the service is only started.
    return null;
  }
  
  @Override
  public void onCreate()
  {
    SMLog.i("SM_SDK", "SMUserEventService is starting");
    this.pendingEvents = new ConcurrentLinkedQueue();
    // After an earlier failed run, queue the stored user events again
    if (SMManager.requeueUserEvents)
    {
      SMManager.requeueUserEvents = false;
      // The cast assumes the cache manager's events list is a CopyOnWriteArrayList; its iterator
      // walks a snapshot, so concurrent changes do not disturb the loop.
      CopyOnWriteArrayList<SMEvent> storedEvents = (CopyOnWriteArrayList<SMEvent>) SMManager.getInstance().getCacheManager().events;
      for (SMEvent storedEvent : storedEvents)
      {
        // Only events whose action name starts with "User" are taken back; other stored events are
        // left to other code.
        if (storedEvent.action.toString().startsWith("User")) {
          this.pendingEvents.add(storedEvent);
        }
      }
    }
    HandlerThread handlerThread = new HandlerThread("SMUserEventService-thread", 5);
    // The thread must be started before getLooper, which only returns a looper for a running
    // thread.
    handlerThread.start();
    Looper looper = handlerThread.getLooper();
    this.serviceHandler = new SMUserEventService.ServiceHandler(looper);
  }
  
  @Override
  public void onDestroy()
  {
    this.pendingEvents = null;
    // Quitting the looper ends the handler thread, and messages still queued on it are dropped.
    this.serviceHandler.getLooper().quit();
    SMLog.i("SM_SDK", "SMUserEventService is being destroyed");
  }
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // A null operation means "take the next event from the cache queue"; START_NOT_STICKY keeps
    // the system from recreating the service after it is killed.
    sendMessage(null);
    return START_NOT_STICKY;
  }
  
  public class ServiceHandler
    extends Handler
  {
    public ServiceHandler(Looper looper)
    {
      super(looper);
    }

    // The retry task of UserEventServiceRunnable: the head event is sent again.
    public static void retryEvent(ServiceHandler handler)
    {
      handler.retryHead();
    }

    private void retryHead()
    {
      SMUserEventService.this.processEvent((SMEvent)SMUserEventService.this.pendingEvents.peek());
    }
    
    @Override
    public void handleMessage(Message message)
    {
      Object operation = message.obj;
      if (operation == null)
      {
        // With nothing left in the cache queue, the start request ends the service run.
        boolean queueEmpty = SMManager.getInstance().getCacheManager().eventQueue.isEmpty();
        if (queueEmpty)
        {
          SMUserEventService.this.sending = false;
          SMUserEventService.this.stopSelf();
        }
        else
        {
          Object queuedEvent = SMManager.getInstance().getCacheManager().eventQueue
            .remove();
          // The contains check keeps an event that is fed back into the cache queue from being
          // sent twice.
          boolean alreadyPending = SMUserEventService.this.pendingEvents.contains(queuedEvent);
          if (!alreadyPending) {
            SMUserEventService.this.pendingEvents.add(queuedEvent);
          }
          // If a send is already in flight, the new event just waits in pendingEvents.
          if (!SMUserEventService.this.sending)
          {
            SMUserEventService.this.sending = true;
            // The head can be an older pending event rather than the one just dequeued.
            SMEvent nextEvent = (SMEvent)SMUserEventService.this.pendingEvents.peek();
            boolean tooSoon;
            if (nextEvent != null)
            {
              // version serves as a failure counter: the callback adds 1 for each 5xx response.
              int attempts = nextEvent.version;
              // Events that failed too often wait two minutes after the last failure
              if (attempts > 3)
              {
                long now = System.currentTimeMillis();
                long lastFailure = SMManager.lastUserEventFailureTime;
                // Example: with the last failure at T, a check at T+90000 ms gives elapsed 90000,
                // which is at most 120000, so the event waits; at T+130000 ms it is sent.
                long waitTime = 120000L;
                long elapsed = now - lastFailure;
                tooSoon = elapsed <= waitTime;
                if (tooSoon)
                {
                  // The dequeued event goes back to the cache queue, and the requeue flag makes
                  // the next onCreate reload the stored User events before the service stops.
                  SMManager.getInstance().getCacheManager().eventQueue.add((SMEvent) queuedEvent);
                  SMManager.requeueUserEvents = true;
                  SMUserEventService.this.sending = false;
                  SMUserEventService.this.stopSelf();
                  return;
                }
              }
              SMUserEventService.this.retryCount = 1;
              SMUserEventService.this.processEvent(nextEvent);
            }
          }
        }
        return;
      }
      SMUserEventService.ServiceOperation retryOperation = SMUserEventService.ServiceOperation.retryAfter2Seconds;
      SMUserEventService.ServiceOperation sendNextOperation = SMUserEventService.ServiceOperation.sendNext;
      if (operation == retryOperation)
      {
        // A Handler built with no arguments uses the current thread's looper, which is the
        // service's handler thread, so the retry runs there 2000 ms later.
        android.os.Handler delayedHandler = new android.os.Handler();
        Runnable retryTask = new UserEventServiceRunnable(this);
        delayedHandler.postDelayed(retryTask, 2000L);
      }
      else if (operation == sendNextOperation)
      {
        boolean pendingEmpty = SMUserEventService.this.pendingEvents.isEmpty();
        if (pendingEmpty)
        {
          SMUserEventService.this.sending = false;
          SMUserEventService.this.stopSelf();
        }
        else
        {
          // Drops the finished head, whether it succeeded or was rejected with a 4xx.
          SMUserEventService.this.pendingEvents.remove();
          SMUserEventService.this.retryCount = 1;
          boolean remainingEmpty = SMUserEventService.this.pendingEvents.isEmpty();
          if (!remainingEmpty)
          {
            SMEvent nextEvent = (SMEvent)SMUserEventService.this.pendingEvents.peek();
            // Events that arrived during the send are already in pendingEvents, so the next one is
            // sent without reading the cache queue again.
            SMUserEventService.this.processEvent(nextEvent);
          }
          else
          {
            SMUserEventService.this.sending = false;
            SMUserEventService.this.stopSelf();
          }
        }
      }
    }
  }
  
  public enum ServiceOperation
  {
    sendNext,
    retryAfter2Seconds;
    
    private ServiceOperation() {}
  }

  /**
   * One callback is created per send, bound to that send's service and event.
   */
  static class UserEventCallback
    implements SMCallback
  {
    public final SMUserEventService service;
    public final SMEvent event;

    public UserEventCallback(SMUserEventService service, SMEvent event)
    {
      this.service = service;
      this.event = event;
    }

    @Override
    public void onError(int statusCode, Exception ex)
    {
      // Status 500 and above goes to the retry path, 400 to 499 skips the event, and anything
      // below 400 calls discardEvents and stops the service.
      if (statusCode >= 400)
      {
        // Server errors are retried up to three times
        if (statusCode >= 500)
        {
          // A retry happens while retryCount is 1 or 2.
          if (this.service.retryCount < 3)
          {
            this.service.retryCount++;
            // Once version is above 3, the handler waits two minutes after lastUserEventFailureTime before
            // sending this event.
            this.event.version += 1;
            SMUserEventService.send(this.service, SMUserEventService.ServiceOperation.retryAfter2Seconds);
          }
          else
          {
            // After the last retry, the failure time is recorded and the requeue flag is set, so a
            // later run reloads the stored events and applies the two-minute wait once version
            // exceeds 3.
            this.event.version += 1;
            SMManager.getInstance().getCacheManager().discardEvents(this.service.getApplicationContext());
            SMManager.requeueUserEvents = true;
            SMManager.lastUserEventFailureTime = System.currentTimeMillis();
            this.service.stopSelf();
          }
        }
        else
        {
          // A 4xx response is treated like success: the event is dropped and the next one is sent.
          SMUserEventService.send(this.service, SMUserEventService.ServiceOperation.sendNext);
        }
      }
      else
      {
        SMManager.getInstance().getCacheManager().discardEvents(this.service.getApplicationContext());
        this.service.stopSelf();
      }
    }

    @Override
    public void onSuccess(String response)
    {
      SMUserEventService.send(this.service, SMUserEventService.ServiceOperation.sendNext);
    }
  }
}
