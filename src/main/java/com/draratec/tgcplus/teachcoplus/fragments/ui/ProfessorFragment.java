/*
 * Shows the instructor details for the current course: photo, name, a styled quote, institution,
 * alma mater, a collapsible biography and a horizontal tray of the professor's other courses. A
 * sticky PopulateCourseDetails bus event supplies the course, and the fragment then requests each
 * professor product ID through the activity's data fragment. updateCourseProfessor and
 * clearUpdateCourseProfessor each advance index and request the next ID until the list is done, so
 * the requests go one at a time in list order. The first accepted professor is shown at once, and
 * previous/next buttons page through the others via bioIndex. Bus registration follows
 * onStart/onStop, and the views are inflated once and reused.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.HomeListAdapter;
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelperKt;
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil;
import com.draratec.tgcplus.teachcoplus.utils.FontManager;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.draratec.tgcplus.teachcoplus.widgets.FadeLineSpan;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTypeSpan;
import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView;
import com.dorririx.greatcoursesplus.models.Course;
import com.dorririx.greatcoursesplus.models.Product;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import draratec.com.framework.configs.Configuration;
import draratec.com.framework.models.response.ProfessorCourseResponse;
import draratec.com.framework.utils.StringUtil;

import androidx.navigation.NavController;
import org.greenrobot.eventbus.Subscribe;

public class ProfessorFragment extends BaseFragment
{
    /**
     * Course from the latest PopulateCourseDetails event. Its professor product IDs drive the
     * fetch sequence and its instructor title labels the also-by header. It stays null until that
     * event arrives, and the professor callbacks and showProfessorBio dereference it.
     */
    private Course courseDetailsResponse;


    private TextView mTitle;
    private TextView mProfessorQuote;
    private TextView mInstitution;
    private TextView mInstitutionLabel;
    private TextView mAlmaMater;
    private TextView mAlmaMaterLabel;
    private TextView mAboutProfessor;
    private TextView mDescriptionText;
    private TextView fillDetailsText;
    private TextView fullPlusIcon;
    private RelativeLayout alsoByProfessorHeader;
    private TextView alsoByText;
    private HorizontalView alsoByProfessorListView;

    /**
     * Professors accepted so far, in the order their responses arrived. Entries are only added,
     * never removed, and bioIndex indexes into this list.
     */
    private ArrayList<ProfessorCourseResponse> professorItemList;
    /**
     * Also-by products for the bio on screen, rebuilt by each showProfessorBio. The tray adapter
     * and the click handler both pass it through ExcludeUtil.excludeAlsoByIfProductExists, and
     * click positions are looked up in that filtered list.
     */
    private ArrayList<Product> alsoByProfList;

    private ImageView mProfessorImage;
    /**
     * Cached root view, so that onCreateView inflates and binds only once per fragment instance.
     */
    private View mRootView;

    private LinearLayout fullDetailsButton;

    private NestedScrollView mScrollNest;

    /**
     * Position in the course's professor product ID list of the next professor to request. It
     * starts at 0 and is only ever incremented, once per answered request.
     */
    private int index = 0;
    /**
     * Position in professorItemList of the bio on screen. The previous/next handlers keep it
     * between 0 and size - 1.
     */
    private int bioIndex = 0;

    /* MULTIPLE PROFESSORS BIOS */
    private LinearLayout multiBioControls;
    private TextView mBioCountText;
    private Button mNextBioButton;
    private Button mPreviousBioButton;
    private static final String TAG = "ProfessorFragment";

    /**
     * Maps a destination label, compared without case, to the action that leads from that
     * destination to the course screen. For example, "subjectfragment" gives
     * action_subjectFragment_to_courseFragment. Unknown labels give 0, and handleAlsoByItemClick
     * treats 0 as no navigation.
     */
    private int getAction(String fragSource) {
        int outValue = 0;
        if (fragSource.equalsIgnoreCase("SubjectFragment")) {
            outValue = R.id.action_subjectFragment_to_courseFragment;
        } else if (fragSource.equalsIgnoreCase("SubjectChildFragment")) {
            outValue = R.id.action_subjectChildFragment_to_courseFragment;
        } else if (fragSource.equalsIgnoreCase("SubjectSubChildFragment")) {
            outValue = R.id.action_subjectSubChildFragment_to_courseFragment;
        } else if (fragSource.equalsIgnoreCase("FormatsFragment")) {
            outValue = R.id.action_formatsFragment_to_courseFragment;
        } else if (fragSource.equalsIgnoreCase("CollectionsFragment")) {
            outValue = R.id.action_collectionsFragment_to_courseFragment;
        } else if (fragSource.equalsIgnoreCase("CollectionsChildFragment")) {
            outValue = R.id.action_collectionsChildFragment_to_courseFragment;
        } else if (fragSource.equalsIgnoreCase("CollectionsSubChildFragment")) {
            outValue = R.id.action_collectionsSubChildFragment_to_courseFragment;
        }

        return outValue;
    }


    /**
     * True while the biography is expanded. showProfessorBio resets it to false each time it shows
     * a biography, so every new bio starts collapsed.
     */
    boolean isDetailsClicked = false;
    private void toggleFullDetails(View v) {
        if (isDetailsClicked) {
            fillDetailsText.setText("Show Full Details");
            mDescriptionText.setMaxLines(5);
            // Collapsing wraps the current text in a new FadeLineSpan with the same arguments that
            // showProfessorBio uses, pairing it with the five-line limit.
            mDescriptionText.setText(new SpannableStringBuilder().append(mDescriptionText.getText(), new FadeLineSpan(4, Color.parseColor("#22313C")), 51));
            fullPlusIcon.setText(getResources().getString(R.string.fa_plus_solid));
            isDetailsClicked = false;
        } else {
            fillDetailsText.setText("Collapse Details");
            mDescriptionText.setMaxLines(Integer.MAX_VALUE);
            // Expanding copies the text and strips every FadeLineSpan from the copy before setting
            // it back, so the full text shows without the fade while spans of other types stay.
            SpannableString ss = new SpannableString(mDescriptionText.getText());
            FadeLineSpan[] spans = ss.getSpans(0, mDescriptionText.getText().length(), FadeLineSpan.class);
            for (int i = 0; i < spans.length; i++) {
                ss.removeSpan(spans[i]);
            }
            mDescriptionText.setText(ss);
            fullPlusIcon.setText(getResources().getString(R.string.fa_minus_solid));
            isDetailsClicked = true;
        }
    }

    private void handleAlsoByItemClick(AdapterView<?> parent, final View view, int position, long id) {
        NavController navController = ((MainActivity)getBaseActivity()).getNavController();
        // The position is looked up in the filtered list, the same filter the adapter was built
        // from. The ID is parsed to int and turned back into a string for the arguments, so a
        // non-numeric course ID throws NumberFormatException here.
        int cIDSelected = Integer.parseInt(ExcludeUtil.excludeAlsoByIfProductExists(alsoByProfList).get(position).getCourseID());

        // In-app navigation is used when the activity's action text is non-empty and
        // catSearchVisible is false. Otherwise the course is opened through an intent to
        // MainActivity.
        if (((MainActivity) getBaseActivity()).mActionText.getText().toString().length() != 0 && !((MainActivity) getBaseActivity()).catSearchVisible) {
            // The pop comes first so that the destination label read next is the screen below this
            // one, and getAction picks the action from that label.
            navController.popBackStack();
            int r = getAction(navController.getCurrentDestination().getLabel().toString());
            // Only a known source label navigates. For 0, nothing happens after the pop.
            if (r != 0) {
                Bundle args = new Bundle();
                args.putString("nav", ((MainActivity) getBaseActivity()).mActionText.getText().toString());
                args.putString("productSKU", String.valueOf(cIDSelected));
                args.putString("tag", "CATCOURSE");
                APIHelpers.Watch.safeNavigate(navController, navController.getCurrentDestination().getId(), r, args);
                ((MainActivity) getBaseActivity()).catCourseVisible = true;
            }
        } else {
            Intent intent = new Intent(getBaseActivity(), MainActivity.class);
            intent.putExtra("PRODUCTSKU", String.valueOf(cIDSelected));
            // REORDER_TO_FRONT brings an existing MainActivity in the task to the front instead of
            // stacking a new one. The SKU travels as the PRODUCTSKU extra.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            getBaseActivity().startActivity(intent);
        }
    }

    /**
     * Steps back one bio and does nothing at the first. Stepping back always makes next possible
     * again, so next is re-enabled with its active chevron. Reaching index 0 disables previous
     * with the dimmed colour and the inactive chevron. Example with 3 bios at index 2: previous
     * gives index 1 and "2 of 3"; pressing it again gives index 0, "1 of 3" and a disabled
     * previous button.
     */
    private void showPreviousBio(View v){
        if(bioIndex > 0) {
            bioIndex--;
            showProfessorBio(professorItemList.get(bioIndex));
            mNextBioButton.setEnabled(true);
            mNextBioButton.setTextColor(getBaseActivity().getResources().getColor(R.color.white, null));
            mNextBioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_next, 0);
            if (bioIndex == 0) {
                mBioCountText.setText("1 of " + professorItemList.size());
                mPreviousBioButton.setEnabled(false);
                mPreviousBioButton.setTextColor(getBaseActivity().getResources().getColor(R.color.white_50, null));
                mPreviousBioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chevron_back_inactive, 0, 0, 0);
            } else {
                mBioCountText.setText((bioIndex + 1) + " of " + professorItemList.size());
            }
        }
    }
    /**
     * Mirror of showPreviousBio: it does nothing at the last bio and re-enables previous on every
     * step. Example with 3 bios at index 1: next gives index 2 and "3 of 3", and because 2 + 1
     * equals 3 the next button is disabled and dimmed.
     */
    private void showNextBio(View v){
        if(bioIndex < professorItemList.size() - 1) {
            bioIndex++;
            showProfessorBio(professorItemList.get(bioIndex));
            mPreviousBioButton.setEnabled(true);
            mPreviousBioButton.setTextColor(getBaseActivity().getResources().getColor(R.color.white, null));
            mPreviousBioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chevron_back, 0, 0, 0);
            mBioCountText.setText((bioIndex + 1) + " of " + professorItemList.size());

            if(bioIndex + 1 == professorItemList.size()) {
                mNextBioButton.setEnabled(false);
                mNextBioButton.setTextColor(getBaseActivity().getResources().getColor(R.color.white_50, null));
                mNextBioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_next_inactive, 0);
            }
        }
    }

    /**
     * Builds the fragment with an empty arguments bundle. Nothing in this class reads its
     * arguments.
     */
    public static ProfessorFragment newInstance()
    {
        Bundle args = new Bundle();

        ProfessorFragment professorFragment = new ProfessorFragment();
        professorFragment.setArguments(args);
        return professorFragment;
    }

    /**
     * Fills every bio view from one professor response and rebuilds the also-by tray. A section
     * with an empty value is cleared and hidden together with its label, so nothing from a
     * previously shown professor remains there. The title is the exception: it keeps its old text
     * when the name is empty.
     */
    private void showProfessorBio(ProfessorCourseResponse professorBioResponse){
        // The image URL comes from Tools.getProfessorImageUrl, and the no_image drawable is passed
        // for both drawable arguments of the loader.
        Uri imageUri = Uri.parse(Tools.getProfessorImageUrl(professorBioResponse.getProfessorImage()));
        if (imageUri != null)
            CoilHelperKt.loadRemoteImage(mProfessorImage, imageUri.toString(), R.drawable.no_image,R.drawable.no_image,false);
        Spanned html;
        // The title becomes "name, qualification" when both are present and only the name when the
        // qualification is empty. Both are parsed as HTML.
        if (!StringUtil.stringIsNullOrEmpty(professorBioResponse.getProfessorName()) && !StringUtil.stringIsNullOrEmpty(professorBioResponse.getProfessorQualification()) ) {
            html = Html.fromHtml( professorBioResponse.getProfessorName() + ", " + professorBioResponse.getProfessorQualification(), 0);
            mTitle.setText(html);
        } else if (!StringUtil.stringIsNullOrEmpty(professorBioResponse.getProfessorName())){
            html = Html.fromHtml(professorBioResponse.getProfessorName(), 0);
            mTitle.setText(html);
        }

        if (!StringUtil.stringIsNullOrEmpty(professorBioResponse.getProfessorQuote())) {
            // The quote HTML is flattened to plain text, dropping its markup, because the spans
            // below are computed from character offsets in that plain string.
            String str = Html.fromHtml(professorBioResponse.getProfessorQuote(), 0).toString();
            // The parsed text is wrapped as opening mark, space, text, closing mark, so the spans
            // below index into str2 using the length of the text in str. For a quote "Hi": str
            // is "Hi" (2), str2 is "“ Hi”" (5), the marks cover 0-2, the text covers 2-4 and the
            // closing mark covers 4-5.
            String str2 = "“ " + str + "”";

            SpannableString spannable = new SpannableString(str2);

            // The opening mark and space get the bold font, a 24 dip size (the true flag means
            // dip) and the accent colour.
            spannable.setSpan(new FontFaceTypeSpan("sans-serif",
                            FontManager.getTypeface(getBaseActivity(), R.font.gothic_a1_bold)), 0, 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new AbsoluteSizeSpan(24 , true), 0 , 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F5CF2E")), 0, 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The body of the quote runs from just after the opening mark and space to the closing
            // mark. Its end is str.length() + 2.
            spannable.setSpan(new FontFaceTypeSpan("sans-serif",
                            FontManager.getTypeface(getBaseActivity(), R.font.zilla_slab_light_it)), 2,
                    str.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new AbsoluteSizeSpan(20 , true), 2, str.length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size

            // The closing mark gets the same bold font, size and accent colour as the opening
            // mark, over the single character after the body.
            spannable.setSpan(new FontFaceTypeSpan("sans-serif",
                            FontManager.getTypeface(getBaseActivity(), R.font.gothic_a1_bold)), str.length() + 2,
                    str.length() +3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new AbsoluteSizeSpan(24 , true), str.length() + 2 , str.length() + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set size

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F5CF2E")), str.length() + 2, str.length() + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mProfessorQuote.setText(spannable);
            mProfessorQuote.setVisibility(View.VISIBLE);
        } else {
            mProfessorQuote.setText("");
            mProfessorQuote.setVisibility(View.GONE);
        }

        // Institution and alma mater are each shown with their label only when non-empty.
        // Otherwise both the value and the label are hidden.
        if (!StringUtil.stringIsNullOrEmpty(professorBioResponse.getProfessorInstitution())) {
            html = Html.fromHtml(professorBioResponse.getProfessorInstitution(), 0);
            mInstitution.setText(html);
            mInstitution.setVisibility(View.VISIBLE);
            mInstitutionLabel.setVisibility(View.VISIBLE);
        } else {
            mInstitution.setText("");
            mInstitution.setVisibility(View.GONE);
            mInstitutionLabel.setVisibility(View.GONE);
        }

        if (!StringUtil.stringIsNullOrEmpty(professorBioResponse.getProfessorAlmamater())){
            html = Html.fromHtml(professorBioResponse.getProfessorAlmamater(), 0);
            mAlmaMater.setText(html);
            mAlmaMater.setVisibility(View.VISIBLE);
            mAlmaMaterLabel.setVisibility(View.VISIBLE);
        } else {
            mAlmaMater.setText("");
            mAlmaMater.setVisibility(View.GONE);
            mAlmaMaterLabel.setVisibility(View.GONE);
        }

        // The About heading is set when both name and qualification are present, or when a
        // biography exists. Both paths set the same text.
        if (!StringUtil.stringIsNullOrEmpty(professorBioResponse.getProfessorName()) &&
                !StringUtil.stringIsNullOrEmpty(professorBioResponse.getProfessorQualification())) {
            html = Html.fromHtml("About", 0);
            mAboutProfessor.setText(html);
        }

        if (!StringUtil.stringIsNullOrEmpty(professorBioResponse.getProfessorBiography())) {
            if (StringUtil.stringIsNullOrEmpty(professorBioResponse.getProfessorName()) || StringUtil.stringIsNullOrEmpty(professorBioResponse.getProfessorQualification())) {
                html = Html.fromHtml("About");
                mAboutProfessor.setText(html);
            }

            mDescriptionText.setText(Html.fromHtml(professorBioResponse.getProfessorBiography(), 0));

            // The parsed biography is wrapped in a FadeLineSpan and limited to five lines, and the
            // toggle is reset to its collapsed label and plus icon. This matches the collapse
            // branch of toggleFullDetails.
            mDescriptionText.setText(new SpannableStringBuilder().append(mDescriptionText.getText(), new FadeLineSpan(4, Color.parseColor("#22313C")), 51));
            mDescriptionText.setMaxLines(5);
            fillDetailsText.setText("Show Full Details");
            fullPlusIcon.setText(getResources().getString(R.string.fa_plus_solid));
            isDetailsClicked = false;
            // LinkMovementMethod makes links in the biography HTML respond to taps.
            mDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
            mDescriptionText.setVisibility(View.VISIBLE);

        } else {
            mDescriptionText.setText("");
            mDescriptionText.setVisibility(View.GONE);
        }

        // The header shows only for a non-empty course list with no -1 entry, while the loop below
        // merely skips negative IDs. A list containing -1 can therefore fill the tray with its
        // other courses while the header stays hidden.
        if (professorBioResponse.getProfessorCourses().size() > 0 && !professorBioResponse.getProfessorCourses().contains(-1)) {      // Handle -1 course IDs!
            alsoByProfessorHeader.setVisibility(View.VISIBLE);
            // The course's instructor title wins. Otherwise the professor's title is used when it
            // is longer than one character. If neither applies, alsoByText keeps its previous
            // text.
            if (courseDetailsResponse.getInstructorTitle() != null && courseDetailsResponse.getInstructorTitle().length() > 0) {
                alsoByText.setText("By This " + courseDetailsResponse.getInstructorTitle());
            } else if (professorBioResponse.getProfessorTitle().length() > 1 && !professorBioResponse.getProfessorTitle().isEmpty()) {
                alsoByText.setText("By This " + professorBioResponse.getProfessorTitle());
            }
        } else {
            alsoByProfessorHeader.setVisibility(View.GONE);
        }

        // The list is rebuilt from the course IDs, keeping only values above -1, and a fresh
        // adapter is installed over its filtered form.
        if (professorBioResponse.getProfessorCourses().size() > 0) {
            alsoByProfList.clear();

            for (Integer course : professorBioResponse.getProfessorCourses()) {
                if (course > -1) {
                    // Each tray item is a Product built with "alsoby" and carrying only the course
                    // ID.
                    Product alsoByProf = new Product("alsoby");
                    alsoByProf.setCourseID(String.valueOf(course));
                    alsoByProfList.add(alsoByProf);
                }
            }

            HomeListAdapter alsoByProfAdapter = new HomeListAdapter(getBaseActivity(), ExcludeUtil.excludeAlsoByIfProductExists(alsoByProfList));
            // The adapter is capped at the tray limit from the base URL configuration.
            alsoByProfAdapter.setLimit(Configuration.getBaseURLS().getTrayLimit());
            alsoByProfessorListView.setAdapter(alsoByProfAdapter);

            // The listener is replaced on every bio so that clicks resolve against the current
            // alsoByProfList.
            alsoByProfessorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    handleAlsoByItemClick(a, v, position, id);
                }
            });
        } else {
            // An empty course list still installs an adapter over the cleared list, so the
            // previous professor's tray is replaced.
            alsoByProfList.clear();
            alsoByProfessorListView.setAdapter(new HomeListAdapter(getBaseActivity(), ExcludeUtil.excludeAlsoByIfProductExists(alsoByProfList)));
        }

    }

    /**
     * Enables paging only when more than one professor was collected; with one or none the
     * controls are left untouched. The first bio is already on screen from updateCourseProfessor,
     * so the counter starts at "1 of N" with previous disabled. The next button's state is not
     * changed here.
     */
    private void showProfessors() {

        if(professorItemList.size() > 1) {
            multiBioControls.setVisibility(View.VISIBLE);
            mBioCountText.setVisibility(View.VISIBLE);
            mBioCountText.setText("1 of " + professorItemList.size());
            mPreviousBioButton.setEnabled(false); // disable previous button for the first bio item
            mPreviousBioButton.setTextColor(getBaseActivity().getResources().getColor(R.color.white_50, null));
            mPreviousBioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chevron_back_inactive, 0, 0, 0);
            mPreviousBioButton.setOnClickListener(v -> showPreviousBio(v));
            mNextBioButton.setOnClickListener(v -> showNextBio(v));
        }
    }


    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_professor;
    }

    /**
     * The root view is inflated and its views bound only on the first call, and later calls return
     * the same view. The listeners, professorItemList and alsoByProfList are therefore set once
     * per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_professor, container, false);

            mScrollNest = mRootView.findViewById(R.id.scroll_nest);
            // A new view opens scrolled to the top.
            mScrollNest.scrollTo(0, 0);
            mProfessorImage = (ImageView) mRootView.findViewById(R.id.professor_image);
            mTitle = mRootView.findViewById(R.id.title);
            mProfessorQuote = mRootView.findViewById(R.id.professor_quote);
            mInstitution = (TextView) mRootView.findViewById(R.id.institution);
            mAlmaMater = (TextView) mRootView.findViewById(R.id.alma_mater);
            mAlmaMaterLabel = (TextView) mRootView.findViewById(R.id.alma_mater_label);
            mInstitutionLabel = (TextView) mRootView.findViewById(R.id.institution_label);
            mAboutProfessor = (TextView) mRootView.findViewById(R.id.about_professor);
            mDescriptionText = (TextView) mRootView.findViewById(R.id.description_text);
            alsoByProfList = new ArrayList<>();
            alsoByProfessorHeader = (RelativeLayout) mRootView.findViewById(R.id.also_by_professor_header);
            alsoByText = mRootView.findViewById(R.id.also_by_text);
            alsoByProfessorListView = (HorizontalView) mRootView.findViewById(R.id.also_by_professor);

            multiBioControls = (LinearLayout) mRootView.findViewById(R.id.multibio_controls);
            mBioCountText = (TextView) mRootView.findViewById(R.id.bio_count);
            mNextBioButton = (Button) mRootView.findViewById(R.id.next_bio);
            mPreviousBioButton = (Button) mRootView.findViewById(R.id.previous_bio);

            fullDetailsButton = (LinearLayout) mRootView.findViewById(R.id.full_details_layout);
            fillDetailsText = (TextView) mRootView.findViewById(R.id.show_full_details);
            fullPlusIcon = (TextView ) mRootView.findViewById(R.id.full_plus_icon);

            fullDetailsButton.setOnClickListener(v -> toggleFullDetails(v));

            // professorItemList is created here, so it stays null until onCreateView has run once,
            // and updateCourseProfessor relies on it existing.
            professorItemList = new ArrayList<>();
        }

        return mRootView;
    }

    /**
     * The isRegistered check avoids a second registration, which EventBus rejects with an
     * exception. Because getCourseOverview is a sticky subscriber, registering here delivers a
     * PopulateCourseDetails posted earlier unless it was removed.
     */
    @Override
    public void onStart() {
        super.onStart();

        if(!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }


    /**
     * No bus events reach this fragment between onStop and the next onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        GlobalBus.getBus().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the network is offline, a sticky UpdateOfflinePage event is posted for whichever
        // subscriber handles it.
        if (!NetworkStateUtil.isNetworkOnline()) {
            GlobalBus.getBus().postSticky(new BusEvents.UpdateOfflinePage());
        }
    }

    /**
     * Delivered on the main thread, which the view updates need. The course is stored both on the
     * activity and in courseDetailsResponse. With no professor product IDs, the loading view and
     * the whole scroll view are hidden. Otherwise the fetch chain starts at the current index.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getCourseOverview(BusEvents.PopulateCourseDetails async) {
        BusEvents.PopulateCourseDetails event = GlobalBus.getBus().getStickyEvent(BusEvents.PopulateCourseDetails.class);
        ((MainActivity) getBaseActivity()).setCurrentCourse(async.getCourseDetailsResponse());
        this.courseDetailsResponse = async.getCourseDetailsResponse();

        if (courseDetailsResponse.getProfessorProductIDs() == null ||
                courseDetailsResponse.getProfessorProductIDs().size()  <= 0) {
            ((MainActivity) getBaseActivity()).showHideLoadingView("Loading...", false);
            mScrollNest.setVisibility(View.GONE);
        } else {
            try {
                // If index is already past the end of the list, get throws, the exception is only
                // printed and no request starts.
                requestProfessor(false, courseDetailsResponse.getProfessorProductIDs().get(index).getProfessorProductID());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        // The sticky event is removed after handling, so a later registration in onStart does not
        // replay it.
        if (event != null) {
            GlobalBus.getBus().removeStickyEvent(event);
        }
    }

    /**
     * Accepts one fetched professor: it appends the professor, shows it at once if it is the
     * first, then advances index. Example with 2 IDs: the first response gives size 1, is shown,
     * sets index to 1 and requests ID 1. The second gives size 2 and index 2, and since 2 >= 2 the
     * loading view is hidden and showProfessors enables paging.
     */
    public void updateCourseProfessor(ProfessorCourseResponse response) {
        professorItemList.add(response);

        if (professorItemList.size() == 1) {
            showProfessorBio(professorItemList.get(0));
        }

        index++;

        if (index >= courseDetailsResponse.getProfessorProductIDs().size()) {
            ((MainActivity) getBaseActivity()).showHideLoadingView("Loading...", false);
            showProfessors();
        } else {
            try {
                requestProfessor(false, courseDetailsResponse.getProfessorProductIDs().get(index).getProfessorProductID());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Advances past a professor without adding anything to the list. When that was the last ID,
     * the scroll view is hidden if no professor was collected at all; otherwise paging is set up
     * for the ones that were.
     */
    public void clearUpdateCourseProfessor(ProfessorCourseResponse response) {
        index++;

        if (index >= courseDetailsResponse.getProfessorProductIDs().size()) {
            ((MainActivity) getBaseActivity()).showHideLoadingView("Loading...", false);
            if (professorItemList.size()  == 0) {
                mScrollNest.setVisibility(View.GONE);
            } else {
                showProfessors();
            }
        } else {
            try {
                requestProfessor(false, courseDetailsResponse.getProfessorProductIDs().get(index).getProfessorProductID());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes this fragment, the refresh flag and the professor product ID to the activity's data
     * fragment. Every call in this class passes refresh as false.
     */
    public void requestProfessor(boolean refresh, String professor) {
        ((MainActivity)getBaseActivity()).getDataFragment().getProfessor(this, refresh, professor);
    }

}
