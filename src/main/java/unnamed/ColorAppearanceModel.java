/*
 * Computes one default set of CAM16 viewing-condition values when the class loads and exposes them
 * as DEFAULT. The static block reads the white point, background luminance and cone matrix from
 * ColorConstants, derives the values that depend on them, and passes them to the constructor,
 * which only stores them.
 */
package unnamed;

/** Default viewing conditions of a CAM16 color appearance model. */
public final class ColorAppearanceModel {

  public static final ColorAppearanceModel DEFAULT;

  public final float n;
  public final float achromaticResponse;
  public final float nbb;
  public final float ncb;
  public final float c;
  public final float nc;
  public final float[] rgbWhitePoint;
  public final float fl;
  public final float fourthRootFl;
  public final float z;

  static {
    float[] whitePoint = ColorConstants.WHITE_POINT;
    float adaptingLuminance = (float) (ColorConstants.backgroundY() * 63.66197723675813 / 100.0);
    float[][] matrix = ColorConstants.CONE_MATRIX;
    float rW = whitePoint[0];
    float gW = whitePoint[1];
    float bW = whitePoint[2];
    float xr = matrix[0][0];
    float xg = matrix[0][1];
    float xb = matrix[0][2];
    float yr = matrix[1][0];
    float yg = matrix[1][1];
    float yb = matrix[1][2];
    float zr = matrix[2][0];
    float zg = matrix[2][1];
    float zb = matrix[2][2];
    float rC = xr * rW + xg * gW + xb * bW;
    float gC = yr * rW + yg * gW + yb * bW;
    float bC = zr * rW + zg * gW + zb * bW;
    // The clamp below keeps discount in [0, 1]; a higher adapting luminance shrinks the
    // exponential term and moves discount toward 1.
    float discount = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
    if (discount > 1.0) {
      discount = 1.0F;
    } else if (discount < 0.0) {
      discount = 0.0F;
    }
    // Each factor blends 100 over the channel's cone response with 1, weighted by discount: a
    // response of 50 gives 2.0 at discount 1 and 1.0 at discount 0.
    float[] rgbD = {
       100.0F / rC * discount + 1.0F - discount,
       100.0F / gC * discount + 1.0F - discount,
       100.0F / bC * discount + 1.0F - discount
    };
    float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
    float k4 = k * k * k * k;
    float oneMinusK4 = 1.0F - k4;
    float fl = 0.1F * oneMinusK4 * oneMinusK4 * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
    float nVal = ColorConstants.backgroundY() / whitePoint[1];
    // n is the background luminance over whitePoint[1]; n = 1 gives z = 2.48 and nbb = 0.725.
    float z = (float) Math.sqrt((double) nVal) + 1.48F;
    float nbb = 0.725F / (float) Math.pow((double) nVal, 0.2);
    float rPrime0 = (float) Math.pow(rgbD[0] * fl * rC / 100.0, 0.42);
    float gPrime0 = (float) Math.pow(rgbD[1] * fl * gC / 100.0, 0.42);
    float bPrime0 = (float) Math.pow(rgbD[2] * fl * bC / 100.0, 0.42);
    // Compresses each adapted white channel with 400x / (x + 27.13); aw then weights the three
    // results 2, 1 and 0.05 and scales the sum by nbb.
    float[] rgbPrimeBase = {
       rPrime0 * 400.0F / (rPrime0 + 27.13F),
       gPrime0 * 400.0F / (gPrime0 + 27.13F),
       400.0F * bPrime0 / (bPrime0 + 27.13F)
    };
    float aw = (rgbPrimeBase[0] * 2.0F + rgbPrimeBase[1] + rgbPrimeBase[2] * 0.05F) * nbb;
    // nbb fills both nbb and ncb, c is 0.69 and nc is 1.0.
    DEFAULT = new ColorAppearanceModel(nVal, aw, nbb, nbb, 0.69F, 1.0F, rgbD, fl, (float) Math.pow((double) fl, 0.25), z);
  }

  public ColorAppearanceModel(float n, float achromaticResponse, float nbb, float ncb, float c,
                                   float nc, float[] rgbWhitePoint, float fl, float fourthRootFl, float z) {
    this.n = n;
    this.achromaticResponse = achromaticResponse;
    this.nbb = nbb;
    this.ncb = ncb;
    this.c = c;
    this.nc = nc;
    // The array is kept by reference, so later writes to it change this model.
    this.rgbWhitePoint = rgbWhitePoint;
    this.fl = fl;
    this.fourthRootFl = fourthRootFl;
    this.z = z;
  }
}
