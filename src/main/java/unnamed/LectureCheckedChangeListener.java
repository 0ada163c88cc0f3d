/*
 * Check-change listener for a lecture row. It forwards every toggle to a static handler on
 * LecturesListAdapter, together with the row's radio button, check box, title view and font
 * button. The mode picks the handler, so one class serves both the audio and the video toggles of
 * a row.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton;

public final class LectureCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		
	    public final int mode;
	    public final LecturesListAdapter adapter;
	    public final RadioButton radioButton;
	    public final CheckBox checkBox;
	    public final TextView titleView;
	    public final FontFaceButton fontButton;
	    
	    public LectureCheckedChangeListener(LecturesListAdapter lecturesListAdapter, RadioButton radioButton, CheckBox checkBox, TextView textView, FontFaceButton fontFaceButton, int mode) {
	    	this.mode = mode;
	    	this.adapter = lecturesListAdapter;
	    	this.radioButton = radioButton;
	    	this.checkBox = checkBox;
	    	this.titleView = textView;
	    	this.fontButton = fontFaceButton;
	    }
	    
	    @Override
	    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        // Mode 0 goes to onAudioCheckedChanged and any other mode goes to
	        // onVideoCheckedChanged. The toggled view and its new state follow the captured views
	        // unchanged.
	        switch (mode) {
	            case 0:
	                LecturesListAdapter.onAudioCheckedChanged(adapter, radioButton, checkBox, titleView, fontButton, buttonView, isChecked);
	                return;
	            default:
	                LecturesListAdapter.onVideoCheckedChanged(adapter, radioButton, checkBox, titleView, fontButton, buttonView, isChecked);
	                return;
	        }
	    }
	}
