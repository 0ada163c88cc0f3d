package com.melvarel.sdk;

/**
 * Result handler for one event send. A status below 400 discards the cached events and stops. 400
 * to 499 skips to the next event. 500 and above retries.
 */
class SMUserEventService$1
  implements SMCallback
{
  public final SMUserEventService service;
  public final SMEvent event;

  public SMUserEventService$1(SMUserEventService service, SMEvent event)
  {
    this.service = service;
    this.event = event;
  }
  
  @Override
  public void onError(int statusCode, Exception ex)
  {
    SMUserEventService callbackService;
    int j = 400;
    
    if (statusCode >= j)
    {
      callbackService = this.service;
      int k = 500;
      int m = 3;
      // Server errors are retried up to three times
      if (statusCode >= k)
      {
        k = this.service.retryCount;
        // 3 & 3 is 3, so a retry happens while retryCount is 1 or 2.
        m = 3 & 3;
        if (k < m)
        {
          SMUserEventService retryService = this.service;
          int nextRetryCount = retryService.retryCount;
          nextRetryCount++;
          retryService.retryCount = nextRetryCount;
          // Once version is above 3, the handler waits two minutes after lastStartTime before
          // sending this event.
          this.event.version += 1;
          SMUserEventService.send(callbackService, SMUserEventService.ServiceOperation.retryAfter2Seconds);
        }
        else
        {
          this.event.version += 1;
          SMManager.getInstance().getCacheManager().discardEvents(this.service.getApplicationContext());
          // This makes the next onCreate queue the stored "User" events again. The time starts the
          // two-minute wait.
          SMManager.logsEnabled = true;
          SMManager.lastStartTime = System.currentTimeMillis();
          this.service.stopSelf();
        }
      }
      else
      {
        SMUserEventService.send(callbackService, SMUserEventService.ServiceOperation.sendNext);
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
