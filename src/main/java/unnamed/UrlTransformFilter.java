/*
 * Linkify transform filter that passes urlPrefix, the regex match and the matched text to
 * SplashLandingFragment.M; Linkify then uses whatever M returns as the link URL.
 */
package unnamed;

import android.text.util.Linkify;

import com.draratec.tgcplus.teachcoplus.fragments.ui.SplashLandingFragment;

import java.util.regex.Matcher;

public final class UrlTransformFilter implements Linkify.TransformFilter {
    public final String urlPrefix;

    public UrlTransformFilter(String str) {
        this.urlPrefix = str;
    }

    @Override
    public final String transformUrl(Matcher match, String url) {
        return SplashLandingFragment.M(this.urlPrefix, match, url);
    }
}
