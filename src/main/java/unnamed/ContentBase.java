/*
 * Declares a subclass of Component that adds no fields or behavior.
 */
package unnamed;

public class ContentBase extends Component {}
