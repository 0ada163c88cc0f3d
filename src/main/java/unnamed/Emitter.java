/*
 * Callback contract a source uses to push items, completion, errors and its disposable.
 */
package unnamed;

public interface Emitter {

	void onComplete();

	void onNext(Object nextItem);

	void onError(Throwable throwable);

	void onResult(Disposable2 disposable);

}
