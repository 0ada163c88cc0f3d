/*
 * Turns a TextLocaleList into an Android LocaleList by collecting each entry's platformLocale in
 * list order.
 */
package unnamed;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

/*
 * Provides a LocaleSpan that carries all of the locales of a list at once.
 */
public final class LocaleSpanFactory {
    public static final LocaleSpanFactory INSTANCE = new LocaleSpanFactory();

    /**
     * Returns the span typed as Object; the locales keep the order of textLocales.locales, and the
     * first one is the span's primary locale.
     */
    public final Object createLocaleSpan(TextLocaleList textLocales) {
        List<Locale> list = new ArrayList<>(CollectionsKt.k(textLocales));
        for (TextLocale textLocale : (List<TextLocale>) textLocales.locales) {
            list.add(textLocale.platformLocale);
        }
        Locale[] localeArr = (Locale[]) list.toArray(new Locale[0]);
        // LocaleList throws when the array contains a null entry or the same locale twice, so such
        // input fails here.
        LocaleList localeList = new LocaleList((Locale[]) Arrays.copyOf(localeArr, localeArr.length));
        return new LocaleSpan(localeList);
    }

    public final void applyLocales(LocaleTarget target, TextLocaleList textLocales) {
        List<Locale> list = new ArrayList<>(CollectionsKt.k(textLocales));
        for (TextLocale textLocale : (List<TextLocale>) textLocales.locales) {
            list.add(textLocale.platformLocale);
        }
        Locale[] localeArr = (Locale[]) list.toArray(new Locale[0]);
        new LocaleList((Locale[]) Arrays.copyOf(localeArr, localeArr.length));
        throw null;
    }
}
