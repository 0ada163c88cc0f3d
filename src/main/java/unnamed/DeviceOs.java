/*
 * Enumerates client operating systems, each with a fixed wire number from 0 to 3 that getNumber
 * returns.
 */
package unnamed;

public enum DeviceOs
        implements NumberedEnum {
  /**
   * <code>UNKNOWN_OS = 0;</code>
   */
  UNKNOWN_OS(0),
  /**
   * <code>ANDROID = 1;</code>
   */
  ANDROID(1),
  /**
   * <code>IOS = 2;</code>
   */
  IOS(2),
  /**
   * <code>WEB = 3;</code>
   */
  WEB(3),
  ;

  private final int number_;

  DeviceOs(int number) {
    this.number_ = number;
  }

  @Override
  public int getNumber() {
    return this.number_;
  }
}
