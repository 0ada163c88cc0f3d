/*
 * State model holding a single Integer in valueState, set once from the constructor argument.
 */
package unnamed;

public final class IntegerStateHolder extends BaseStateModel {

    public final AnnotationsData valueState = new AnnotationsData();

    public IntegerStateHolder(Integer value) {
        valueState.setValue(value);
    }
}
