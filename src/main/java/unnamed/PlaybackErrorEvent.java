/*
 * Error event model with no fields of its own. Everything comes from AbstractBaseModel.
 */
package unnamed;

public final class PlaybackErrorEvent extends AbstractBaseModel {
}
