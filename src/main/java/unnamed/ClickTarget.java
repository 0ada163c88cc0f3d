/*
 * Interface that adds no members of its own to MediaSource2.
 */
package unnamed;

public interface ClickTarget extends MediaSource2 {
}
