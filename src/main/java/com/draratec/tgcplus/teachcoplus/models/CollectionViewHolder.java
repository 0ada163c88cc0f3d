/*
 * Binds one collection icon in a RecyclerView row and turns a tap on it into navigation to the
 * collections screen. setItem shows the row if it is hidden, loads the collection's white SVG into
 * the icon tinted with menuWhite, and registers this holder as the icon's click listener. onClick
 * finds the Collection by the row's layout position in the list passed at construction. It packs
 * that Collection's action, title and icon into a Bundle, records the title as the application's
 * sub-category and navigates through APIHelpers.Watch.safeNavigate. The holding activity must be a
 * MainActivity, since onClick casts to it.
 */
package com.draratec.tgcplus.teachcoplus.models;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper;
import com.draratec.tgcplus.teachcoplus.utils.Tools;

import java.util.List;

import draratec.com.framework.models.data.Collection;

import okhttp3.OkHttpClient;

public class CollectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final BaseActivity context;
    private final List<Collection> collectionList;
    private OkHttpClient httpClient;

    protected LinearLayout rootView;
    protected ImageView collectionIcon;

    public CollectionViewHolder(BaseActivity context, View itemView, List<Collection> collections) {
        super(itemView);
        this.context = context;
        this.collectionList = collections;
        rootView = itemView.findViewById(R.id.collection_main_view);
        collectionIcon = itemView.findViewById(R.id.collection_button);
    }

    public Collection getItem(int id) {
        return collectionList.get(id);
    }

    @Override
    public void onClick(View v) {
        // The layout position indexes collectionList directly, so the list order must match the
        // rows on screen.
        var position = getLayoutPosition();
        var item = getItem(position);

        var bundle = new Bundle();
        bundle.putString("action", item.getItemAction());
        bundle.putString("title", item.getItemTitle());
        bundle.putString("logo", item.getItemIcon());

        DraraTecPlusApplication.getInstance().setSubCategory(item.getItemTitle());
        var action = R.id.action_browseFragment_to_collectionsFragment;
        // Throws ClassCastException if the holder was built with any other BaseActivity.
        var activity = (MainActivity) context;
        var navController = activity.getNavController();
        // The current destination id is passed to safeNavigate along with the
        // browse-to-collections action.
        var currentFragmentID = navController.getCurrentDestination().getId();
        APIHelpers.Watch.safeNavigate(navController, currentFragmentID, action, bundle);
    }

    public void setItem(Collection item) {
        // A row that was hidden is shown again and given full-width, wrap-content params before
        // the icon is bound.
        if (itemView.getVisibility() != View.VISIBLE) {
            itemView.setVisibility(View.VISIBLE);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        CoilHelper.INSTANCE.fetchSvg(
            Tools.getCollectionWhiteSVGUrl(item.getItemIcon()),
            collectionIcon,
            context.getResources().getColor(R.color.menuWhite, null)
        );

        // Only the icon listens for taps, not the whole row.
        collectionIcon.setOnClickListener(this);
    }
}
