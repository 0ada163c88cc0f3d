/*
 * Turns one of four kinds of source into items pushed to an Emitter, chosen by kind: 0 is an
 * ObservableOnSubscribe, 1 an Object array, 2 a List, and any other value an upstream TaskBase.
 * Where this class pushes items itself, it first hands a wrapper to onResult. It then checks that
 * wrapper's done, cancelled or disposed flag so a downstream that stopped receives nothing more.
 * Most caught throwables go through ViewUtils.rethrowFatal before being reported as errors.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class ObservableSourceAdapter extends TaskBase {

   public final int kind;
   public final Object source;


   /**
    * The List constructor fixes kind 2, the iterator branch.
    */
   public ObservableSourceAdapter(List list) {
      super();
      this.kind = 2;
      this.source = (List)list;
   }

   public ObservableSourceAdapter(int kind, Object source) {
      super();
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final void subscribeActual(Emitter emitter) {
      switch(this.kind) {
         case 0: {
            // The wrapper reaches onResult before subscribe so the downstream can dispose it
            // early; a throw from the source's subscribe is reported through the wrapper's
            // onError, not straight downstream.
            DisposableEmitter disposableEmitter = new DisposableEmitter(emitter);
            emitter.onResult(disposableEmitter);

            try {
               ((ObservableOnSubscribe)this.source).subscribe(disposableEmitter);
            } catch (Throwable e) {
               ViewUtils.rethrowFatal(e);
               disposableEmitter.onError(e);
            }

            return;
         }
         case 1: {
            Object[] items = (Object[]) this.source;
            ArrayEmitter arrayEmitter = new ArrayEmitter(emitter, items);
            emitter.onResult(arrayEmitter);
            // If the downstream finished during onResult, nothing is emitted.
            if (arrayEmitter.done) {
               return;
            }

            int length = items.length;

            // Cancellation is checked before every element; for example, cancelling after item 2
            // of 5 stops the loop and also suppresses onComplete.
            for(int i = 0; i < length && !arrayEmitter.cancelled; ++i) {
               Object item = items[i];
               Emitter downstream = arrayEmitter.emitter;
               // A null element ends the stream with a NullPointerException whose message names
               // its index, and onComplete is never sent.
               if (item == null) {
                  downstream.onError(new NullPointerException(MessageFormatter.format(i, "The ", "th element is null")));
                  return;
               }

               downstream.onNext(item);
            }

            if (!arrayEmitter.cancelled) {
               arrayEmitter.emitter.onComplete();
            }

            return;
         }
         case 2: {
            Iterator iterator;
            boolean hasNext;
            // Getting the iterator and its first hasNext are guarded together; if either fails, an
            // error is sent before any wrapper exists.
            try {
               iterator = ((List)this.source).iterator();
               hasNext = iterator.hasNext();
            } catch (Throwable e) {
               ViewUtils.rethrowFatal(e);
               TaskUtils.error(e, emitter);
               return;
            }

            // An empty list completes at once, and no IteratorEmitter is made or handed to
            // onResult.
            if (!hasNext) {
               TaskUtils.complete(emitter);
               return;
            }

            IteratorEmitter iteratorEmitter = new IteratorEmitter(emitter, iterator);
            emitter.onResult(iteratorEmitter);
            if (iteratorEmitter.done) {
               return;
            }

            boolean hasMore;
            do {
               // Disposal is checked before each next and again after each onNext, so a downstream
               // that disposes inside onNext stops the loop before the iterator is asked again.
               if (iteratorEmitter.disposed) {
                  return;
               }

               Object item;
               try {
                  item = iteratorEmitter.iterator.next();
                  // The null check sits inside the try, so a throw from it is reported the same
                  // way as a failure of next.
                  WindowInsetsHelper.requireNonNull(item, "The iterator returned a null value");
               } catch (Throwable e) {
                  ViewUtils.rethrowFatal(e);
                  iteratorEmitter.emitter.onError(e);
                  return;
               }

               iteratorEmitter.emitter.onNext(item);
               if (iteratorEmitter.disposed) {
                  return;
               }

               try {
                  hasMore = iteratorEmitter.iterator.hasNext();
               } catch (Throwable e) {
                  ViewUtils.rethrowFatal(e);
                  iteratorEmitter.emitter.onError(e);
                  return;
               }
            } while (hasMore);

            // onComplete follows an exhausted iterator only while the wrapper is still not
            // disposed.
            if (!iteratorEmitter.disposed) {
               iteratorEmitter.emitter.onComplete();
            }

            return;
         }
         default: {
            TaskBase upstream;
            try {
               // A source that is not a TaskBase fails this cast and is reported as an error,
               // without rethrowFatal.
               upstream = (TaskBase)this.source;
            } catch (Throwable e) {
               TaskUtils.error(e, emitter);
               return;
            }

            // A Callable upstream is read synchronously instead of subscribed: a null value
            // completes empty, and any other value is delivered by CallableEmitter after onResult.
            if (upstream instanceof Callable) {
               Object value;
               try {
                  value = ((Callable)upstream).call();
               } catch (Throwable e) {
                  ViewUtils.rethrowFatal(e);
                  TaskUtils.error(e, emitter);
                  return;
               }

               if (value == null) {
                  TaskUtils.complete(emitter);
                  return;
               }

               CallableEmitter callableEmitter = new CallableEmitter(value, emitter);
               emitter.onResult(callableEmitter);
               callableEmitter.run();
               return;
            }

            // Otherwise the emitter subscribes to the upstream directly, with no wrapper from this
            // class.
            upstream.subscribe(emitter);
            return;
         }
      }
   }
}
