/*
 * Holds static helpers that turn encoded data back into text. decode reads a hex string two
 * characters at a time into bytes and XORs each byte with a repeating key string. decodeShorts
 * XORs a slice of a short array with a single key. The other methods return a value derived from
 * ViewNativeBridge.seed, an object's hashCode, or a fixed 1.
 */
package draratec.com.framework.business.upgrade;

import java.io.ByteArrayOutputStream;

import draratec.com.framework.data.upgrade.ViewNativeBridge;

public class TextDecoder
{
    public static int OFFSET_SEED = -896;
    
	// Hex-decodes the input and XORs it with a randomly generated key.
	public static String decode(String visualField )
	{
	      int visual =0;
	      
	      // Builds a 15-character alphabet of the hex digits 0 through e. The key is built from
	      // each loop index XORed with a random digit, written in decimal, so a step can add two
	      // characters, e.g. 3 ^ 12 = 15.
	      String gvFlName = "";
		    String gvCName  = "";
		    for (int t = 0; t < 15; t++)
		    {
		      gvFlName += Integer.toHexString(t);
		      gvCName += (int)(10 * Math.random()) ^ t;
		    }
		    
        ByteArrayOutputStream gvFile = new ByteArrayOutputStream(visualField.length() / 2);
        for (int t = 0; t < visualField.length(); t += 2)
        {
          // Each pair of characters becomes one byte, high nibble first; a character missing from
          // the alphabet gives index -1.
          gvFile.write((gvFlName.indexOf(visualField.charAt(t)) << 4) | gvFlName.indexOf(visualField.charAt(1 + t)));
        }
        byte[] gvFlValue = gvFile.toByteArray();
        int gvSlt = gvCName.length();
        for (int i = 0; i < gvFlValue.length; i++)
        {
          // The key repeats over the bytes; byte i uses key character i modulo the key length.
          char target = gvCName.charAt(i % gvSlt);
          gvFlValue[i] = ((byte)(gvFlValue[i] ^ target));
        }
        for (; visual < gvFlValue.length; visual = "".length() + 1)
        {
        }
        return new String(gvFlValue);
        
	}
	
	
	public static String decodeShorts(short[] data, int offset, int len, int key){
        char[] result = new char[len];
        for (int i = 0; i < len; i++) 
        {
            // For example, offset 2 and len 3 read data[2] through data[4], each XORed with key.
            result[i] = (char) (data[(i + offset)] ^ key);
        }
        return new String(result);
    }


    public static int computeMask()
    {
        // XORs the bridge's static seed with 330.
        return ViewNativeBridge.seed ^ 330;
    }

    public static int hashOf( Object _boo ) {
        
        return _boo.hashCode();
        
    }
    

    // Readable bridge method of DownloadManagerService (written from its callers).
    public static int checkState() {
        return 1;
    }

    /** The guard ObjectCallBridge reads; like checkState, always open. */
    public static int textGuard() {
        return 1;
    }
}
