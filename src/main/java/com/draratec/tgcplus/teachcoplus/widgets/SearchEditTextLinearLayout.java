/*
 * A search box made of one inflated layout that holds an autocomplete field, a results label and a
 * clear button. It reports to one optional ISearchBoxEvents listener. Each text change toggles the
 * clear button. A changed value of three or more characters starts a search, and an empty field
 * sends a clear event. mLastSearchValue is kept across changes so that an unchanged value is never
 * searched twice. Touching the field turns its focus and cursor back on.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.interfaces.ISearchBoxEvents;

public class SearchEditTextLinearLayout extends LinearLayout {
    private AutoCompleteTextView mEditText;
    private TextView mResultsText;
    private ImageView mButtonClear;
    private LayoutInflater mInflater;
    /**
     * Text last seen by the watcher; it is compared before each search and updated only when the
     * value differs.
     */
    private String mLastSearchValue = "";
    private ISearchBoxEvents mSearchBoxListener;

    public SearchEditTextLinearLayout(Context context) {
        super(context);
        initViews();
    }

    public SearchEditTextLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageView getButtonClear() {
        return mButtonClear;
    }

    public AutoCompleteTextView getEditText() {
        return mEditText;
    }

    public TextView getResultsText() {
        return mResultsText;
    }

    public void initViews() {
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout makes the inflated views its children, so the findViewById
        // calls below find them on this view.
        mInflater.inflate(R.layout.search_edit_text_layout, this, true);

        mEditText = findViewById(R.id.search_edit_text);

        mEditText.setOnTouchListener((v, event) -> {
            setEditTextFocus(mEditText, true);
            // Returning false leaves the touch to the field's own handling, so cursor placement
            // and the keyboard still work.
            return false;
        });

        mResultsText = findViewById(R.id.search_results_text);
        mButtonClear = findViewById(R.id.search_button_clear);

        mEditText.addTextChangedListener(new SearchTextWatcher());

        mButtonClear.setOnClickListener(new ClearSearchListener());
    }

    /**
     * Method that enables cursor and keyboard, when invoked.
     *
     * @param editText is an alphanumeric text box reference
     * @param isFocus  is boolean value for hiding or showing keyboard
     */
    public void setEditTextFocus(EditText editText, boolean isFocus) {
        // Cursor, focusability and touch-focus are switched together, so a false call leaves the
        // field unable to take focus until a true call.
        editText.setCursorVisible(isFocus);
        editText.setFocusable(isFocus);
        editText.setFocusableInTouchMode(isFocus);
        if (isFocus) {
            editText.requestFocus();
        } else {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the field's window token, so the field must be
            // attached to a window for this to have effect.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setSearchBoxListener(ISearchBoxEvents listener) {
        mSearchBoxListener = listener;
    }

    public class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The whole update is skipped while the view inserts a chosen suggestion.
            if (!mEditText.isPerformingCompletion()) {
                if (s.length() > 0) {
                    mButtonClear.setVisibility(VISIBLE);
                } else {
                    if (mSearchBoxListener != null) {
                        mSearchBoxListener.onClearSearchEvent();
                    }
                    // INVISIBLE rather than GONE keeps the button's space, so the field does not
                    // shift when it hides.
                    mButtonClear.setVisibility(INVISIBLE);
                }

                // Skip the search when the text equals the last searched value.
                String tempStr = s.toString();
                if (tempStr.equals(mLastSearchValue)) {
                    return;
                }
                mLastSearchValue = tempStr;

                // Searching needs at least three characters, so "ab" only updates state while
                // "abc" calls onSearchStarts.
                if (mSearchBoxListener != null && s.length() >= 3) {
                    mSearchBoxListener.onSearchStarts(s.toString());
                }
            }
        }
    }

    public class ClearSearchListener implements OnClickListener {
        public void onClick(View v) {
            // Setting empty text also runs the watcher's empty-text branch before the listener is
            // called here.
            mEditText.setText("");
            if (mSearchBoxListener != null) {
                mSearchBoxListener.onClearSearchEvent();
            }
        }
    }
}
