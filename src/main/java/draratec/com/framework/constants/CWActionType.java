/*
 * Names the four actions that can be taken on an item.
 */
package draratec.com.framework.constants;

public enum CWActionType {
    RESUME,
    REMOVE,
    RESTART,
    DETAILS;
}
