/*
 * Adapts a Kotlin Lazy to ValueSource, so the initializer runs on the first provide call only.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyProvider implements ValueSource {
	public final Lazy lazyValue;

	@Override
	public Object provide(SourceScope context) {
		// The scope argument is ignored, and every call returns the one value cached by Lazy.
		return this.lazyValue.getValue();
	}
	public LazyProvider(Function0 initializer) {
		super();
		this.lazyValue = LazyKt.lazy(initializer);
	}
}
