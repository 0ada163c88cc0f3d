/*
 * Tells DiffUtil how an old and a new list of Search results differ, so a RecyclerView adapter can
 * apply minimal updates. Items count as the same only when both positions hold the identical
 * object. Their contents count as unchanged when the names are equal.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import java.util.List;

import draratec.com.framework.models.data.Search;

import androidx.recyclerview.widget.DiffUtil;

public class SearchResultDiffCallback extends DiffUtil.Callback
{
	private final List<Search> mOldSearchList;
	private final List<Search> mNewSearchList;

	public SearchResultDiffCallback(List<Search> oldSearchList, List<Search> newSearchList)
	{
		mOldSearchList = oldSearchList;
		mNewSearchList = newSearchList;
	}

	@Override
	public int getOldListSize()
	{
		return mOldSearchList.size();
	}

	@Override
	public int getNewListSize()
	{
		return mNewSearchList.size();
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
	{
		Search oldList = mOldSearchList.get(oldItemPosition);
		Search newList = mNewSearchList.get(newItemPosition);
		// Reference equality: an equal but newly created Search object is treated as a removal
		// plus an insertion.
		return oldList == newList;
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
	{
		Search oldList = mOldSearchList.get(oldItemPosition);
		Search newList = mNewSearchList.get(newItemPosition);

		return oldList.getName().equals(newList.getName());
	}
}
