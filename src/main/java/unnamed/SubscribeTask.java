/*
 * Subscribes an emitter through a scheduler obtained from source, with kind picking the route:
 * kind 0 subscribes upstream through a ScheduledSubscription, and other kinds schedule a
 * SubscribeAction.
 */
package unnamed;

public final class SubscribeTask extends AbstractSubscribe {
   public final SchedulerSupplier source;
   public final int kind;

   public SubscribeTask(TaskBase task, SchedulerSupplier source, int kind) {
      super(task);
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final void subscribeActual(Emitter emitter) {
      switch(this.kind) {
      case 0:
         EmitterWrapper wrapper = new EmitterWrapper(emitter);
         AbstractScheduler scheduler = this.source.getScheduler();
         ScheduledSubscription subscription = new ScheduledSubscription(wrapper, scheduler);
         this.upstream.subscribe(subscription);
         break;
      default:
         SwitchingDisposableObserver observer = new SwitchingDisposableObserver(emitter);
         // The observer reaches the emitter before the work is scheduled, so the scheduled work's
         // handle is set once into an observer the downstream already holds.
         emitter.onResult(observer);
         DisposableHelper.setOnce(observer, this.source.schedule(new SubscribeAction(13, this, observer, false)));
      }

   }
}
