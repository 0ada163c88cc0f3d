/*
 * Holds a response code, debug code and debug message; toString prints the code through
 * StatusCodes.forCode, followed by the message.
 */
package unnamed;

public final class ResponseInfo {

    public int responseCode;
    public int debugCode;
    public String debugMessage;

    /**
     * Returns an OptionsBuilder, not a ResponseInfo, preset to code 0 and an empty message.
     */
    public static OptionsBuilder create() {
        OptionsBuilder builder = new OptionsBuilder();
        builder.responseCode = 0;
        builder.debugMessage = "";
        return builder;
    }
    
    @Override
    public String toString() {
        int rc = responseCode;
        int m = BillingResultBundles.value;
        return "Response Code: "
        + StatusCodes.forCode(rc).toString()
        + ", Debug Message: "
        + debugMessage;
    }
}
