package unnamed;

/** Stand-in for the PDF SDK's conversion options (renamed): the options object. */
public class ConversionOptions {
    public Object obj;
}
