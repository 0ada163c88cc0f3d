/*
 * Four message display rules, each tied to a fixed int code from 0 to 3 that getValue returns.
 */
package unnamed;

public enum MessageShowRule {
  MESSAGE_SHOW_RULE_UNKNOWN(0), MESSAGE_SHOW_RULE_ALWAYS(1), MESSAGE_SHOW_RULE_ONCE(2), MESSAGE_SHOW_RULE_UNTIL_CLICK(3);

  private final int value;
  
  private MessageShowRule(int value) {
      this.value = value;
  }

  public int getValue() {
      return value;
  }
}
