/*
 * Provides four distinct StepType singletons, created once during class initialization in
 * first-to-fourth order.
 */
package unnamed;

public final class StepType extends CacheManager {

	public static final StepType FOURTH_INSTANCE;
	public static final StepType FIRST_INSTANCE;
	public static final StepType SECOND_INSTANCE;
	public static final StepType THIRD_INSTANCE;
	static {		
	      FIRST_INSTANCE = new StepType();
	      SECOND_INSTANCE = new StepType();
	      THIRD_INSTANCE = new StepType();
	      FOURTH_INSTANCE = new StepType();		
	}
}
