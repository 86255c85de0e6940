/*
 * Renders a list of strings as tags in a flow layout, inflating one TextView per tag from
 * item_default_flow_tag. clear empties the same list object given to the constructor and then
 * calls notifyDataChanged so the layout can redraw.
 */
package com.dorvoro.gps.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvoro.gps.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FlowAdapter extends TagAdapter<String> {

    private Context mContext;
    private List<String> mDatas;

    public FlowAdapter(Context context, List<String> datas) {
        super(datas);
        this.mDatas = datas;
        mContext = context;
    }


    @Override
    public View getView(FlowLayout parent, int position, String text) {
        // Inflated with attachToRoot false; the returned view is handed back to the flow layout
        // instead of being added here.
        TextView tv = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.item_default_flow_tag, parent, false);
        tv.setText(text);
        return tv;
    }

    public void clear() {
        mDatas.clear();
        notifyDataChanged();
    }
}
