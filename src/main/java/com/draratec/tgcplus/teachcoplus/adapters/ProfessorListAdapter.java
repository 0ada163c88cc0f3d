/*
 * Shows a RecyclerView list of professors, where each row has a round photo, the name with
 * qualification, the institution, a styled quote, a biography that collapses to five fading lines,
 * and a horizontal tray of the professor's other courses. Callers append rows with addItem and
 * empty the list with clearAll, and each call rebinds the whole list. onBindViewHolder rebuilds a
 * row from its ProfessorCourseResponse. The row's expanded state is kept on the model, so a
 * recycled holder restores it, while the full-details state lives on the holder and is reset at
 * every bind. A row tap runs toggleBiography, the details button runs toggleDescription, and a
 * tray tap opens MainActivity for that course.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.utils.AnimationHelpers;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelperKt;
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil;
import com.draratec.tgcplus.teachcoplus.utils.FontManager;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.draratec.tgcplus.teachcoplus.utils.UIUtil;
import com.draratec.tgcplus.teachcoplus.widgets.FadeLineSpan;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTypeSpan;
import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView;
import com.dorririx.greatcoursesplus.models.Product;

import java.util.ArrayList;
import java.util.List;

import draratec.com.framework.configs.Configuration;
import draratec.com.framework.models.response.ProfessorCourseResponse;
import draratec.com.framework.utils.StringUtil;

/**
 * getItemViewType is not overridden, so RecyclerView's default type 0 reaches onCreateViewHolder
 * and every row inflates professor_item.
 */
public class ProfessorListAdapter extends RecyclerView.Adapter<ProfessorListAdapter.ViewHolder> {

    /**
     * Rebuilt on each bind of a professor who has courses, so it holds only the course list of the
     * last row bound that way.
     */
    private ArrayList<Product> alsoByProfList;
    private final MainActivity mContext;
    /**
     * Rows in insertion order. addItem does not check for duplicates, so adding the same professor
     * twice shows two rows.
     */
    private List<ProfessorCourseResponse> mProfessorList;
    /**
     * Overwritten by every addItem call, so the title from the latest call applies to all rows
     * when toggleBiography builds the "By This" label.
     */
    private String mInstructorTitle;
    /**
     * Points at the tray adapter built by the most recent bind with courses and is replaced on
     * each such bind.
     */
    public HomeListAdapter professorListAdapter;
    private Uri uri;
    private ViewHolder currentViewHolder;

    public ProfessorListAdapter(Context context) {
        // The context must be a MainActivity, because the cast fails for anything else; isTablet,
        // isSw400 and startActivity are called on it.
        mContext = (MainActivity) context;
        mProfessorList = new ArrayList<>();
    }

    /**
     * Appends one row and refreshes every row, not just the new one.
     */
    public void addItem(ProfessorCourseResponse ps, String mInstructorTitle) {
        this.mInstructorTitle = mInstructorTitle;
        mProfessorList.add(ps);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mProfessorList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mProfessorList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // An exception anywhere in the bind is caught and dropped, so the row keeps whatever views
        // were already set.
        try {
            if (holder.itemType == 0) {
                final ProfessorCourseResponse model = mProfessorList.get(position);
                if (model != null) {
                    // Tools builds the full image URL from the model's image field, and Coil loads
                    // it into the poster asynchronously.
                    uri = Uri.parse(Tools.getProfessorImageUrl(model.getProfessorImage()));
                    CoilHelperKt.loadRemoteImage(holder.poster, uri.toString());
                }
                // The name and qualification are joined before HTML parsing, so entities in either
                // part render. For example, name N and qualification Q give the title "N, Q". With
                // only a name, the name is shown alone.
                if (model != null && !StringUtil.stringIsNullOrEmpty(model.getProfessorName()) && !StringUtil.stringIsNullOrEmpty(model.getProfessorQualification())) {
                    Spanned professorNameQual = Html.fromHtml(model.getProfessorName() + ", " + model.getProfessorQualification(), Html.FROM_HTML_MODE_LEGACY);
                    holder.title.setText(professorNameQual);
                } else if (model != null && !StringUtil.stringIsNullOrEmpty(model.getProfessorName())) {
                    Spanned professorNameQual = Html.fromHtml(model.getProfessorName(), Html.FROM_HTML_MODE_LEGACY);
                    holder.title.setText(professorNameQual);
                }
                // The institution is cleared when missing, so a recycled holder does not show the
                // previous professor's value.
                if (model != null && !StringUtil.stringIsNullOrEmpty(model.getProfessorInstitution())) {
                    Spanned professorInstitution = Html.fromHtml(model.getProfessorInstitution(), Html.FROM_HTML_MODE_LEGACY);
                    holder.subtitle.setText(professorInstitution);
                } else {
                    holder.subtitle.setText("");
                }
                if (model != null && !StringUtil.stringIsNullOrEmpty(model.getProfessorQuote())) {
                    // Converting the parsed HTML to a plain String drops any markup spans, so the
                    // offsets below count visible characters only.
                    String professorQuoteTemp = Html.fromHtml(model.getProfessorQuote(), Html.FROM_HTML_MODE_LEGACY).toString();

                    // Span offsets assume the parsed text is the two-character opening "“ ", then
                    // the parsed quote, then a one-character closing mark. The body length comes
                    // from the quote parsed on its own, so HTML tags and entities do not count
                    // toward it. For the quote "Learn" the text is "“ Learn”", length 8, with
                    // spans 0–2, 2–7 and 7–8. The marks are added around the parsed body, so
                    // the offsets always match the text.
                    String professorQuote = "“ " + professorQuoteTemp + "”";

                    // Opening mark, quote body and closing mark are styled separately
                    SpannableString styledProfessorQuote = new SpannableString(professorQuote);
                    // Opening mark (0–2): bold Gothic face, 24 dp because the second
                    // AbsoluteSizeSpan argument marks the size as dip, in the accent color.
                    styledProfessorQuote.setSpan(new FontFaceTypeSpan("sans-serif", FontManager.getTypeface(mContext, R.font.gothic_a1_bold)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledProfessorQuote.setSpan(new AbsoluteSizeSpan(24, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledProfessorQuote.setSpan(new ForegroundColorSpan(Color.parseColor("#0D6FCA")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The quote body runs from 2 to its length plus 2 in italic Zilla Slab at 20
                    // dp, with no color span, so it keeps the TextView's color.
                    styledProfessorQuote.setSpan(new FontFaceTypeSpan("sans-serif", FontManager.getTypeface(mContext, R.font.zilla_slab_light_it)), 2, professorQuoteTemp.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledProfessorQuote.setSpan(new AbsoluteSizeSpan(20, true), 2, professorQuoteTemp.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The closing mark is the single character at body length plus 2 and repeats
                    // the opening mark's face, size and color.
                    styledProfessorQuote.setSpan(new FontFaceTypeSpan("sans-serif", FontManager.getTypeface(mContext, R.font.gothic_a1_bold)), professorQuoteTemp.length() + 2, professorQuoteTemp.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledProfessorQuote.setSpan(new AbsoluteSizeSpan(24, true), professorQuoteTemp.length() + 2, professorQuoteTemp.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledProfessorQuote.setSpan(new ForegroundColorSpan(Color.parseColor("#0D6FCA")), professorQuoteTemp.length() + 2, professorQuoteTemp.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.quote.setText(styledProfessorQuote);
                } else {
                    holder.quote.setText("");
                }
                // The holder may have been left expanded by a previous row, so the details state
                // is reset to collapsed at five lines with the plus icon.
                holder.isDetailsClicked = false;
                holder.description.setMaxLines(5);
                holder.fillDetailsText.setText("Show Full Details");
                holder.fullPlusIcon.setText(mContext.getResources().getString(R.string.fa_plus_solid));
                if (model != null && !StringUtil.stringIsNullOrEmpty(model.getProfessorBiography())) {
                    holder.description.setText(Html.fromHtml(model.getProfessorBiography(), Html.FROM_HTML_MODE_LEGACY));
                    // The parsed biography is copied into a builder with one FadeLineSpan over all
                    // of it, which toggleDescription later removes or adds again.
                    holder.description.setText(new SpannableStringBuilder().append(holder.description.getText(), new FadeLineSpan(4, Color.parseColor("#000F4B")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | Spanned.SPAN_INCLUSIVE_INCLUSIVE));
                    // LinkMovementMethod makes links that came from the biography HTML respond to
                    // taps.
                    holder.description.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.fullDetailsButton.setOnClickListener(v -> toggleDescription(holder, v));
                } else {
                    holder.description.setText("");
                }
                // The lambda captures this bind's model, so the toggle updates that professor's
                // stored visibility.
                holder.selectContainer.setOnClickListener(v -> toggleBiography(holder, model, v));
                holder.alsoByProfessorListView.setOnItemClickListener((parent, view1, pos, id) -> openAlsoByCourse(model, parent, view1, pos, id));
                // Course ids below zero are skipped. For example, [12, -1, 30] yields trays for 12
                // and 30, and ExcludeUtil then filters that list before it is shown.
                if (model != null && model.getProfessorCourses().size() > 0) {
                    alsoByProfList = new ArrayList<>();
                    for (Integer alsoByArray : model.getProfessorCourses()) {
                        if (alsoByArray > -1) {
                            Product alsoByItem = new Product("alsoby");
                            alsoByItem.setCourseID(String.valueOf(alsoByArray));
                            alsoByProfList.add(alsoByItem);
                        }
                    }
                    professorListAdapter = new HomeListAdapter(mContext, ExcludeUtil.excludeAlsoByIfProductExists(alsoByProfList));
                    // The tray shows at most the configured tray limit of courses.
                    professorListAdapter.setLimit(Configuration.getBaseURLS().getTrayLimit());
                    holder.alsoByProfessorListView.setAdapter(professorListAdapter);
                } else {
                    // An empty tray adapter replaces whatever a recycled holder showed for an
                    // earlier professor.
                    holder.alsoByProfessorListView.setAdapter(new HomeListAdapter(mContext, new ArrayList<>()));
                }
                // Restores the stored state without animation, using the same sizes and arrow
                // angles that toggleBiography animates to. The header shows only when the course
                // list is non-empty and holds no -1.
                if (model != null && model.isBiographyVisible()) {
                    holder.descriptionContainer.setVisibility(View.VISIBLE);
                    applyPosterSize(holder, 80, 40);
                    holder.expandImage.setRotation(-180f);
                    holder.subtitle.setVisibility(View.VISIBLE);
                    holder.alsoByProfessorHeader.setVisibility(model.getProfessorCourses().size() > 0 && !(model.getProfessorCourses().contains(-1)) ? View.VISIBLE : View.GONE);
                } else {
                    holder.descriptionContainer.setVisibility(View.GONE);
                    applyPosterSize(holder, 50, 25);
                    holder.expandImage.setRotation(0f);
                    holder.subtitle.setVisibility(View.GONE);
                    holder.alsoByProfessorHeader.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * position indexes the tray's shown list (negative and excluded ids already left out).
     * REORDER_TO_FRONT brings an existing MainActivity forward with the PRODUCTSKU extra instead
     * of stacking another one.
     */
    private void openAlsoByCourse(ProfessorCourseResponse model, AdapterView<?> parent, View view, int position, long id) {
        if (model != null) {
            // position comes from the tray view, so the Product is read from the tray adapter's
            // shown items.
            String productId = ((Product) parent.getItemAtPosition(position)).getCourseID();
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("PRODUCTSKU", productId);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mContext.startActivity(intent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = 0;
        switch (viewType) {
            case 0:
                layout = R.layout.professor_item;
                break;
            default:
                layout = R.layout.item_null_list;
                break;
        }
        View v = LayoutInflater.from(mContext).inflate(layout, parent, false);
        // Keeps a reference to the most recently created holder.
        currentViewHolder = new ViewHolder(v, viewType);
        return currentViewHolder;
    }

    /**
     * Flips between five lines under a fade and the full text. The state is held in
     * holder.isDetailsClicked, which every bind resets to false.
     */
    private void toggleDescription(ViewHolder holder, View view) {
        if (holder.isDetailsClicked) {
            holder.fillDetailsText.setText("Show Full Details");
            holder.description.setMaxLines(5);
            // Collapsing wraps the current text in a new FadeLineSpan, the same way
            // onBindViewHolder does.
            holder.description.setText(new SpannableStringBuilder().append(holder.description.getText(), new FadeLineSpan(4, Color.parseColor("#000F4B")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | Spanned.SPAN_INCLUSIVE_INCLUSIVE));
            holder.fullPlusIcon.setText(mContext.getResources().getString(R.string.fa_plus_solid));
            holder.isDetailsClicked = false;
        } else {
            holder.fillDetailsText.setText("Collapse Details");
            holder.description.setMaxLines(Integer.MAX_VALUE);
            // The text is copied into a SpannableString so the fade spans can be removed from it
            // before it is set back.
            SpannableString wordToSpan = new SpannableString(holder.description.getText());

            // Searches the whole text, so every FadeLineSpan is found, including any added by
            // earlier collapses.
            FadeLineSpan[] spans = wordToSpan.getSpans(0, holder.description.getText().length(), FadeLineSpan.class);

            for (int i = 0; i < spans.length; i++) {
                wordToSpan.removeSpan(spans[i]);
            }
            holder.description.setText(wordToSpan);
            holder.fullPlusIcon.setText(mContext.getResources().getString(R.string.fa_minus_solid));
            holder.isDetailsClicked = true;
        }
    }

    private void toggleBiography(ViewHolder holder, ProfessorCourseResponse model, View view) {
        // The container's current visibility, not the model flag, decides whether this tap expands
        // or collapses. The flag is updated afterwards so the next bind restores the same state.
        if (holder.descriptionContainer.getVisibility() == View.GONE) {
            if (model != null) {
                model.setBiographyVisible(true);
            }
            // Expanding grows the poster from 50 to 80 dp, and a radius of half the side, 40,
            // keeps it round. Tablets and sw400 screens convert it from dp,
            // and others keep the layout's radius.
            applyPosterSize(holder, 80, 40);
            AnimationHelpers.expandView(holder.descriptionContainer);
            // A -1 anywhere in the course list hides the header, even when real course ids are
            // also present.
            if (model != null && model.getProfessorCourses().size() > 0 && !(model.getProfessorCourses().contains(-1))) {
                holder.alsoByProfessorHeader.setVisibility(View.VISIBLE);
                // The model's own title is used only when the adapter title is exactly empty. For
                // example, with an adapter title of "" and a model title of "Professor", the label
                // reads "By This Professor". In every other case the adapter title is used.
                if (model.getProfessorTitle().length() > 1 && !model.getProfessorTitle().isEmpty()) {
                    if (mInstructorTitle != null && mInstructorTitle.length() == 0) {
                        holder.alsoByText.setText("By This " + model.getProfessorTitle());
                    } else {
                        holder.alsoByText.setText("By This " + mInstructorTitle);
                    }

                }

            } else {
                holder.alsoByProfessorHeader.setVisibility(View.GONE);
            }
            holder.subtitle.setVisibility(View.VISIBLE);
            // Turns the arrow from 0 to -180 degrees over 500 ms, the angle that onBindViewHolder
            // sets for expanded rows.
            ObjectAnimator anim = ObjectAnimator.ofFloat(holder.expandImage, "rotation", 0f, -180f);
            anim.setDuration(500);
            anim.start();
        } else {
            if (model != null) {
                model.setBiographyVisible(false);
            }
            applyPosterSize(holder, 50, 25);
            AnimationHelpers.collapseView(holder.descriptionContainer);
            // The reverse turn returns the arrow to 0, the angle used for collapsed rows.
            ObjectAnimator anim = ObjectAnimator.ofFloat(holder.expandImage, "rotation", -180f, 0f);
            anim.setDuration(500);
            anim.start();
            holder.subtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the poster to a square of sizeDp converted to pixels. The CardView radius changes only
     * on tablet or sw400 screens, and requestLayout makes the new sizes take effect.
     */
    private void applyPosterSize(ViewHolder holder, int sizeDp, int radiusDp) {
        holder.poster.getLayoutParams().width = (int) UIUtil.dpToPx(mContext, sizeDp);
        holder.poster.getLayoutParams().height = (int) UIUtil.dpToPx(mContext, sizeDp);
        if (mContext.isTablet() || mContext.isSw400()) {
            holder.circleview.setRadius(UIUtil.dpToPx(mContext, radiusDp));
            holder.circleview.requestLayout();
        }
        holder.poster.requestLayout();
    }

    /**
     * Views are looked up only for type 0. Other types leave every field null, and
     * onBindViewHolder skips those holders.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected int itemType;
        protected View view;
        protected LinearLayout selectContainer;
        protected TextView title;
        protected TextView subtitle;
        protected ImageView poster;
        protected CardView circleview;
        protected TextView description;
        protected TextView quote;
        protected RelativeLayout alsoByProfessorHeader;
        private TextView alsoByText;
        protected HorizontalView alsoByProfessorListView;
        protected ImageView expandImage;
        protected LinearLayout descriptionContainer;
        private LinearLayout fullDetailsButton;
        private TextView fillDetailsText;
        private TextView fullPlusIcon;
        /**
         * True while the full biography is shown without the fade.
         */
        private boolean isDetailsClicked = false;

        public ViewHolder(View v, int itemType) {
            super(v);
            this.itemType = itemType;

            switch (itemType) {
                case 0:
                    this.view = v;
                    selectContainer = (LinearLayout) view.findViewById(R.id.item_select_container);
                    title = (TextView) view.findViewById(R.id.title);
                    subtitle = (TextView) view.findViewById(R.id.subtitle);
                    poster = (ImageView) view.findViewById(R.id.poster);
                    circleview = (CardView) view.findViewById(R.id.circleview);
                    description = (TextView) view.findViewById(R.id.description_text);
                    quote = (TextView) view.findViewById(R.id.professor_quote);
                    alsoByProfessorHeader = (RelativeLayout) view.findViewById(R.id.also_by_professor_header);
                    alsoByText = (TextView) view.findViewById(R.id.also_by_text);
                    alsoByProfessorListView = (HorizontalView) view.findViewById(R.id.also_by_professor);
                    expandImage = (ImageView) view.findViewById(R.id.expand_icon);
                    descriptionContainer = (LinearLayout) view.findViewById(R.id.description_container);
                    fullDetailsButton = (LinearLayout) view.findViewById(R.id.full_details_layout);
                    fillDetailsText = (TextView) view.findViewById(R.id.show_full_details);
                    fullPlusIcon = (TextView) view.findViewById(R.id.full_plus_icon);
                    break;
            }
        }
    }

}
