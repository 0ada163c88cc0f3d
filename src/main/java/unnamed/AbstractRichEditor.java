/*
 * Gives a rich-text editor widget two jobs: turning its styled text into HTML, and keeping the
 * style controls in step with the cursor. getHtml walks the text in three nested passes. Stretches
 * with a constant set of quote spans become blockquotes. Each line in a stretch becomes a p or li
 * element, with ul or ol opened and closed around runs of list items. Each run of constant
 * character spans becomes nested inline tags around escaped text. onSelectionChanged reads the
 * spans at the cursor or selection and pushes eight on/off states to the style objects registered
 * through setStyles; until setStyles has run, styleMap is null and no control is updated.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import com.soldebex.pdf.widget.AutoScrollEditText;
import com.soldebex.richeditor.styles.ARE_Alignment;
import com.soldebex.richeditor.styles.ARE_BackgroundColor;
import com.soldebex.richeditor.styles.ARE_Bold;
import com.soldebex.richeditor.styles.ARE_FontColor;
import com.soldebex.richeditor.styles.ARE_FontSize;
import com.soldebex.richeditor.styles.ARE_Fontface;
import com.soldebex.richeditor.styles.ARE_Helper;
import com.soldebex.richeditor.styles.ARE_IndentLeft;
import com.soldebex.richeditor.styles.ARE_IndentRight;
import com.soldebex.richeditor.styles.ARE_Italic;
import com.soldebex.richeditor.styles.ARE_ListBullet;
import com.soldebex.richeditor.styles.ARE_ListNumber;
import com.soldebex.richeditor.styles.ARE_Quote;
import com.soldebex.richeditor.styles.ARE_Strikethrough;
import com.soldebex.richeditor.styles.ARE_Subscript;
import com.soldebex.richeditor.styles.ARE_Superscript;
import com.soldebex.richeditor.styles.ARE_Underline;
import com.soldebex.richeditor.styles.IARE_Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractRichEditor extends AutoScrollEditText {
    /**
     * Static, so one value is shared by every editor instance.
     */
    public static boolean htmlEnabled = true;
    /**
     * Stored by setOnDecorationChangeListener and handed back by getDecorationStateListener; null
     * until the setter is called.
     */
    public DecorationListener decorationStateListener;
    /**
     * Holds every style passed to the last setStyles call, in the order given; null before the
     * first call.
     */
    public ArrayList styleList;
    /**
     * Maps a style class, such as ARE_Bold.class, to the single registered instance of that class;
     * onSelectionChanged reads the toggle styles from here.
     */
    public HashMap styleMap;

    public DecorationListener getDecorationStateListener() {
        return this.decorationStateListener;
    }

    /**
     * Reads the current text without changing it and returns a whole HTML document. Empty text
     * gives just the html and body wrappers, because the outer loop never runs.
     */
    public String getHtml() {
        StringBuilder out = new StringBuilder("<html><body>");
        Editable text = getEditableText();
        StringBuilder htmlText = new StringBuilder();
        int slen = text.length();
        int next;
        // Each pass covers one stretch [i2, next) over which the set of quote spans does not
        // change; text with no quotes is handled in a single pass over all of it.
        for (int i2 = 0; i2 < slen; i2 = next) {
            next = text.nextSpanTransition(i2, slen, QuoteSpan.class);
            // A line inside two nested quotes gets two blockquote tags; after the stretch they are
            // closed, one per span.
            QuoteSpan[] quotes = text.getSpans(i2, next, QuoteSpan.class);
            for (QuoteSpan quote : quotes) {
                htmlText.append("<blockquote>");
            }
            // List state is tracked per quote segment.
            boolean isInList = false;
            // Name of the open or last list, ol or ul; empty until a list item is met in this
            // stretch.
            String listItemStyle = "";
            // The bound is inclusive so that a stretch ending in a newline still yields a final
            // empty line; for example, "a\n" gives a p for "a" and then a br.
            while (i2 <= next) {
                // A line runs from i2 to its newline, or to the end of the stretch if there is
                // none; the newline itself is never written.
                int end = TextUtils.indexOf(text, '\n', i2, next);
                if (end < 0) {
                    end = next;
                }
                // A non-empty line becomes a p or li element; an empty line, from two newlines in
                // a row or a trailing newline, becomes a br.
                if (end != i2) {
                    ParagraphStyle[] paragraphStyles = text.getSpans(i2, end, ParagraphStyle.class);
                    int length = paragraphStyles.length;
                    int i = 0;
                    boolean isListItem = false;
                    // Only the first ListItemSpan found on the line is used: OrderedListItemSpan
                    // picks ol, and any other list item picks ul.
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        ParagraphStyle paragraphStyle = paragraphStyles[i];
                        text.getSpanFlags(paragraphStyle);
                        if (paragraphStyle instanceof ListItemSpan) {
                            isListItem = true;
                            MediaUtils.logDebug("paragraphStyle == " + paragraphStyle.toString());
                            if (paragraphStyle instanceof OrderedListItemSpan) {
                                // When appendClosingTag returns true, the current list is treated
                                // as closed, so a fresh list opening tag is written below for this
                                // item.
                                if (RichTextUtils.appendClosingTag(htmlText, listItemStyle, "ol")) {
                                    isInList = false;
                                }
                                listItemStyle = "ol";
                            } else {
                                if (RichTextUtils.appendClosingTag(htmlText, listItemStyle, "ul")) {
                                    isInList = false;
                                }
                                listItemStyle = "ul";
                            }
                            break;
                        } else {
                            i++;
                        }
                    }
                    // The list element opens once, before its first item, and takes its alignment
                    // from that item's line.
                    if (isListItem && !isInList) {
                        htmlText.append("<").append(listItemStyle);
                        htmlText.append(RichTextUtils.getAlignmentStyle(text, i2, end, false));
                        htmlText.append(">\n");
                        isInList = true;
                    }
                    // A plain line after list items ends the list before the line's own p tag.
                    if (isInList && !isListItem) {
                        htmlText.append("</" + listItemStyle + ">\n");
                        isInList = false;
                    }
                    String paragraphTag = isListItem ? "li" : "p";
                    htmlText.append("<").append(paragraphTag).append("");
                    htmlText.append(RichTextUtils.getAlignmentStyle(text, i2, end, !isListItem));
                    htmlText.append(">");
                    int i3 = i2;
                    // Splits the line into runs over which the set of character spans stays the
                    // same. For example, "ab" with bold on "a" only gives the run "a" inside b
                    // tags, then the run "b" alone.
                    while (i3 < end) {
                        int spanEnd = text.nextSpanTransition(i3, end, CharacterStyle.class);
                        CharacterStyle[] styles = text.getSpans(i3, spanEnd, CharacterStyle.class);
                        // Opening tags follow the order in which getSpans returns the spans; the
                        // closing loop below walks the same array backwards, so the tags nest.
                        for (int i4 = 0; i4 < styles.length; i4++) {
                            if (styles[i4] instanceof StyleSpan) {
                                int s = ((StyleSpan) styles[i4]).getStyle();
                                // Bit 1 opens b and bit 2 opens i, so a style of 3 opens both, b
                                // first.
                                if ((s & 1) != 0) {
                                    htmlText.append("<b>");
                                }
                                if ((s & 2) != 0) {
                                    htmlText.append("<i>");
                                }
                            }
                            if (styles[i4] instanceof FontFaceSpan) {
                                htmlText.append("<span style=\"font-family: '" + FontFaceSpan.fontFamily + "';\">");
                            }
                            if (styles[i4] instanceof SuperscriptSpan) {
                                htmlText.append("<sup>");
                            }
                            if (styles[i4] instanceof SubscriptSpan) {
                                htmlText.append("<sub>");
                            }
                            if (styles[i4] instanceof UnderlineSpan) {
                                htmlText.append("<u>");
                            }
                            if (styles[i4] instanceof StrikethroughSpan) {
                                htmlText.append("<span style=\"text-decoration:line-through;\">");
                            }
                            if (styles[i4] instanceof URLSpan) {
                                htmlText.append("<a href=\"");
                                // Quotes in the URL are turned into &quot; so the attribute value
                                // cannot end early.
                                htmlText.append(String.valueOf(((URLSpan) styles[i4]).getURL()).replace("\"", "&quot;"));
                                htmlText.append("\">");
                            }
                            if (styles[i4] instanceof ImageSpan) {
                                htmlText.append("<img src=\"");
                                htmlText.append(String.valueOf(((ImageSpan) styles[i4]).getSource()).replace("\"", "&quot;"));
                                htmlText.append("\" />");
                                // The image replaces the spanned text, so its characters are skipped.
                                i3 = spanEnd;
                            }
                            if (styles[i4] instanceof AbsoluteSizeSpan) {
                                // Sizes not flagged as dip are divided by 1.5 and rounded to whole
                                // pixels. For example, a 24 px span gives font-size:16px, while 24
                                // dip gives 24px.
                                float sizeDIP = (float) ((AbsoluteSizeSpan) styles[i4]).getSize();
                                if (!((AbsoluteSizeSpan) styles[i4]).getDip()) {
                                    sizeDIP /= 1.5f;
                                }
                                htmlText.append(String.format("<span style=\"font-size:%.0fpx;\">", Float.valueOf(sizeDIP)));
                            }
                            if (styles[i4] instanceof RelativeSizeSpan) {
                                // The size factor is written with two decimals; a factor of 1.5
                                // gives font-size:1.50em.
                                htmlText.append(String.format("<span style=\"font-size:%.2fem;\">", Float.valueOf(((RelativeSizeSpan) styles[i4]).getSizeChange())));
                            }
                            if (styles[i4] instanceof ForegroundColorSpan) {
                                // Masking with 0xffffff drops the alpha byte; for example,
                                // 0x80FF0000 gives color:#FF0000.
                                htmlText.append(String.format("<span style=\"color:#%06X;\">", Integer.valueOf(((ForegroundColorSpan) styles[i4]).getForegroundColor() & 0xffffff)));
                            }
                            if (styles[i4] instanceof BackgroundColorSpan) {
                                htmlText.append(String.format("<span style=\"background-color:#%06X;\">", Integer.valueOf(((BackgroundColorSpan) styles[i4]).getBackgroundColor() & 0xffffff)));
                            }
                        }
                        // In each run, <, > and & become entities, and runs of spaces become
                        // &nbsp;.
                        while (i3 < spanEnd) {
                            char c = text.charAt(i3);
                            if (c == '<') {
                                htmlText.append("&lt;");
                            } else if (c == '>') {
                                htmlText.append("&gt;");
                            } else if (c == '&') {
                                htmlText.append("&amp;");
                            } else if (c >= 55296 && c <= 57343) {
                                // A surrogate pair becomes a numeric character reference; lone surrogates are dropped.
                                if (c < 56320) {
                                    int i32 = i3 + 1;
                                    if (i32 < spanEnd) {
                                        char d = text.charAt(i32);
                                        if (d >= 56320 && d <= 57343) {
                                            // The code point is 0x10000 + ((high - 0xD800) << 10)
                                            // + (low - 0xDC00). For example, D83D DE00 gives
                                            // &#128512;.
                                            htmlText.append("&#").append((d - 56320) + ((c - 55296) << 10) + 0x10000).append(";");
                                            i3 = i32;
                                        }
                                    }
                                }
                            } else if (c > '~' || c < ' ') {
                                htmlText.append(c);
                            } else if (c == ' ') {
                                // Every space followed by another space becomes &nbsp;, and the
                                // last space of a run stays plain. For example, three spaces give
                                // &nbsp;&nbsp; and then a space.
                                while (i3 + 1 < spanEnd && text.charAt(i3 + 1) == ' ') {
                                    htmlText.append("&nbsp;");
                                    i3++;
                                }
                                htmlText.append(' ');
                            } else {
                                htmlText.append(c);
                            }
                            i3++;
                        }
                        // Closing runs in reverse array order and, within one span, in reverse of
                        // the opening order, so each run's markup nests properly.
                        for (int i5 = styles.length - 1; i5 >= 0; i5--) {
                            if (styles[i5] instanceof BackgroundColorSpan) {
                                htmlText.append("</span>");
                            }
                            if (styles[i5] instanceof ForegroundColorSpan) {
                                htmlText.append("</span>");
                            }
                            if (styles[i5] instanceof RelativeSizeSpan) {
                                htmlText.append("</span>");
                            }
                            if (styles[i5] instanceof AbsoluteSizeSpan) {
                                htmlText.append("</span>");
                            }
                            if (styles[i5] instanceof URLSpan) {
                                htmlText.append("</a>");
                            }
                            if (styles[i5] instanceof StrikethroughSpan) {
                                htmlText.append("</span>");
                            }
                            if (styles[i5] instanceof UnderlineSpan) {
                                htmlText.append("</u>");
                            }
                            if (styles[i5] instanceof SubscriptSpan) {
                                htmlText.append("</sub>");
                            }
                            if (styles[i5] instanceof SuperscriptSpan) {
                                htmlText.append("</sup>");
                            }
                            if (styles[i5] instanceof FontFaceSpan) {
                                htmlText.append("</span>");
                            }
                            // i closes before b, the mirror of the b-then-i opening order.
                            if (styles[i5] instanceof StyleSpan) {
                                int s2 = ((StyleSpan) styles[i5]).getStyle();
                                if ((s2 & 2) != 0) {
                                    htmlText.append("</i>");
                                }
                                if ((s2 & 1) != 0) {
                                    htmlText.append("</b>");
                                }
                            }
                        }
                        // Moves on to the next run; after an image, i3 is already here.
                        i3 = spanEnd;
                    }
                    htmlText.append("</").append(paragraphTag).append(">\n");
                    // A list still open after the last line of a stretch is closed here, so a list
                    // never runs across a blockquote boundary.
                    if (end == next && isInList) {
                        htmlText.append("</" + listItemStyle + ">\n");
                        isInList = false;
                    }
                } else {
                    // An empty line also ends any open list before its br.
                    if (isInList) {
                        htmlText.append("</" + listItemStyle + ">\n");
                        isInList = false;
                    }
                    htmlText.append("<br>\n");
                }
                // Steps past the newline. After the last line this moves beyond next, which ends
                // the loop.
                i2 = end + 1;
            }
            for (QuoteSpan quoteSpan : quotes) {
                htmlText.append("</blockquote>\n");
            }
        }
        out.append(htmlText.toString());
        out.append("</body></html>");
        String html = out.toString();
        // Zero-width spaces are dropped from the output.
        return html.replaceAll("&#8203;", "");
    }

    /**
     * Runs on every cursor or selection move and recomputes which toggle styles apply. It is
     * final, so subclasses cannot change how the controls are updated.
     */
    @Override
    public final void onSelectionChanged(int start, int end) {
        boolean isBold;
        boolean isItalic;
        boolean isUnderline;
        boolean isStrikethrough;
        boolean isBackgroundColor;
        boolean isQuoted;
        boolean isSubscript;
        boolean isSuperscript;
        Spanned s = getEditableText();
        // A cursor at 0 has no character before it, so it is handled like a range; a span then
        // counts only if it starts at 0.
        if (start <= 0 || start != end) {
            // A selection range only counts styles that cover all of it.
            isBold = false;
            isItalic = false;
            isUnderline = false;
            isStrikethrough = false;
            isBackgroundColor = false;
            for (CharacterStyle styleSpa : s.getSpans(start, end, CharacterStyle.class)) {
                if (styleSpa instanceof StyleSpan) {
                    // Styles are matched by their exact value here. For example, bold on [2, 5)
                    // does not count for a selection from 3 to 7, because it ends before 7.
                    if (((StyleSpan) styleSpa).getStyle() == 1) {
                        if (s.getSpanStart(styleSpa) <= start && s.getSpanEnd(styleSpa) >= end) {
                            isBold = true;
                        }
                    } else if (((StyleSpan) styleSpa).getStyle() != 2) {
                        if (((StyleSpan) styleSpa).getStyle() == 3 && s.getSpanStart(styleSpa) <= start && s.getSpanEnd(styleSpa) >= end) {
                            isItalic = true;
                            isBold = true;
                        }
                    } else if (s.getSpanStart(styleSpa) <= start && s.getSpanEnd(styleSpa) >= end) {
                        isItalic = true;
                    }
                } else if (styleSpa instanceof CustomUnderlineSpan) {
                    if (s.getSpanStart(styleSpa) <= start && s.getSpanEnd(styleSpa) >= end) {
                        isUnderline = true;
                    }
                } else if (styleSpa instanceof StrikethroughSpan) {
                    if (s.getSpanStart(styleSpa) <= start && s.getSpanEnd(styleSpa) >= end) {
                        isStrikethrough = true;
                    }
                } else if ((styleSpa instanceof BackgroundColorSpan) && s.getSpanStart(styleSpa) <= start && s.getSpanEnd(styleSpa) >= end) {
                    isBackgroundColor = true;
                }
            }
            // In a range, quote, subscript and superscript begin false and can be set only by the
            // checks after this branch.
            isQuoted = false;
            isSubscript = false;
            isSuperscript = false;
        } else {
            // A collapsed cursor takes the styles of the character before it.
            isBold = false;
            isItalic = false;
            isUnderline = false;
            isStrikethrough = false;
            isBackgroundColor = false;
            // For a cursor at 4 this reads the spans touching the range [3, 4].
            for (CharacterStyle cs : s.getSpans(start - 1, start, CharacterStyle.class)) {
                // Style 1 sets bold, 2 sets italic, and a bold-italic span (3) sets both.
                if (cs instanceof StyleSpan) {
                    if (((StyleSpan) cs).getStyle() == 1) {
                        isBold = true;
                    } else if (((StyleSpan) cs).getStyle() == 2) {
                        isItalic = true;
                    } else if (((StyleSpan) cs).getStyle() == 3) {
                        isBold = true;
                        isItalic = true;
                    }
                } else if (cs instanceof CustomUnderlineSpan) {
                    isUnderline = true;
                } else if (cs instanceof StrikethroughSpan) {
                    isStrikethrough = true;
                } else if (cs instanceof BackgroundColorSpan) {
                    isBackgroundColor = true;
                }
            }
            // Any quote, subscript or superscript span on that character counts here, with no
            // coverage test.
            QuoteSpan[] quoteSpan = s.getSpans(start - 1, start, QuoteSpan.class);
            isQuoted = quoteSpan != null && quoteSpan.length > 0;
            CustomSubscriptSpan[] subscriptSpan = s.getSpans(start - 1, start, CustomSubscriptSpan.class);
            isSubscript = subscriptSpan != null && subscriptSpan.length > 0;
            CustomSuperscriptSpan[] superscriptSpan = s.getSpans(start - 1, start, CustomSuperscriptSpan.class);
            isSuperscript = superscriptSpan != null && superscriptSpan.length > 0;
        }
        // In both branches, each of these three states also turns on when the first span found
        // covers the whole range; only that first span is tested.
        QuoteSpan[] quoteSpanProcessing = s.getSpans(start, end, QuoteSpan.class);
        if (quoteSpanProcessing != null && quoteSpanProcessing.length > 0 && s.getSpanStart(quoteSpanProcessing[0]) <= start && s.getSpanEnd(quoteSpanProcessing[0]) >= end) {
            isQuoted = true;
        }
        CustomSubscriptSpan[] subscriptSpanProcessing = s.getSpans(start, end, CustomSubscriptSpan.class);
        if (subscriptSpanProcessing != null && subscriptSpanProcessing.length > 0 && s.getSpanStart(subscriptSpanProcessing[0]) <= start && s.getSpanEnd(subscriptSpanProcessing[0]) >= end) {
            isSubscript = true;
        }
        CustomSuperscriptSpan[] superscriptSpanProcessing = s.getSpans(start, end, CustomSuperscriptSpan.class);
        if (superscriptSpanProcessing != null && superscriptSpanProcessing.length > 0 && s.getSpanStart(superscriptSpanProcessing[0]) <= start && s.getSpanEnd(superscriptSpanProcessing[0]) >= end) {
            isSuperscript = true;
        }
        // The map holds only styles passed to setStyles, so a lookup returns null for any style
        // that was not registered.
        if (this.styleMap != null) {
            ARE_Helper.updateCheckStatus((IARE_Style) this.styleMap.get(ARE_Bold.class), isBold);
            ARE_Helper.updateCheckStatus((IARE_Style) this.styleMap.get(ARE_Italic.class), isItalic);
            ARE_Helper.updateCheckStatus((IARE_Style) this.styleMap.get(ARE_Underline.class), isUnderline);
            ARE_Helper.updateCheckStatus((IARE_Style) this.styleMap.get(ARE_Strikethrough.class), isStrikethrough);
            ARE_Helper.updateCheckStatus((IARE_Style) this.styleMap.get(ARE_Subscript.class), isSubscript);
            ARE_Helper.updateCheckStatus((IARE_Style) this.styleMap.get(ARE_Superscript.class), isSuperscript);
            ARE_Helper.updateCheckStatus((IARE_Style) this.styleMap.get(ARE_BackgroundColor.class), isBackgroundColor);
            ARE_Helper.updateCheckStatus((IARE_Style) this.styleMap.get(ARE_Quote.class), isQuoted);
        }
    }

    public void setOnDecorationChangeListener(DecorationListener listener) {
        this.decorationStateListener = listener;
    }

    /**
     * Replaces the registered styles. The list keeps every item in order, while the map keeps one
     * instance per recognised class, a later item replacing an earlier one of the same class.
     * Items of any other class go only into the list.
     */
    public void setStyles(List<IARE_Style> styles) {
        if (this.styleList == null) {
            this.styleList = new ArrayList();
        }
        this.styleList.clear();
        this.styleList.addAll(styles);
        if (this.styleMap == null) {
            this.styleMap = new HashMap();
        }
        this.styleMap.clear();
        // The checks run in this order and stop at the first match, so an item that is an instance
        // of several of these classes is filed only under the first.
        for (IARE_Style item : styles) {
            if (item instanceof ARE_FontSize) {
                this.styleMap.put(ARE_FontSize.class, item);
            } else if (item instanceof ARE_Fontface) {
                this.styleMap.put(ARE_Fontface.class, item);
            } else if (item instanceof ARE_Bold) {
                this.styleMap.put(ARE_Bold.class, item);
            } else if (item instanceof ARE_Italic) {
                this.styleMap.put(ARE_Italic.class, item);
            } else if (item instanceof ARE_Underline) {
                this.styleMap.put(ARE_Underline.class, item);
            } else if (item instanceof ARE_Strikethrough) {
                this.styleMap.put(ARE_Strikethrough.class, item);
            } else if (item instanceof ARE_Subscript) {
                this.styleMap.put(ARE_Subscript.class, item);
            } else if (item instanceof ARE_Superscript) {
                this.styleMap.put(ARE_Superscript.class, item);
            } else if (item instanceof ARE_Quote) {
                this.styleMap.put(ARE_Quote.class, item);
            } else if (item instanceof ARE_FontColor) {
                this.styleMap.put(ARE_FontColor.class, item);
            } else if (item instanceof ARE_BackgroundColor) {
                this.styleMap.put(ARE_BackgroundColor.class, item);
            } else if (item instanceof ARE_ListNumber) {
                this.styleMap.put(ARE_ListNumber.class, item);
            } else if (item instanceof ARE_ListBullet) {
                this.styleMap.put(ARE_ListBullet.class, item);
            } else if (item instanceof ARE_IndentRight) {
                this.styleMap.put(ARE_IndentRight.class, item);
            } else if (item instanceof ARE_IndentLeft) {
                this.styleMap.put(ARE_IndentLeft.class, item);
            } else if (item instanceof ARE_Alignment) {
                this.styleMap.put(ARE_Alignment.class, item);
            }
        }
    }

    /**
     * Passes view construction straight to AutoScrollEditText; styles are added later through
     * setStyles.
     */
    public AbstractRichEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
