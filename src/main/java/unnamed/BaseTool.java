/*
 * Abstract base for tools: each subclass supplies getTitle, while listener and settings are public
 * fields any code can assign.
 */
package unnamed;

public abstract class BaseTool {

public StateListener listener;
public LayerSource settings;

public abstract String getTitle();
}
