package com.draratec.tgcplus.teachcoplus.models;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper;
import com.draratec.tgcplus.teachcoplus.utils.Tools;

import java.util.List;

import draratec.com.framework.models.data.Browse;

/**
 * One subject or format row of the browse tab. Tapping it opens the formats screen for a "format"
 * item and the subject screen for any other.
 */
public class BrowseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final MainActivity context;
    private final List<Browse> browseList;
    protected ImageView browseIcon;
    protected TextView browseTitle;

    public BrowseViewHolder(MainActivity context, View itemView, List<Browse> browseList) {
        super(itemView);
        this.context = context;
        this.browseList = browseList;
        browseIcon = itemView.findViewById(R.id.collection_button);
        browseTitle = itemView.findViewById(R.id.title);
    }

    @Override
    public void onClick(View v) {
        Browse item = browseList.get(getLayoutPosition());
        boolean format = "format".equalsIgnoreCase(item.getItemType());
        Bundle bundle = new Bundle();
        bundle.putString("action", item.getItemAction());
        bundle.putString("title", item.getItemTitle());
        bundle.putString("icon", item.getItemIcon());
        DraraTecPlusApplication.getInstance().setSubCategory(item.getItemTitle());
        NavController navController = context.getNavController();
        APIHelpers.Watch.safeNavigate(navController, navController.getCurrentDestination().getId(),
                format ? R.id.action_browseFragment_to_formatsFragment : R.id.action_browseFragment_to_subjectFragment, bundle);
    }

    public void setItem(Browse item) {
        boolean format = "format".equalsIgnoreCase(item.getItemType());
        browseTitle.setText(item.getItemTitle());
        CoilHelper.INSTANCE.fetchSvg(
                format ? Tools.getFormatSVGUrl(item.getItemIcon()) : Tools.getSubjectSVGUrl(item.getItemIcon()),
                browseIcon,
                context.getResources().getColor(R.color.menuWhite, null));
        itemView.setOnClickListener(this);
    }
}
