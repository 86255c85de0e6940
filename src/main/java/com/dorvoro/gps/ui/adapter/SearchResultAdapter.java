/*
 * Shows each search result as a single text row taken from the entity's value field, with the data
 * supplied later through the base adapter.
 */
package com.dorvoro.gps.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.SearchEntity;

public class SearchResultAdapter extends BaseQuickAdapter<SearchEntity, BaseViewHolder> {
    public SearchResultAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchEntity item) {
        holder.setText(R.id.item_search_tv,item.value);
    }
}
