/*
 * Binds a list of SMInAppContent items to inflated HTML card views in a RecyclerView, one card per
 * item. Each card shows a plain title, a body rendered from HTML, and up to two link buttons.
 * Button clicks go to a ButtonFactory, created once and then reused, together with the activity
 * and the content. After binding, the fragment found at containerId in the host activity is cast
 * to SMInAppContentFragment and, when present, told that the item was displayed. The view context
 * must be a FragmentActivity, since it is cast to one.
 */
package com.melvarel.sdk;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class IACHtmlLayoutAdapter extends RecyclerView.Adapter<IACHtmlLayoutAdapter.IACHtmlViewHolder> {
	private ButtonFactory buttonFactory;
	public final int containerId;
	public final ArrayList contents;
	
	public static class IACHtmlViewHolder extends RecyclerView.ViewHolder {
		public final LinearLayout buttonContainer;
		public final Button firstButton;
		public final Button secondButton;
		public final TextView titleView;
		public final TextView bodyView;
		/**
		 * Width of the parent RecyclerView at the time the holder was created; used as the
		 * available width when measuring link buttons.
		 */
		public final int width;

		public IACHtmlViewHolder(View view, int containerWidth) {
			super(view);
			CardView cardView = (CardView)view;

			this.titleView = (TextView)view.findViewById(R.id.sm_iac_html_title);
			this.bodyView = (TextView)view.findViewById(R.id.sm_iac_html_body);
			this.width = containerWidth;
			this.buttonContainer = (LinearLayout)view.findViewById(R.id.sm_iac_html_button_container);
			this.firstButton = (Button)view.findViewById(R.id.sm_iac_html_first_button);
			this.secondButton = (Button)view.findViewById(R.id.sm_iac_html_second_button);
		}
	}

	public IACHtmlLayoutAdapter(int containerId, ArrayList<SMInAppContent> contents) {
		this.containerId = containerId;
		this.contents = contents;
	}

	@Override
	public int getItemCount() {
		return this.contents.size();
	}

	@Override
	public IACHtmlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.iac_html_card_layout, parent, false);
		IACHtmlViewHolder viewHolder = new IACHtmlViewHolder(v, parent.getWidth());
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final IACHtmlViewHolder holder, int position) {
		final SMInAppContent content = (SMInAppContent)contents.get(position);
		View view = holder.itemView;
		Button firstButton = holder.firstButton;
		Button secondButton = holder.secondButton;
		final FragmentActivity context = (FragmentActivity)view.getContext();
		SMInAppContentFragment fragment = (SMInAppContentFragment)context
			.getSupportFragmentManager().findFragmentById(containerId);

		holder.titleView.setText(content.title);
		holder.bodyView.setText(Html.fromHtml(content.body, 0));

		// Both buttons are hidden first because holders are recycled, so a card with fewer links
		// does not keep buttons from a previous item.
		firstButton.setVisibility(View.GONE);
		secondButton.setVisibility(View.GONE);
		final SMLink[] links = content.links;
		if(links != null) {
			final ButtonFactory buttonFactory = this.buttonFactory != null ? this.buttonFactory : (this.buttonFactory = new ButtonFactory());

			// The default branch falls through into case 1 on purpose: two or more links show both
			// buttons, exactly one link shows only the first, and zero or null links show none.
			// Links past index 1 never get a button.
			switch(links.length) {
			case 0:
				break;
			default:
				float[] buttonMaxWidths = buttonFactory.getButtonMaxWidths(context,
					R.layout.sm_iac_link, context.getLayoutInflater(), holder.width,
					content.links, R.style.Melvarel_InAppContents_Html_CardLinkContainer,
					R.style.Melvarel_InAppContents_Html_CardLink);

				// Stacks the buttons vertically when the second value from getButtonMaxWidths
				// exceeds the first; otherwise they sit side by side.
				holder.buttonContainer.setOrientation(
					buttonMaxWidths[1] > buttonMaxWidths[0] ? LinearLayout.VERTICAL :
					LinearLayout.HORIZONTAL);

				secondButton.setVisibility(View.VISIBLE);
				secondButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						SMLink link = content.links[1];
						buttonFactory.onButtonClick(context, link, content);
					}
				});
				secondButton.setText(content.links[1].label);
			case 1:
				firstButton.setVisibility(View.VISIBLE);
				firstButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						SMLink link = content.links[0];
						buttonFactory.onButtonClick(context, link, content);
					}
				});
				firstButton.setText(content.links[0].label);
			}
		}

		if(fragment != null) {
			fragment.onContentDisplayed(content);
		}
	}
}
