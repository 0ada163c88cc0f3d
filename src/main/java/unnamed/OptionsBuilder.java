/*
 * Mutable holder; build copies major, minor and label into a new ResponseInfo as responseCode,
 * debugCode and debugMessage.
 */
package unnamed;

public final class OptionsBuilder {
   public int major;
   public int minor;
   public String label;

   public ResponseInfo build() {
      ResponseInfo responseInfo = new ResponseInfo();
      responseInfo.responseCode = this.major;
      responseInfo.debugCode = this.minor;
      responseInfo.debugMessage = this.label;
      return responseInfo;
   }
}
