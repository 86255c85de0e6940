/*
 * Shows a tree of NodeEntity items in a ListView through the base tree adapter, with one node
 * marked as selected by id. Loading new data selects the first entry, and setSelectNodeId tells
 * the select listener and redraws. getConvertView highlights the row whose node id matches. Taps
 * on a row's expand icon go to the inherited child-click listener with that row's position.
 */
package com.dorvoro.gps.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.NodeEntity;
import com.dorvoro.gps.widget.treeview.Node;
import com.dorvoro.gps.widget.treeview.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeNodeAdapter extends TreeListViewAdapter<NodeEntity> {

    /**
     * Id of the highlighted node; null or empty means no row is highlighted.
     */
    private String mSelectId;
    private Context mContext;

    public HomeNodeAdapter(ListView tree, Context context, List<NodeEntity> nodes,
                           int defaultExpandLevel, int expanPic, int notExpanPic) {
        super(tree, LayoutInflater.from(context), nodes, defaultExpandLevel, expanPic, notExpanPic);
        this.mContext = context;
    }

    @Override
    public void setNewDatas(List<NodeEntity> newDatas) {
        super.setNewDatas(newDatas);
        // Needs a non-empty list, as get(0) throws otherwise; the first entry becomes the
        // selection and the listener is told.
        setSelectNodeId(newDatas.get(0).getId());
    }

    /**
     * Wraps one entity in a list so the tree is rebuilt with it as the only entry passed in.
     */
    public void setNewData(NodeEntity nodeEntity) {
        List<NodeEntity> nodeEntities = new ArrayList<>();
        nodeEntities.add(nodeEntity);
        setNewDatas(nodeEntities);
    }

    public void setSelectNodeId(String nodeId) {
        this.mSelectId = nodeId;
        // The listener fires on every call, even when the id is unchanged.
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelectItem(nodeId);
        }
        notifyDataSetChanged();
    }

    public String getSelectNode() {
        return mSelectId;
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Reuses rows through the view tag and inflates only when no recycled view is given.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_node, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(node.getName());
        // An icon of -1 marks a node with no expand picture; INVISIBLE keeps the icon's space in
        // the row.
        if (node.getIcon() == -1) {
            viewHolder.ivExpand.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivExpand.setVisibility(View.VISIBLE);
            viewHolder.ivExpand.setImageResource(node.getIcon());
        }
        // A new listener is set on every bind so it carries this row's position.
        viewHolder.ivExpand.setOnClickListener(v -> {
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onItemChildClick(this, v, position);
            }
        });
        // Both branches set colours because a recycled row keeps the colours of the node it last
        // showed.
        if (!TextUtils.isEmpty(mSelectId) && mSelectId.equals(node.getId())) {
            viewHolder.tvName.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_2));
            viewHolder.tvName.setTextColor(Color.WHITE);
        } else {
            viewHolder.tvName.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.tvName.setTextColor(Color.BLACK);
        }

        return convertView;
    }

    private static class ViewHolder {
        private ImageView ivExpand;
        private TextView tvName;

        private ViewHolder(View convertView) {
            tvName = convertView.findViewById(R.id.node_name);
            ivExpand = convertView.findViewById(R.id.node_expand_iv);
        }
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {

        void onSelectItem(String id);
    }
}
