/*
 * Hosts the playback settings screen, a set of rows for playback speed, skip-back time, skip-ahead
 * time, auto-play and the sleep timer, each labelled from the stored preferences. Tapping a row
 * hides settingsLayout and builds a borderless, non-cancelable dialog whose choice lists and
 * slider are seeded from those preferences. Save writes the chosen list index, plus a
 * slider-derived custom value where needed, back to the preferences; Cancel discards the choice.
 * Either button then calls refreshLayout, which re-inflates the screen and reruns initiateUI so
 * labels and listeners are rebuilt from stored values. Phones use one single-choice list per
 * dialog and tablets a left and a right list mapped onto the same stored indexes, and
 * onConfigurationChanged keeps the phone lists in step across rotation.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences;
import com.draratec.tgcplus.teachcoplus.preferences.PlaybackPreferences;
import com.draratec.tgcplus.teachcoplus.preferences.SleepTimerPreferences;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView;
import com.draratec.tgcplus.teachcoplus.widgets.StaticListView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Relies on the inherited isTablet(), which decides in every playback dialog whether the single
 * list or the split left/right lists are wired, and on the inherited performBackCleanup(), which
 * runs before a back press closes the screen.
 */
public class SettingsActivity extends BaseActivity {
	/**
	 * Tablet split of the seven rate labels: left rows 0–2 are stored indexes 0–2, and right rows
	 * 0–3 are stored indexes 3–6.
	 */
	String[] ratesleft = { "0.5x", "0.75x", "1.0x" };
	String[] ratesright = { "1.25x", "1.5x", "2.0x", "Custom" };
	/**
	 * Phone list of rate labels; the stored playback-rate index addresses this array directly, and
	 * index 6 means the custom rate kept separately in the preferences.
	 */
	String[] rates = {"0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "2.0x", "Custom"};
	
	/**
	 * Tablet split of the skip-time labels: left rows 0–2 are stored indexes 0–2, and right rows
	 * 0–2 are stored indexes 3–5.
	 */
	String[] timesleft = { "10 sec", "15 sec", "20 sec" };
	String[] timesright = { "30 sec", "60 sec", "Custom" };
	/**
	 * Phone list shared by the skip-back and skip-ahead dialogs; stored index 5 is Custom, whose
	 * seconds come from the slider.
	 */
	String[] times = {"10 sec", "15 sec", "20 sec", "30 sec", "60 sec", "Custom"};
	/**
	 * Sleep timer rows: 0 turns the timer off, 1–6 are fixed minute presets, 7 stops after the
	 * lecture, and 8 is a custom minute count taken from the slider.
	 */
	private final String[] sleepTimerOptions = {"OFF", "10 min", "20 min", "30 min", "45 min", "60 min", "90 min", "Stop After Lecture", "Custom"};
	
	private Dialog playbackspeedDialog;
	private Dialog skipbackDialog;
	private Dialog skipaheadDialog;
	private Dialog sleepTimerDialog;
	private RelativeLayout playbackspeedLayout;
	private RelativeLayout skipbacktimeLayout;
	private RelativeLayout skipaheadtimeLayout;
	private RelativeLayout sleeptimerLayout;
	private LinearLayout settingsLayout;
	private StaticListView playbackSpeedRateList;
	private StaticListView playbackSpeedRateListLeft;
	private StaticListView playbackSpeedRateListRight;
	private StaticListView skipbackTimeList;
	private StaticListView skipbackListLeft;
	private StaticListView skipbackListRight;
	private StaticListView skipaheadTimeList;
	private StaticListView skipaheadListLeft;
	private StaticListView skipaheadListRight;
	private ImageButton doneButton;
	private CheckBox autoPlaySwitch;
	private TextView playbackspeedText;
	private TextView skipbacktimeText;
	private TextView skipaheadtimeText;
	private TextView sleeptimerSettingsText;
	private FontFaceTextView toolbarTitle;
	private SeekBar playbackrateCustom;
	private SeekBar skipbacktimeCustom;
	private SeekBar skipaheadtimeCustom;
	private SeekBar sleepTimerCustom;
	private ListView sleepTimerList;
	private TextView sleepTimerDialogText;
	/**
	 * Shared by all three playback dialogs and reassigned each time one is built, so it always
	 * points into the dialog opened most recently.
	 */
	private LinearLayout horizontalBar;
	private LinearLayout playbackspeedrateHorizontal;
	private LinearLayout skipbackHorizontal;
	private LinearLayout skipaheadHorizontal;
	private TextView playbackrateText;
	private Context mContext;
	private PlaybackPreferences playbackPreferences;
	private SleepTimerPreferences sleepTimerPreferences;
	
	/**
	 * Stores the caller's context in the application singleton before building the explicit
	 * intent; onCreate reads that context back, so launching through this factory sets the value
	 * onCreate picks up.
	 */
	public static Intent newInstance(Context context) {
		DraraTecPlusApplication.getInstance().setContext(context);
		Intent intent = new Intent(context, SettingsActivity.class);
		
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = DraraTecPlusApplication.getInstance().getContext();
		
		// Landscape inflates the land layout, while portrait and undefined both use the portrait
		// layout; refreshLayout and onConfigurationChanged repeat the same choice.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.activity_settings_land);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_UNDEFINED) {
			setContentView(R.layout.activity_settings_port);
		}
		
		// Both preference objects must exist before initiateUI, which reads them to fill the row
		// labels.
		playbackPreferences = PlaybackPreferences.newInstance(this);
		sleepTimerPreferences = SleepTimerPreferences.newInstance(this);

		initiateUI();
		// The open_sleep_timer extra opens the sleep timer dialog at once. The call has to follow
		// initiateUI, because the dialog hides settingsLayout, which initiateUI assigns.
		if (getIntent().getBooleanExtra("open_sleep_timer", false)) {
			openSleepTimerDialog();
		}

		// Back presses go through the dispatcher: performBackCleanup runs first, then
		// closeActivity finishes the activity with the fade transition.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				performBackCleanup();
				closeActivity();
			}
		});
	}
	
	/**
	 * Looks up every view of the current content layout, fills the row labels from stored
	 * preferences, and wires row clicks that build each dialog on demand. It runs from onCreate
	 * and again after every setContentView in refreshLayout and onConfigurationChanged. Each run
	 * replaces all view fields, so no view reference survives a re-inflation.
	 */
	private void initiateUI() {
		settingsLayout = (LinearLayout) findViewById(R.id.settingslayout);
		
		playbackspeedText = (TextView) findViewById(R.id.playbackspeedtext);
		// Stored index 6 is Custom, so the label shows the saved custom rate (for example 1.35
		// becomes "1.35x"); any other index takes its label from rates.
		if (playbackPreferences.getPlaybackRate() == 6)
			playbackspeedText.setText(playbackPreferences.getCustomPlaybackRate() + "x");
		else
			playbackspeedText.setText(rates[playbackPreferences.getPlaybackRate()]);
		skipaheadtimeText = (TextView) findViewById(R.id.skipaheadtimetext);
		// Index 5 is Custom for both skip directions: the label shows the saved custom seconds,
		// and any other index takes its label from times.
		if (playbackPreferences.getSkipAheadTime() == 5)
			skipaheadtimeText.setText(playbackPreferences.getCustomSkipAheadTime() + " sec");
		else
			skipaheadtimeText.setText(times[playbackPreferences.getSkipAheadTime()]);
		skipbacktimeText = (TextView) findViewById(R.id.skipbacktimetext);
		if (playbackPreferences.getSkipBackTime() == 5)
			skipbacktimeText.setText(playbackPreferences.getCustomSkipBackTime() + " sec");
		else
			skipbacktimeText.setText(times[playbackPreferences.getSkipBackTime()]);
		
		toolbarTitle = (FontFaceTextView) findViewById(R.id.toolbar_title);
		doneButton = (ImageButton) findViewById(R.id.done_button);
		// Done only closes the screen. Dialog values are persisted by each dialog's own Save
		// button, and auto-play is saved as soon as it is toggled.
		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
		playbackspeedLayout = (RelativeLayout) findViewById(R.id.playbackspeed);
		// Each tap builds a fresh dialog and hides settingsLayout. Only Save or Cancel makes the
		// layout visible again, and onConfigurationChanged uses that visibility to tell whether a
		// dialog is open.
		playbackspeedLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				settingsLayout.setVisibility(View.GONE);
				playbackspeedDialog = new Dialog(SettingsActivity.this, R.style.BorderlessDialog);
				playbackspeedDialog.setContentView(R.layout.dialog_playbackspeed);
				// Because the dialog is not cancelable, Back or an outside tap cannot close it;
				// only Save or Cancel can, and both restore settingsLayout.
				playbackspeedDialog.setCancelable(false);
				playbackSpeedRateList = (StaticListView) playbackspeedDialog.findViewById(R.id.rate);
				playbackSpeedRateListLeft = (StaticListView)playbackspeedDialog.findViewById(R.id.rateleft);
				playbackSpeedRateListRight = (StaticListView)playbackspeedDialog.findViewById(R.id.rateright);
				playbackrateText = (TextView)playbackspeedDialog.findViewById(R.id.playbackratetext);
				playbackrateCustom = (SeekBar)playbackspeedDialog.findViewById(R.id.playbackratecustom);
				LinearLayout saveButton = (LinearLayout)playbackspeedDialog.findViewById(R.id.save_button);
				saveButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Phone save stores a checked row as its index, and only Custom row 6 also
						// updates the custom rate from the fine slider scale (progress 0 gives
						// 0.5). With no row checked, index 3 is stored together with the coarse
						// getCalculatedIncrement result of the slider.
						if (!isTablet()) {
							if (playbackSpeedRateList.getCheckedItemPosition() > -1) {
								playbackPreferences.setPlaybackRate(playbackSpeedRateList.getCheckedItemPosition());
								
								if (playbackSpeedRateList.getCheckedItemPosition() == 6)
									playbackPreferences.setCustomPlaybackRate(getCalculatedIncrement(playbackrateCustom.getProgress(), true));
							}
							else {
								playbackPreferences.setPlaybackRate(3);
								playbackPreferences.setCustomPlaybackRate(getCalculatedIncrement(playbackrateCustom.getProgress(), false));
							}
						}
						else {
							// Tablet save stores left rows 0–2 as they are and shifts right rows
							// 0–2 by three, so right row 1 (1.5x) becomes index 4; both cases
							// clear the custom rate to 0.0. Right row 3 stores index 6 with the
							// slider's fine rate, and no selection falls back to index 3 with the
							// coarse value.
							if (playbackSpeedRateListLeft.getCheckedItemPosition() > -1) {
								playbackPreferences.setPlaybackRate(playbackSpeedRateListLeft.getCheckedItemPosition());
								playbackPreferences.setCustomPlaybackRate(0.0f);
							}
							else if ((playbackSpeedRateListRight.getCheckedItemPosition() > -1) && (playbackSpeedRateListRight.getCheckedItemPosition() < 3)) {
								playbackPreferences.setPlaybackRate(playbackSpeedRateListRight.getCheckedItemPosition() + 3);
								playbackPreferences.setCustomPlaybackRate(0.0f);
							}
							else if ((playbackSpeedRateListRight.getCheckedItemPosition() > -1) && (playbackSpeedRateListRight.getCheckedItemPosition() == 3)) {
								playbackPreferences.setPlaybackRate(6);
								playbackPreferences.setCustomPlaybackRate(getCalculatedIncrement(playbackrateCustom.getProgress(), true));
							}
							else {
								playbackPreferences.setPlaybackRate(3);
								playbackPreferences.setCustomPlaybackRate(getCalculatedIncrement(playbackrateCustom.getProgress(), false));
							}
						}
						// The preferences are persisted before the dismiss, so the refreshLayout
						// that follows re-inflates the screen with the new label before
						// settingsLayout is shown again.
						playbackPreferences.save();
						playbackspeedDialog.dismiss();
						refreshLayout();
						settingsLayout.setVisibility(View.VISIBLE);
					}
				});
				// Cancel leaves the preferences untouched but still rebuilds the screen through
				// refreshLayout before showing it again.
				LinearLayout cancelButton = (LinearLayout)playbackspeedDialog.findViewById(R.id.cancel_button);
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						playbackspeedDialog.dismiss();
						refreshLayout();
						settingsLayout.setVisibility(View.VISIBLE);
					}
				});
				horizontalBar = (LinearLayout)playbackspeedDialog.findViewById(R.id.horizontal_bar);
				playbackspeedrateHorizontal = (LinearLayout)playbackspeedDialog.findViewById(R.id.playbackspeedratehorizontal);
				// Phone setup uses a single list over all seven rates. The slider spans 0–75 and
				// maps progress to 0.05·progress + 0.5, and the inverse round(20·rate − 10) turns
				// a saved 1.25 into progress 15. A saved 0.0 becomes −10, which the SeekBar clamps
				// to 0.
				if (!isTablet()) {
					playbackSpeedRateList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					playbackSpeedRateList.setAdapter(new ArrayAdapter<String>(SettingsActivity.this, R.layout.simple_list_single_choice, rates));
					playbackrateCustom.setMax(75);
					playbackrateCustom.setProgress(Math.round(20 * playbackPreferences.getCustomPlaybackRate() - 10));
					playbackrateText.setText(playbackPreferences.getCustomPlaybackRate() + "x");
					// Re-checks the saved index in the single list; an index outside 0–6 matches
					// no case and leaves every row unchecked.
					switch (playbackPreferences.getPlaybackRate()) {
						case 0:
							playbackSpeedRateList.setItemChecked(0, true);
							break;
						case 1:
							playbackSpeedRateList.setItemChecked(1, true);
							break;
						case 2:
							playbackSpeedRateList.setItemChecked(2, true);
							break;
						case 3:
							playbackSpeedRateList.setItemChecked(3, true);
							break;
						case 4:
							playbackSpeedRateList.setItemChecked(4, true);
							break;
						case 5:
							playbackSpeedRateList.setItemChecked(5, true);
							break;
						case 6:
							playbackSpeedRateList.setItemChecked(6, true);
							break;
					}
					
					// Re-asserts the tapped row for positions 0–6. Single choice mode already
					// unchecks the previous row.
					playbackSpeedRateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
								case 0:
									playbackSpeedRateList.setItemChecked(0, true);
									break;
								case 1:
									playbackSpeedRateList.setItemChecked(1, true);
									break;
								case 2:
									playbackSpeedRateList.setItemChecked(2, true);
									break;
								case 3:
									playbackSpeedRateList.setItemChecked(3, true);
									break;
								case 4:
									playbackSpeedRateList.setItemChecked(4, true);
									break;
								case 5:
									playbackSpeedRateList.setItemChecked(5, true);
									break;
								case 6:
									playbackSpeedRateList.setItemChecked(6, true);
									break;
							}
						}
					});
					// This listener is attached after the initial setProgress, so seeding the
					// slider does not move the checked row. Later changes, made by the user or by
					// code, update the label and pass the formatted rate to setCheckedRate, which
					// checks a matching preset row or else Custom.
					playbackrateCustom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							float rate = getCalculatedIncrement(progress, true);
							playbackrateText.setText(rate + "x");
							setCheckedRate(rate + "x");
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							
						}
						
					});
				}
				else {
					// Tablet setup uses two lists split at index 3 and the same 0–75 slider. The
					// custom label stays empty unless a custom rate above 0.0 is stored.
					playbackSpeedRateListLeft.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					playbackSpeedRateListRight.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					playbackSpeedRateListLeft.setAdapter(new ArrayAdapter<String>(SettingsActivity.this, R.layout.simple_list_single_choice, ratesleft));
					playbackSpeedRateListRight.setAdapter(new ArrayAdapter<String>(SettingsActivity.this, R.layout.simple_list_single_choice, ratesright));
					playbackrateCustom.setMax(75);
					playbackrateCustom.setProgress(Math.round(20 * playbackPreferences.getCustomPlaybackRate() - 10));
					if (playbackPreferences.getCustomPlaybackRate() > 0.0f)
						playbackrateText.setText(playbackPreferences.getCustomPlaybackRate() + "x");
					else
						playbackrateText.setText("");
					
					// Mirrors the saved index into the split lists: indexes 0–2 check the same
					// left row, and 3–6 check right rows 0–3, so index 5 checks right row 2.
					switch (playbackPreferences.getPlaybackRate()) {
						case 0:
							playbackSpeedRateList.setItemChecked(0, true);
							playbackSpeedRateListLeft.setItemChecked(0, true);
							break;
						case 1:
							playbackSpeedRateList.setItemChecked(1, true);
							playbackSpeedRateListLeft.setItemChecked(1, true);
							break;
						case 2:
							playbackSpeedRateList.setItemChecked(2, true);
							playbackSpeedRateListLeft.setItemChecked(2, true);
							break;
						case 3:
							playbackSpeedRateList.setItemChecked(3, true);
							playbackSpeedRateListRight.setItemChecked(0, true);
							break;
						case 4:
							playbackSpeedRateList.setItemChecked(4, true);
							playbackSpeedRateListRight.setItemChecked(1, true);
							break;
						case 5:
							playbackSpeedRateList.setItemChecked(5, true);
							playbackSpeedRateListRight.setItemChecked(2, true);
							break;
						case 6:
							playbackSpeedRateList.setItemChecked(6, true);
							playbackSpeedRateListRight.setItemChecked(3, true);
							break;
					}
					
					// Tapping a left row unchecks every right row, so at most one list holds a
					// checked row when Save reads them, and it also blanks the custom label.
					playbackSpeedRateListLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
								case 0:
									playbackSpeedRateListLeft.setItemChecked(0, true);
									playbackSpeedRateListRight.clearChoices();
									playbackrateText.setText("");
									break;
								case 1:
									playbackSpeedRateListLeft.setItemChecked(1, true);
									playbackSpeedRateListRight.clearChoices();
									playbackrateText.setText("");
									break;
								case 2:
									playbackSpeedRateListLeft.setItemChecked(2, true);
									playbackSpeedRateListRight.clearChoices();
									playbackrateText.setText("");
									break;
							}
						}
					});
					// Right-row taps clear the left list, because the save handler tests the left
					// list first and would otherwise keep the stale left choice. Rows 0, 1 and 3
					// also blank the custom label.
					playbackSpeedRateListRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
								case 0:
									playbackSpeedRateListRight.setItemChecked(0, true);
									playbackSpeedRateListLeft.clearChoices();
									playbackrateText.setText("");
									break;
								case 1:
									playbackSpeedRateListRight.setItemChecked(1, true);
									playbackSpeedRateListLeft.clearChoices();
									playbackrateText.setText("");
									break;
								case 2:
									playbackSpeedRateListRight.setItemChecked(2, true);
									playbackSpeedRateListLeft.clearChoices();
									break;
								case 3:
									playbackSpeedRateListRight.setItemChecked(3, true);
									playbackSpeedRateListLeft.clearChoices();
									playbackrateText.setText("");
									break;
							}
						}
					});
					// Uses the same mapping as on phones. For a non-preset rate, setCheckedRate
					// also unchecks the laid-out left rows and checks right row 3.
					playbackrateCustom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							float rate = getCalculatedIncrement(progress, true);
							playbackrateText.setText(rate + "x");
							setCheckedRate(rate + "x");
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							
						}
						
					});
				}
				
				// Lets the dialog window draw behind the system bars, as each of the other three
				// dialogs does before show().
				WindowCompat.setDecorFitsSystemWindows(playbackspeedDialog.getWindow(), false);
				playbackspeedDialog.show();
			}
		});
		autoPlaySwitch = (CheckBox)findViewById(R.id.autoPlaySwitch);
		AppSettingsPreferences appSettingsPrefs = AppSettingsPreferences.getInstance(this);
		// If getInstance yields null, the checkbox is left unwired and keeps its layout default.
		if (appSettingsPrefs != null) {
			// The listener is detached before setChecked, so restoring the saved state does not
			// write it straight back; later toggles save immediately.
			autoPlaySwitch.setOnCheckedChangeListener(null);
			autoPlaySwitch.setChecked(appSettingsPrefs.isAutoPlay());
			autoPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					appSettingsPrefs.setAutoPlay(isChecked);
					appSettingsPrefs.save();
				}
			});
		}
		// Reassigned on every initiateUI run, replacing the instance created in onCreate.
		sleepTimerPreferences = SleepTimerPreferences.newInstance(this);
		sleeptimerLayout = (RelativeLayout) findViewById(R.id.sleeptimer);
		sleeptimerSettingsText = (TextView) findViewById(R.id.sleeptimertext);
		sleeptimerLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openSleepTimerDialog();
			}
		});
		// Runs after sleeptimerSettingsText is assigned; before that point the method returns
		// early on its null guard.
		updateSleepTimerSettingsText();
		// Follows the same dialog flow as playback speed, over the times arrays. The slider spans
		// 0–12 and maps progress to seconds as (progress + 5)·5, giving 25 to 85 in steps of 5.
		skipbacktimeLayout = (RelativeLayout) findViewById(R.id.skipbacktime);
		skipbacktimeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				settingsLayout.setVisibility(View.GONE);
				skipbackDialog = new Dialog(SettingsActivity.this, R.style.BorderlessDialog);
				skipbackDialog.setContentView(R.layout.dialog_skipbacktime);
				skipbackDialog.setCancelable(false);
				skipbackTimeList = (StaticListView) skipbackDialog.findViewById(R.id.time);
				skipbackListLeft = (StaticListView)skipbackDialog.findViewById(R.id.timeleft);
				skipbackListRight = (StaticListView)skipbackDialog.findViewById(R.id.timeright);
				skipbacktimeText = (TextView)skipbackDialog.findViewById(R.id.skipbacktimetext);
				skipbacktimeCustom = (SeekBar)skipbackDialog.findViewById(R.id.skipbacktimecustom);
				LinearLayout saveButton = (LinearLayout)skipbackDialog.findViewById(R.id.save_button);
				saveButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Phone save stores the checked index, and Custom row 5 also stores the
						// slider seconds (progress 3 gives 40). With nothing checked, index 3 is
						// stored together with the slider seconds.
						if (!isTablet()) {
							if (skipbackTimeList.getCheckedItemPosition() > -1) {
								playbackPreferences.setSkipBackTime(skipbackTimeList.getCheckedItemPosition());
								
								if (skipbackTimeList.getCheckedItemPosition() == 5)
									playbackPreferences.setCustomSkipBackTime((int)((skipbacktimeCustom.getProgress() + 5) * 5));
							}
							else {
								playbackPreferences.setSkipBackTime(3);
								playbackPreferences.setCustomSkipBackTime((int)((skipbacktimeCustom.getProgress() + 5) * 5));
							}
						}
						else {
							// Tablet save stores left rows 0–2 as they are, and right rows 0–1
							// become indexes 3–4 with the custom time cleared to 0. Right row 2
							// stores Custom index 5 with the slider seconds, and no selection
							// falls back to index 3 with the slider seconds.
							if (skipbackListLeft.getCheckedItemPosition() > -1) {
								playbackPreferences.setSkipBackTime(skipbackListLeft.getCheckedItemPosition());
								playbackPreferences.setCustomSkipBackTime(0);
							}
							else if ((skipbackListRight.getCheckedItemPosition() > -1) && (skipbackListRight.getCheckedItemPosition() < 2)) {
								playbackPreferences.setSkipBackTime(skipbackListRight.getCheckedItemPosition() + 3);
								playbackPreferences.setCustomSkipBackTime(0);
							}
							else if ((skipbackListRight.getCheckedItemPosition() > -1) && (skipbackListRight.getCheckedItemPosition() == 2)) {
								playbackPreferences.setSkipBackTime(5);
								playbackPreferences.setCustomSkipBackTime((int)((skipbacktimeCustom.getProgress() + 5) * 5));
							}
							else {
								playbackPreferences.setSkipBackTime(3);
								playbackPreferences.setCustomSkipBackTime((int)((skipbacktimeCustom.getProgress() + 5) * 5));
							}
						}
						
						playbackPreferences.save();
						skipbackDialog.dismiss();
						refreshLayout();
						settingsLayout.setVisibility(View.VISIBLE);
					}
				});
				LinearLayout cancelButton = (LinearLayout)skipbackDialog.findViewById(R.id.cancel_button);
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						skipbackDialog.dismiss();
						refreshLayout();
						settingsLayout.setVisibility(View.VISIBLE);
					}
				});
				horizontalBar = (LinearLayout)skipbackDialog.findViewById(R.id.horizontal_bar);
				skipbackHorizontal = (LinearLayout)skipbackDialog.findViewById(R.id.skipbackhorizontal);
				if (!isTablet()) {
					skipbackTimeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					skipbackTimeList.setAdapter(new ArrayAdapter<String>(SettingsActivity.this, R.layout.simple_list_single_choice, times));
					// Re-checks tapped rows 0–5 of the single list; setItemChecked calls elsewhere
					// do not trigger this click listener.
					skipbackTimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
								case 0:
									skipbackTimeList.setItemChecked(0, true);
									break;
								case 1:
									skipbackTimeList.setItemChecked(1, true);
									break;
								case 2:
									skipbackTimeList.setItemChecked(2, true);
									break;
								case 3:
									skipbackTimeList.setItemChecked(3, true);
									break;
								case 4:
									skipbackTimeList.setItemChecked(4, true);
									break;
								case 5:
									skipbackTimeList.setItemChecked(5, true);
									break;
							}
						}
					});
					// The inverse (custom / 5) − 5 uses integer division, so a saved 40 gives
					// progress 3. A saved 0 gives −5, which is clamped to 0 (25 sec). This
					// setProgress runs before the slider listener is attached.
					skipbacktimeCustom.setMax(12);
					skipbacktimeCustom.setProgress((int)((playbackPreferences.getCustomSkipBackTime() / 5) - 5));
					skipbacktimeText.setText(playbackPreferences.getCustomSkipBackTime() + " sec");
					switch (playbackPreferences.getSkipBackTime()) {
						case 0:
							skipbackTimeList.setItemChecked(0, true);
							break;
						case 1:
							skipbackTimeList.setItemChecked(1, true);
							break;
						case 2:
							skipbackTimeList.setItemChecked(2, true);
							break;
						case 3:
							skipbackTimeList.setItemChecked(3, true);
							break;
						case 4:
							skipbackTimeList.setItemChecked(4, true);
							break;
						case 5:
							skipbackTimeList.setItemChecked(5, true);
							break;
					}
					
					// Slider changes build a label with no space, so progress 1 gives "30sec",
					// which setCheckedBackTime matches to row 3. Progress 7 gives "60sec" and row
					// 4, and every other step checks Custom row 5.
					skipbacktimeCustom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							int time = (int)((progress + 5) * 5);
							skipbacktimeText.setText(time + " sec");
							setCheckedBackTime(time + "sec");
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							
						}
					});
				}
				else {
					// Tablet setup uses two three-row split lists. The custom label stays empty
					// unless a custom time above 0 is stored.
					skipbackListLeft.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					skipbackListRight.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					skipbackListLeft.setAdapter(new ArrayAdapter<String>(SettingsActivity.this, R.layout.simple_list_single_choice, timesleft));
					skipbackListRight.setAdapter(new ArrayAdapter<String>(SettingsActivity.this, R.layout.simple_list_single_choice, timesright));
					skipbacktimeCustom.setMax(12);
					skipbacktimeCustom.setProgress((int)((playbackPreferences.getCustomSkipBackTime() / 5) - 5));
					if (playbackPreferences.getCustomSkipBackTime() > 0)
						skipbacktimeText.setText(playbackPreferences.getCustomSkipBackTime() + " sec");
					else
						skipbacktimeText.setText("");
					// Indexes 0–2 check only the single list here, while indexes 3–5 also check
					// right rows 0–2.
					switch (playbackPreferences.getSkipBackTime()) {
						case 0:
							skipbackTimeList.setItemChecked(0, true);
							break;
						case 1:
							skipbackTimeList.setItemChecked(1, true);
							break;
						case 2:
							skipbackTimeList.setItemChecked(2, true);
							break;
						case 3:
							skipbackTimeList.setItemChecked(3, true);
							skipbackListRight.setItemChecked(0, true);
							break;
						case 4:
							skipbackTimeList.setItemChecked(4, true);
							skipbackListRight.setItemChecked(1, true);
							break;
						case 5:
							skipbackTimeList.setItemChecked(5, true);
							skipbackListRight.setItemChecked(2, true);
							break;
					}
					
					// Left taps clear the right list, so Save sees a single selection.
					skipbackListLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
								case 0:
									skipbackListLeft.setItemChecked(0, true);
									skipbackListRight.clearChoices();
									break;
								case 1:
									skipbackListLeft.setItemChecked(1, true);
									skipbackListRight.clearChoices();
									break;
								case 2:
									skipbackListLeft.setItemChecked(2, true);
									skipbackListRight.clearChoices();
									break;
							}
						}
					});
					// Right taps clear the left list, which the save handler tests first.
					skipbackListRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
								case 0:
									skipbackListRight.setItemChecked(0, true);
									skipbackListLeft.clearChoices();
									break;
								case 1:
									skipbackListRight.setItemChecked(1, true);
									skipbackListLeft.clearChoices();
									break;
								case 2:
									skipbackListRight.setItemChecked(2, true);
									skipbackListLeft.clearChoices();
									break;
							}
						}
					});
					// Uses the same seconds mapping as on phones. A non-preset time also unchecks
					// the laid-out left rows and checks right row 2 through setCheckedBackTime.
					skipbacktimeCustom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							int time = (int)((progress + 5) * 5);
							skipbacktimeText.setText(time + " sec");
							setCheckedBackTime(time + "sec");
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							
						}
					});			
				}
				
				WindowCompat.setDecorFitsSystemWindows(skipbackDialog.getWindow(), false);
				skipbackDialog.show();
			}
		});
		// Repeats the skip-back flow on the skip-ahead preferences and views, with identical
		// formulas and row mappings.
		skipaheadtimeLayout = (RelativeLayout) findViewById(R.id.skipaheadtime);
		skipaheadtimeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				settingsLayout.setVisibility(View.GONE);
				skipaheadDialog = new Dialog(SettingsActivity.this, R.style.BorderlessDialog);
				skipaheadDialog.setContentView(R.layout.dialog_skipaheadtime);
				skipaheadDialog.setCancelable(false);
				skipaheadTimeList = (StaticListView) skipaheadDialog.findViewById(R.id.time);
				skipaheadListLeft = (StaticListView)skipaheadDialog.findViewById(R.id.timeleft);
				skipaheadListRight = (StaticListView)skipaheadDialog.findViewById(R.id.timeright);
				skipaheadtimeText = (TextView)skipaheadDialog.findViewById(R.id.skipaheadtimetext);
				skipaheadtimeCustom = (SeekBar)skipaheadDialog.findViewById(R.id.skipaheadtimecustom);
				LinearLayout saveButton = (LinearLayout)skipaheadDialog.findViewById(R.id.save_button);
				saveButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Applies the same storage rules as the skip-back save, writing to the
						// skip-ahead fields.
						if (!isTablet()) {
							if (skipaheadTimeList.getCheckedItemPosition() > -1) {
								playbackPreferences.setSkipAheadTime(skipaheadTimeList.getCheckedItemPosition());
								
								if (skipaheadTimeList.getCheckedItemPosition() == 5)
									playbackPreferences.setCustomSkipAheadTime((int)((skipaheadtimeCustom.getProgress() + 5) * 5));
							}
							else {
								playbackPreferences.setSkipAheadTime(3);
								playbackPreferences.setCustomSkipAheadTime((int)((skipaheadtimeCustom.getProgress() + 5) * 5));
							}
						}
						else {
							if (skipaheadListLeft.getCheckedItemPosition() > -1) {
								playbackPreferences.setSkipAheadTime(skipaheadListLeft.getCheckedItemPosition());
								playbackPreferences.setCustomSkipAheadTime(0);
							}
							else if ((skipaheadListRight.getCheckedItemPosition() > -1) && (skipaheadListRight.getCheckedItemPosition() < 2)) {
								playbackPreferences.setSkipAheadTime(skipaheadListRight.getCheckedItemPosition() + 3);
								playbackPreferences.setCustomSkipAheadTime(0);
							}
							else if ((skipaheadListRight.getCheckedItemPosition() > -1) && (skipaheadListRight.getCheckedItemPosition() == 2)) {
								playbackPreferences.setSkipAheadTime(5);
								playbackPreferences.setCustomSkipAheadTime((int)((skipaheadtimeCustom.getProgress() + 5) * 5));
							}
							else {
								playbackPreferences.setSkipAheadTime(3);
								playbackPreferences.setCustomSkipAheadTime((int)((skipaheadtimeCustom.getProgress() + 5) * 5));
							}
						}
						
						playbackPreferences.save();
						skipaheadDialog.dismiss();
						refreshLayout();
						settingsLayout.setVisibility(View.VISIBLE);
					}
				});
				LinearLayout cancelButton = (LinearLayout)skipaheadDialog.findViewById(R.id.cancel_button);
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						skipaheadDialog.dismiss();
						refreshLayout();
						settingsLayout.setVisibility(View.VISIBLE);
					}
				});
				horizontalBar = (LinearLayout)skipaheadDialog.findViewById(R.id.horizontal_bar);
				skipaheadHorizontal = (LinearLayout)skipaheadDialog.findViewById(R.id.skipaheadhorizontal);
				if (!isTablet()) {
					skipaheadTimeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					skipaheadTimeList.setAdapter(new ArrayAdapter<String>(SettingsActivity.this, R.layout.simple_list_single_choice, times));
					skipaheadTimeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
								case 0:
									skipaheadTimeList.setItemChecked(0, true);
									break;
								case 1:
									skipaheadTimeList.setItemChecked(1, true);
									break;
								case 2:
									skipaheadTimeList.setItemChecked(2, true);
									break;
								case 3:
									skipaheadTimeList.setItemChecked(3, true);
									break;
								case 4:
									skipaheadTimeList.setItemChecked(4, true);
									break;
								case 5:
									skipaheadTimeList.setItemChecked(5, true);
									break;
							}
						}
					});
					// Integer inverse of the seconds formula: a saved 85 gives progress 12, the
					// slider maximum.
					skipaheadtimeCustom.setMax(12);
					skipaheadtimeCustom.setProgress((int)((playbackPreferences.getCustomSkipAheadTime() / 5) - 5));
					skipaheadtimeText.setText(playbackPreferences.getCustomSkipAheadTime() + " sec");
					switch (playbackPreferences.getSkipAheadTime()) {
						case 0:
							skipaheadTimeList.setItemChecked(0, true);
							break;
						case 1:
							skipaheadTimeList.setItemChecked(1, true);
							break;
						case 2:
							skipaheadTimeList.setItemChecked(2, true);
							break;
						case 3:
							skipaheadTimeList.setItemChecked(3, true);
							break;
						case 4:
							skipaheadTimeList.setItemChecked(4, true);
							break;
						case 5:
							skipaheadTimeList.setItemChecked(5, true);
							break;
					}
					
					// Passes "<n>sec" to setCheckedAheadTime, which checks row 3 at 30 seconds,
					// row 4 at 60, and Custom otherwise.
					skipaheadtimeCustom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							int time = (int)((progress + 5) * 5);
							skipaheadtimeText.setText(time + " sec");
							setCheckedAheadTime(time + "sec");
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						
						}
					});
				}
				else {
					skipaheadListLeft.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					skipaheadListRight.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					skipaheadListLeft.setAdapter(new ArrayAdapter<String>(SettingsActivity.this, R.layout.simple_list_single_choice, timesleft));
					skipaheadListRight.setAdapter(new ArrayAdapter<String>(SettingsActivity.this, R.layout.simple_list_single_choice, timesright));
					skipaheadtimeCustom.setMax(12);
					skipaheadtimeCustom.setProgress((int)((playbackPreferences.getCustomSkipAheadTime() / 5) - 5));
					if (playbackPreferences.getCustomSkipAheadTime() > 0)
						skipaheadtimeText.setText(playbackPreferences.getCustomSkipAheadTime() + " sec");
					else
						skipaheadtimeText.setText("");
					// As in the skip-back dialog, indexes 0–2 check only the single list and 3–5
					// also check right rows 0–2.
					switch (playbackPreferences.getSkipAheadTime()) {
						case 0:
							skipaheadTimeList.setItemChecked(0, true);
							break;
						case 1:
							skipaheadTimeList.setItemChecked(1, true);
							break;
						case 2:
							skipaheadTimeList.setItemChecked(2, true);
							break;
						case 3:
							skipaheadTimeList.setItemChecked(3, true);
							skipaheadListRight.setItemChecked(0, true);
							break;
						case 4:
							skipaheadTimeList.setItemChecked(4, true);
							skipaheadListRight.setItemChecked(1, true);
							break;
						case 5:
							skipaheadTimeList.setItemChecked(5, true);
							skipaheadListRight.setItemChecked(2, true);
							break;
					}
					
					skipaheadListLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
								case 0:
									skipaheadListLeft.setItemChecked(0, true);
									skipaheadListRight.clearChoices();
									break;
								case 1:
									skipaheadListLeft.setItemChecked(1, true);
									skipaheadListRight.clearChoices();
									break;
								case 2:
									skipaheadListLeft.setItemChecked(2, true);
									skipaheadListRight.clearChoices();
									break;
							}
						}
					});
					skipaheadListRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
								case 0:
									skipaheadListRight.setItemChecked(0, true);
									skipaheadListLeft.clearChoices();
									break;
								case 1:
									skipaheadListRight.setItemChecked(1, true);
									skipaheadListLeft.clearChoices();
									break;
								case 2:
									skipaheadListRight.setItemChecked(2, true);
									skipaheadListLeft.clearChoices();
									break;
							}
						}
					});
					skipaheadtimeCustom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							int time = (int)((progress + 5) * 5);
							skipaheadtimeText.setText(time + " sec");
							setCheckedAheadTime(time + "sec");
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							
						}
					});			
				}
				
				WindowCompat.setDecorFitsSystemWindows(skipaheadDialog.getWindow(), false);
				skipaheadDialog.show();
			}
		});
	}

	/**
	 * Moves focus to the toolbar title and announces the screen name. onResume does this at once
	 * and posts this method to run again 300 ms later.
	 */
	private void focusToolbarTitle() {
		toolbarTitle.requestFocus();
		toolbarTitle.announceForAccessibility(getResources().getString(R.string.playback_settings));
	}

	/**
	 * Builds the sleep timer dialog from the stored mode and minutes. The slider spans 0–110 for
	 * 10–120 minutes, and handleSleepTimerListSelection and setCheckedSleepTimer keep the list and
	 * slider in step in both directions. Save goes through saveSleepTimerSelection, Cancel only
	 * re-inflates the screen, and either way dismissal removes the insets listener.
	 */
	private void openSleepTimerDialog() {
		settingsLayout.setVisibility(View.GONE);
		sleepTimerDialog = new Dialog(SettingsActivity.this, R.style.BorderlessDialog);
		sleepTimerDialog.setContentView(R.layout.dialog_sleeptimer);
		sleepTimerDialog.setCancelable(false);
		// The dismiss listener detaches the insets listener installed below, whichever button
		// closed the dialog.
		sleepTimerDialog.setOnDismissListener(this::onSleepTimerDismiss);
		sleepTimerList = (ListView) sleepTimerDialog.findViewById(R.id.sleep_timer_list);
		sleepTimerDialogText = (TextView) sleepTimerDialog.findViewById(R.id.sleep_timer_text);
		sleepTimerCustom = (SeekBar) sleepTimerDialog.findViewById(R.id.sleep_timer_custom);
		LinearLayout minusButton = (LinearLayout) sleepTimerDialog.findViewById(R.id.sleep_timer_minus);
		LinearLayout plusButton = (LinearLayout) sleepTimerDialog.findViewById(R.id.sleep_timer_plus);
		Window sleepTimerWindow = null;
		if (sleepTimerDialog != null) {
			sleepTimerWindow = sleepTimerDialog.getWindow();
		}
		if (sleepTimerWindow != null) {
			View decorView = sleepTimerWindow.getDecorView();
			// Installed before show(), so inset dispatch for this dialog's window goes through
			// applyTopInsetPadding.
			ViewCompat.setOnApplyWindowInsetsListener(decorView, SettingsActivity::applyTopInsetPadding);
			ViewCompat.requestApplyInsets(decorView);
		}
		sleepTimerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		sleepTimerList.setAdapter(new ArrayAdapter<String>(SettingsActivity.this, R.layout.simple_list_single_choice, sleepTimerOptions));
		sleepTimerCustom.setMax(110);
		int savedMinutes = sleepTimerPreferences.getMinutes();
		// Stored minutes below 10 or above 120 fall back to 45 for the bar and the label. The
		// checked row is still chosen from the mode afterwards.
		if (savedMinutes < 10 || savedMinutes > 120) {
			savedMinutes = 45;
		}
		// Progress is minutes − 10, so 45 gives 35. This runs before the slider listener is
		// attached, so the checked row comes from setInitialSleepTimerCheckedState and not from
		// the slider.
		sleepTimerCustom.setProgress(savedMinutes - 10);
		sleepTimerDialogText.setText(savedMinutes + "min");
		setInitialSleepTimerCheckedState(savedMinutes);
		sleepTimerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				handleSleepTimerListSelection(position);
			}
		});
		// Every progress change, whether from a drag, a preset row or the ± buttons, relabels the
		// dialog and re-checks a row: 20 minutes checks row 2, and 50 checks Custom row 8.
		sleepTimerCustom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int minutes = progress + 10;
				sleepTimerDialogText.setText(minutes + "min");
				setCheckedSleepTimer(minutes);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		// Minus and plus step the slider by one minute within 0–110. Each step goes through
		// setProgress, which fires the slider listener, so the label and the checked row follow.
		minusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int progress = sleepTimerCustom.getProgress();
				if (progress > 0) {
					sleepTimerCustom.setProgress(progress - 1);
				}
			}
		});
		plusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int progress = sleepTimerCustom.getProgress();
				if (progress < sleepTimerCustom.getMax()) {
					sleepTimerCustom.setProgress(progress + 1);
				}
			}
		});
		// Cancel leaves the sleep timer preferences untouched; dismissing the dialog still
		// triggers onSleepTimerDismiss.
		View cancelButton = sleepTimerDialog.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sleepTimerDialog.dismiss();
				refreshLayout();
				settingsLayout.setVisibility(View.VISIBLE);
			}
		});
		View saveButton = sleepTimerDialog.findViewById(R.id.save_button);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveSleepTimerSelection();
			}
		});
		// With the decor not fitting system windows, the content is offset only by the padding
		// applied in applyTopInsetPadding.
		WindowCompat.setDecorFitsSystemWindows(sleepTimerDialog.getWindow(), false);
		sleepTimerDialog.show();
	}

	/**
	 * For rows 1–6, moves the slider to the preset minutes (progress = minutes − 10, so row 6 is
	 * 90 min at progress 80). A progress change fires the slider listener, which checks the same
	 * row. Rows 0, 7 and 8 only check themselves and leave the slider where it is, so Custom saves
	 * whatever the slider currently shows.
	 */
	private void handleSleepTimerListSelection(int position) {
		switch (position) {
			case 0:
				sleepTimerList.setItemChecked(0, true);
				break;
			case 1:
				sleepTimerCustom.setProgress(0);
				sleepTimerDialogText.setText("10min");
				sleepTimerList.setItemChecked(1, true);
				break;
			case 2:
				sleepTimerCustom.setProgress(10);
				sleepTimerDialogText.setText("20min");
				sleepTimerList.setItemChecked(2, true);
				break;
			case 3:
				sleepTimerCustom.setProgress(20);
				sleepTimerDialogText.setText("30min");
				sleepTimerList.setItemChecked(3, true);
				break;
			case 4:
				sleepTimerCustom.setProgress(35);
				sleepTimerDialogText.setText("45min");
				sleepTimerList.setItemChecked(4, true);
				break;
			case 5:
				sleepTimerCustom.setProgress(50);
				sleepTimerDialogText.setText("60min");
				sleepTimerList.setItemChecked(5, true);
				break;
			case 6:
				sleepTimerCustom.setProgress(80);
				sleepTimerDialogText.setText("90min");
				sleepTimerList.setItemChecked(6, true);
				break;
			case 7:
				sleepTimerList.setItemChecked(7, true);
				break;
			case 8:
				sleepTimerList.setItemChecked(8, true);
				break;
		}
	}

	/**
	 * Re-inflates the layout for the current orientation and reruns initiateUI. Every dialog's
	 * Save and Cancel use it to make the row labels reflect stored values again, and the views and
	 * listeners of the old layout are dropped.
	 */
	private void refreshLayout() {
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.activity_settings_land);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_UNDEFINED) {
			setContentView(R.layout.activity_settings_port);
		}
		initiateUI();
	}

	/**
	 * Turns the checked row into a preference call. Row 0 turns the timer off and row 7 stops
	 * after the lecture. Every other position, including the presets, Custom row 8 and no
	 * selection (−1), starts a timer of slider progress + 10 minutes, so progress 35 gives 45. The
	 * pending-selection flag is set in every case before the screen is rebuilt.
	 */
	private void saveSleepTimerSelection() {
		int checked = sleepTimerList.getCheckedItemPosition();
		if (checked == 0) {
			sleepTimerPreferences.turnOff();
		} else if (checked == 7) {
			sleepTimerPreferences.stopAfterLecture();
		} else {
			int minutes = sleepTimerCustom.getProgress() + 10;
			sleepTimerPreferences.startMinutesTimer(minutes);
		}
		sleepTimerPreferences.setPendingSelection(true);
		sleepTimerDialog.dismiss();
		refreshLayout();
		settingsLayout.setVisibility(View.VISIBLE);
		updateSleepTimerSettingsText();
	}

	/**
	 * Clears the insets listener from the dialog's decor view, and does nothing when the dialog
	 * has no window.
	 */
	private void onSleepTimerDismiss(DialogInterface dialogInterface) {
		View decorView = null;
		if (sleepTimerDialog.getWindow() != null) {
			decorView = sleepTimerDialog.getWindow().getDecorView();
		}
		if (decorView != null) {
			ViewCompat.setOnApplyWindowInsetsListener(decorView, null);
		}
	}

	/**
	 * Pads the top of the decor view by the top inset of type mask 519 and zeroes the other sides,
	 * then returns the insets unchanged for further dispatch.
	 */
	private static WindowInsetsCompat applyTopInsetPadding(View view, WindowInsetsCompat insets) {
		view.setPadding(0, insets.getInsets(519).top, 0, 0);
		return insets;
	}
	
	/**
	 * Maps a slider label to a row: the six preset strings check rows 0–5 of the single list. The
	 * final condition always holds once reached, so any other text checks Custom row 6 and right
	 * row 3, and unchecks only the left rows currently laid out as children.
	 */
	private void setCheckedRate(String rate) {
		if (rate.equalsIgnoreCase("0.5x"))
			playbackSpeedRateList.setItemChecked(0, true);
		else if (rate.equalsIgnoreCase("0.75x"))
			playbackSpeedRateList.setItemChecked(1, true);
		else if (rate.equalsIgnoreCase("1.0x"))
			playbackSpeedRateList.setItemChecked(2, true);
		else if (rate.equalsIgnoreCase("1.25x"))
			playbackSpeedRateList.setItemChecked(3, true);
		else if (rate.equalsIgnoreCase("1.5x"))
			playbackSpeedRateList.setItemChecked(4, true);
		else if (rate.equalsIgnoreCase("2.0x"))
			playbackSpeedRateList.setItemChecked(5, true);
		else if (!rate.equalsIgnoreCase("0.5x")) {
			// any other rate is a custom one
        	for (int i = 0; i < playbackSpeedRateListLeft.getChildCount(); i++)
    			playbackSpeedRateListLeft.setItemChecked(i, false);
        	playbackSpeedRateList.setItemChecked(6, true);
        	playbackSpeedRateListRight.setItemChecked(3, true);
        }
	}
	
	/**
	 * Uses the same scheme on skip-back strings without spaces: 10, 15, 20, 30 and 60 sec check
	 * rows 0–4. Anything else checks Custom row 5 and right row 2, and unchecks the laid-out left
	 * rows.
	 */
	private void setCheckedBackTime(String time) {
		if (time.equalsIgnoreCase("10sec"))
			skipbackTimeList.setItemChecked(0, true);
		else if (time.equalsIgnoreCase("15sec"))
			skipbackTimeList.setItemChecked(1, true);
		else if (time.equalsIgnoreCase("20sec"))
			skipbackTimeList.setItemChecked(2, true);
		else if (time.equalsIgnoreCase("30sec"))
			skipbackTimeList.setItemChecked(3, true);
		else if (time.equalsIgnoreCase("60sec"))
			skipbackTimeList.setItemChecked(4, true);
		else if (!time.equalsIgnoreCase("10sec")) {
			// any other time is a custom one
        	for (int i = 0; i < skipbackListLeft.getChildCount(); i++)
    			skipbackListLeft.setItemChecked(i, false);
        	skipbackTimeList.setItemChecked(5, true);
        	skipbackListRight.setItemChecked(2, true);
        }
	}

	/**
	 * Skip-ahead counterpart of setCheckedBackTime, using the same strings and rows on the
	 * skip-ahead lists.
	 */
	private void setCheckedAheadTime(String time) {
		if (time.equalsIgnoreCase("10sec"))
			skipaheadTimeList.setItemChecked(0, true);
		else if (time.equalsIgnoreCase("15sec"))
			skipaheadTimeList.setItemChecked(1, true);
		else if (time.equalsIgnoreCase("20sec"))
			skipaheadTimeList.setItemChecked(2, true);
		else if (time.equalsIgnoreCase("30sec"))
			skipaheadTimeList.setItemChecked(3, true);
		else if (time.equalsIgnoreCase("60sec"))
			skipaheadTimeList.setItemChecked(4, true);
		else if (!time.equalsIgnoreCase("10sec")) {
			// any other time is a custom one
        	for (int i = 0; i < skipaheadListLeft.getChildCount(); i++)
    			skipaheadListLeft.setItemChecked(i, false);
        	skipaheadTimeList.setItemChecked(5, true);
        	skipaheadListRight.setItemChecked(2, true);
        }
	}
	
	/**
	 * Converts slider progress to a value. The fine scale gives 0.5 plus 0.05 per step: 0.5 at 0
	 * and about 4.25 at the rate slider's maximum of 75. The coarse scale gives (progress + 2)·5,
	 * so progress 0 gives 10.0.
	 */
	public float getCalculatedIncrement(int progress, boolean isFine) {
		if (isFine)
			return progress * 0.05F + 0.5F;
		else
			return (progress + 2) * 5;
	}

	/**
	 * Checks the row whose preset equals the minute count, or Custom row 8 for any other value, so
	 * 45 checks row 4 and 50 checks row 8. The guard returns early while no sleep timer list has
	 * been built.
	 */
	private void setCheckedSleepTimer(int minutes) {
		if (sleepTimerList == null) {
			return;
		}
		if (minutes == 10) {
			sleepTimerList.setItemChecked(1, true);
		} else if (minutes == 20) {
			sleepTimerList.setItemChecked(2, true);
		} else if (minutes == 30) {
			sleepTimerList.setItemChecked(3, true);
		} else if (minutes == 45) {
			sleepTimerList.setItemChecked(4, true);
		} else if (minutes == 60) {
			sleepTimerList.setItemChecked(5, true);
		} else if (minutes == 90) {
			sleepTimerList.setItemChecked(6, true);
		} else {
			sleepTimerList.setItemChecked(8, true);
		}
	}

	/**
	 * The stored mode takes precedence over the minutes: "off" checks row 0 and
	 * "stop_after_lecture" checks row 7. Any other mode, including null, picks the row from the
	 * minutes.
	 */
	private void setInitialSleepTimerCheckedState(int savedMinutes) {
		String mode = sleepTimerPreferences.getMode();
		if ("off".equals(mode)) {
			sleepTimerList.setItemChecked(0, true);
		} else if ("stop_after_lecture".equals(mode)) {
			sleepTimerList.setItemChecked(7, true);
		} else {
			setCheckedSleepTimer(savedMinutes);
		}
	}

	/**
	 * Writes the sleep timer row label. "minutes" mode shows the stored count followed by " min",
	 * "stop_after_lecture" shows its label, and any other or null mode shows OFF. The method
	 * returns early until initiateUI has assigned the label view.
	 */
	private void updateSleepTimerSettingsText() {
		if (sleeptimerSettingsText == null || sleepTimerPreferences == null) {
			return;
		}
		String mode = sleepTimerPreferences.getMode();
		if ("minutes".equals(mode)) {
			sleeptimerSettingsText.setText(sleepTimerPreferences.getMinutes() + " min");
		} else if ("stop_after_lecture".equals(mode)) {
			sleeptimerSettingsText.setText("Stop After Lecture");
		} else {
			sleeptimerSettingsText.setText("OFF");
		}
	}
	
	/**
	 * Finishes the activity with the fade animations; both the Done button and the back callback
	 * end up here.
	 */
	public void closeActivity() {
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	/**
	 * When no dialog is open (settingsLayout visible), the screen is re-inflated for the new
	 * orientation. For an open phone dialog the dialog stays, but its single list and split lists
	 * swap: landscape hides the single list and horizontal bar and mirrors the checked index into
	 * the split lists, and portrait does the reverse. super runs last.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (settingsLayout.getVisibility() == View.VISIBLE) {
			int orientation = newConfig.orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setContentView(R.layout.activity_settings_land);
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_UNDEFINED) {
				setContentView(R.layout.activity_settings_port);
			}
			
			initiateUI();
		}
		
		if ((playbackspeedDialog != null) && !isTablet()) {
			// show/hide dialogs according to portrait or landscape orientation on phones
			if (playbackspeedDialog.isShowing()) {
				int orientation = newConfig.orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					playbackSpeedRateList.setVisibility(View.GONE);
					horizontalBar.setVisibility(View.GONE);
					playbackspeedrateHorizontal.setVisibility(View.VISIBLE);
					// Indexes up to 2 map to the same left row after the right rows are unchecked.
					// Indexes 3–6 map to right rows 0–3, so index 5 becomes right row 2.
					if (playbackSpeedRateList.getCheckedItemPosition() <= 2) {
						for (int i = 0; i < playbackSpeedRateListRight.getChildCount(); i++) {
							playbackSpeedRateListRight.setItemChecked(i, false);
						}
						playbackSpeedRateListLeft.setItemChecked(playbackSpeedRateList.getCheckedItemPosition(), true);
					}
					else {
						for (int i = 0; i < playbackSpeedRateList.getChildCount(); i++) {
							playbackSpeedRateListLeft.setItemChecked(i, false);
						}
						switch (playbackSpeedRateList.getCheckedItemPosition()) {
							case 3:
								playbackSpeedRateListRight.setItemChecked(0, true);
								break;
							case 4:
								playbackSpeedRateListRight.setItemChecked(1, true);
								break;
							case 5:
								playbackSpeedRateListRight.setItemChecked(2, true);
								break;
							case 6:
								playbackSpeedRateListRight.setItemChecked(3, true);
								break;
						}
					}
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_UNDEFINED) {
					playbackspeedrateHorizontal.setVisibility(View.GONE);
					playbackSpeedRateList.setVisibility(View.VISIBLE);
					horizontalBar.setVisibility(View.VISIBLE);
					// Back in portrait, a checked left row copies straight across; otherwise right
					// rows 0–3 become single-list indexes 3–6.
					if (playbackSpeedRateListLeft.getCheckedItemPosition() > -1)
						playbackSpeedRateList.setItemChecked(playbackSpeedRateListLeft.getCheckedItemPosition(), true);
					else {
						switch (playbackSpeedRateListRight.getCheckedItemPosition()) {
							case 0:
								playbackSpeedRateList.setItemChecked(3, true);
								break;
							case 1:
								playbackSpeedRateList.setItemChecked(4, true);
								break;
							case 2:
								playbackSpeedRateList.setItemChecked(5, true);
								break;
							case 3:
								playbackSpeedRateList.setItemChecked(6, true);
								break;
						}
					}
				}
			}
		}
			
		// Skip-back uses the same swap with three right rows, mapping single-list indexes 3–5 to
		// right rows 0–2 and back.
		if ((skipbackDialog != null) && !isTablet()) {
			if (skipbackDialog.isShowing()) {
				int orientation = newConfig.orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					skipbackTimeList.setVisibility(View.GONE);
					horizontalBar.setVisibility(View.GONE);
					skipbackHorizontal.setVisibility(View.VISIBLE);
					if (skipbackTimeList.getCheckedItemPosition() <= 2) {
						for (int i = 0; i < skipbackListRight.getChildCount(); i++)
							skipbackListRight.setItemChecked(i, false);
						skipbackListLeft.setItemChecked(skipbackTimeList.getCheckedItemPosition(), true);
					}
					else {
						for (int i = 0; i < skipbackListLeft.getChildCount(); i++)
							skipbackListLeft.setItemChecked(i, false);
						switch (skipbackTimeList.getCheckedItemPosition()) {
							case 3:
								skipbackListRight.setItemChecked(0, true);
								break;
							case 4:
								skipbackListRight.setItemChecked(1, true);
								break;
							case 5:
								skipbackListRight.setItemChecked(2, true);
								break;
						}
					}
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_UNDEFINED) {
					skipbackHorizontal.setVisibility(View.GONE);
					skipbackTimeList.setVisibility(View.VISIBLE);
					horizontalBar.setVisibility(View.VISIBLE);
					if (skipbackListLeft.getCheckedItemPosition() > -1)
						skipbackTimeList.setItemChecked(skipbackListLeft.getCheckedItemPosition(), true);
					else {
						switch (skipbackListRight.getCheckedItemPosition()) {
							case 0:
								skipbackTimeList.setItemChecked(3, true);
								break;
							case 1:
								skipbackTimeList.setItemChecked(4, true);
								break;
							case 2:
								skipbackTimeList.setItemChecked(5, true);
								break;
						}
					}
				}
			}
		}
			
		// Skip-ahead applies the identical swap to its own lists.
		if ((skipaheadDialog != null) && !isTablet()) {
			if (skipaheadDialog.isShowing()) {
				int orientation = newConfig.orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					skipaheadTimeList.setVisibility(View.GONE);
					horizontalBar.setVisibility(View.GONE);
					skipaheadHorizontal.setVisibility(View.VISIBLE);
					if (skipaheadTimeList.getCheckedItemPosition() <= 2) {
						for (int i = 0; i < skipaheadListRight.getChildCount(); i++)
							skipaheadListRight.setItemChecked(i, false);
						skipaheadListLeft.setItemChecked(skipaheadTimeList.getCheckedItemPosition(), true);
					}
					else {
						for (int i = 0; i < skipaheadListLeft.getChildCount(); i++)
							skipaheadListLeft.setItemChecked(i, false);
						switch (skipaheadTimeList.getCheckedItemPosition()) {
							case 3:
								skipaheadListRight.setItemChecked(0, true);
								break;
							case 4:
								skipaheadListRight.setItemChecked(1, true);
								break;
							case 5:
								skipaheadListRight.setItemChecked(2, true);
								break;
						}
					}
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_UNDEFINED) {
					skipaheadHorizontal.setVisibility(View.GONE);
					skipaheadTimeList.setVisibility(View.VISIBLE);
					horizontalBar.setVisibility(View.VISIBLE);
					if (skipaheadListLeft.getCheckedItemPosition() > -1)
						skipaheadTimeList.setItemChecked(skipaheadListLeft.getCheckedItemPosition(), true);
					else {
						switch (skipaheadListRight.getCheckedItemPosition()) {
							case 0:
								skipaheadTimeList.setItemChecked(3, true);
								break;
							case 1:
								skipaheadTimeList.setItemChecked(4, true);
								break;
							case 2:
								skipaheadTimeList.setItemChecked(5, true);
								break;
						}
					}
				}
			}
		}
		
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Focuses and announces the toolbar title at once and again 300 ms later through
	 * focusToolbarTitle, refreshes the sleep timer row label from the stored mode, and reports the
	 * player settings screen to the analytics tracker.
	 */
	@Override
	public void onResume() {
		super.onResume();
		toolbarTitle.requestFocus();
		toolbarTitle.announceForAccessibility(getResources().getString(R.string.playback_settings));
		toolbarTitle.postDelayed(this::focusToolbarTitle, 300L);
		updateSleepTimerSettingsText();
		OmnitureTracking.getInstance().trackScreen(OmnitureScreens.PLAYER_SETTINGS_SCREEN, null);
	}
}
