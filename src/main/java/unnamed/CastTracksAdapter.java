/*
 * List adapter showing Cast media tracks as rows of a label and a radio button, with a single
 * choice held in selectedIndex. getView reuses rows through a TrackViewHolder kept in the row's
 * tag, stores the row position in the radio button's tag and registers the adapter as the row's
 * click listener; onClick reads that position back, makes it the selection and calls
 * notifyDataSetChanged so each visible row redraws its checked state.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.cast.MediaTrack;
import com.dorririx.greatcoursesplus.R;

import java.util.ArrayList;
import java.util.Locale;

public final class CastTracksAdapter extends ArrayAdapter<MediaTrack> implements View.OnClickListener {

    public final Context context;
    public int selectedIndex;

    public CastTracksAdapter(FragmentActivity activity, ArrayList<MediaTrack> objects, int selectedIndex) {
        // A null track list becomes an empty one, so the adapter can be created with no tracks.
        super(activity, R.layout.cast_tracks_chooser_dialog_row_layout, objects == null ? new ArrayList<>() : objects);
        this.context = activity;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder mainViewholder;
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Checks.checkNotNull(inflater);
            convertView = inflater.inflate(R.layout.cast_tracks_chooser_dialog_row_layout, parent, false);
            final TextView textView = convertView.findViewById(R.id.text);
            final RadioButton radioButton = convertView.findViewById(R.id.radio);
            mainViewholder = new TrackViewHolder(this, textView, radioButton);
            convertView.setTag(mainViewholder);
        } else {
            mainViewholder = (TrackViewHolder) convertView.getTag();
            Checks.checkNotNull(mainViewholder);
        }

        final RadioButton radioButton = mainViewholder.radioButton;
        // Rows are recycled, so the position tag is refreshed on every bind for onClick to read.
        radioButton.setTag(position);
        radioButton.setChecked(this.selectedIndex == position);
        convertView.setOnClickListener(this);

        MediaTrack track = this.getItem(position);
        Checks.checkNotNull(track);
        String name = track.getName();
        String language = track.getLanguage();

        final Locale locale = TextUtils.isEmpty(language) ? null : Locale.forLanguageTag(language);
        // The label falls back in order: closed-captions text for subtype 2, the language's
        // display name, then a numbered default.
        if(TextUtils.isEmpty(name)) {
            // Subtype 2 marks closed captions.
            if(track.getSubtype() == 2) {
                name = this.context.getString(R.string.cast_tracks_chooser_dialog_closed_captions);
            } else if(locale != null) {
                // The language name comes out in the device's default locale, so a tag of "fr"
                // shows "French" on an English device; an empty result falls back to the numbered
                // name.
                name = locale.getDisplayLanguage();
                if(TextUtils.isEmpty(name))
                    name = context.getString(R.string.cast_tracks_chooser_dialog_default_track_name, position + 1);
            } else {
                // position + 1 numbers tracks from 1, so row 0 is shown as track 1.
                name = context.getString(R.string.cast_tracks_chooser_dialog_default_track_name, position + 1);
            }
        }
        mainViewholder.textView.setText(name);
        return convertView;
    }

    @Override
    public final void onClick(View view) {
        TrackViewHolder holder = (TrackViewHolder) view.getTag();
        Checks.checkNotNull(holder);
        Object tag = holder.radioButton.getTag();
        Checks.checkNotNull(tag);
        this.selectedIndex = (Integer) tag;
        this.notifyDataSetChanged();
    }
}
