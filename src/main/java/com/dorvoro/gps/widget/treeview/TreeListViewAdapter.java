/*
 * Keeps every node in mAllNodes and, after each change, rebuilds mVisibleNodes by walking from the
 * roots into expanded nodes only; getCount, getItem and getView read that flat list. A node is
 * linked to its parent when added, so the parent must already be in the tree; otherwise the node
 * becomes a root and stays one. Indentation is added in getView on top of each row's own left
 * padding. Clicks and long clicks on the ListView are passed to the adapter's listeners with the
 * visible position.
 */
package com.dorvoro.gps.widget.treeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorvoro.gps.entity.NodeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A ListView adapter showing a tree built from NodeEntity items (linked by id / pid). Only nodes
 * whose ancestors are all expanded are listed; each row is indented by its level. Subclasses
 * supply the row view in getConvertView.
 */
public abstract class TreeListViewAdapter<T extends NodeEntity> extends BaseAdapter {

    /**
     * Indent per tree level, in dp.
     */
    private static final int INDENT_DP = 20;

    protected LayoutInflater mInflater;
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemChildClickListener mOnItemChildClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    private final ListView mTree;
    private final int mDefaultExpandLevel;
    private final int mExpandIcon;
    private final int mCollapseIcon;
    /**
     * Every node, parents before their children.
     */
    private final List<Node> mAllNodes = new ArrayList<>();
    /**
     * The nodes shown, in tree order.
     */
    private final List<Node> mVisibleNodes = new ArrayList<>();
    /**
     * Weak keys let row views be dropped once nothing else holds them.
     */
    private final Map<View, Integer> mBasePadding = new WeakHashMap<>();

    /**
     * @param defaultExpandLevel nodes up to this level start expanded (0 = the roots)
     * @param expandIcon         arrow of an expanded node
     * @param collapseIcon       arrow of a collapsed node
     */
    public TreeListViewAdapter(ListView tree, LayoutInflater inflater, List<T> datas,
                               int defaultExpandLevel, int expandIcon, int collapseIcon) {
        this.mTree = tree;
        this.mInflater = inflater;
        this.mDefaultExpandLevel = defaultExpandLevel;
        this.mExpandIcon = expandIcon;
        this.mCollapseIcon = collapseIcon;
        // The tree and visible list are built before the listeners are attached, so getCount is
        // correct from the start.
        addNodes(datas);
        refreshVisible();

        // These listeners replace any already set on the ListView itself.
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(TreeListViewAdapter.this, view, position);
                }
            }
        });
        mTree.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(TreeListViewAdapter.this, view, position);
                    // Returning true consumes the long click so no normal click follows; without a
                    // listener the event falls through.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the whole tree.
     */
    public void setNewDatas(List<T> datas) {
        // Clearing mAllNodes is enough because mVisibleNodes is rebuilt from it right after.
        mAllNodes.clear();
        addNodes(datas);
        refreshVisible();
        notifyDataSetChanged();
    }

    /**
     * Adds nodes under the parents named by their pid (a node whose parent is unknown becomes a
     * root). The parent is expanded so the new children show. Ids already in the tree are skipped.
     */
    public void addDatas(List<T> datas) {
        // The default expand level still decides whether each new node itself starts expanded.
        addNodes(datas);
        refreshVisible();
        notifyDataSetChanged();
    }

    /**
     * Expands or collapses the visible node at position.
     */
    public void expandOrCollapse(int position) {
        if (position < 0 || position >= mVisibleNodes.size()) {
            return;
        }
        Node node = mVisibleNodes.get(position);
        // For a node with no loaded children only the arrow changes, since no rows are added or
        // removed.
        node.setExpand(!node.isExpand());
        refreshVisible();
        notifyDataSetChanged();
    }

    /**
     * The parent id (pid) of the first root, i.e. the node above the tree; null when empty.
     */
    public String getGenParentId() {
        // Roots are checked in the order they were added, so the first root decides; its pid may
        // be null.
        for (Node node : mAllNodes) {
            if (node.isRoot()) {
                return node.getpId();
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    /**
     * @return the visible Node at position
     */
    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the visible list.
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions shift when nodes expand or collapse, so this id does not stay with a node.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mVisibleNodes.get(position);
        View view = getConvertView(node, position, convertView, parent);
        // The row's own left padding is remembered once, so recycled rows are not indented twice.
        Integer base = mBasePadding.get(view);
        if (base == null) {
            base = view.getPaddingLeft();
            mBasePadding.put(view, base);
        }
        // Example: level 2 at density 3 adds 2 * 20 * 3 = 120 px to the remembered base padding.
        int indent = Math.round(node.getLevel() * INDENT_DP * view.getResources().getDisplayMetrics().density);
        // Padding is set on every bind because a recycled row may last have shown a node at
        // another level.
        view.setPadding(base + indent, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    private void addNodes(List<T> datas) {
        if (datas == null) {
            return;
        }
        for (T data : datas) {
            // Ids already present are skipped, so adding the same data again leaves the tree
            // unchanged; each lookup scans all nodes.
            if (data == null || findNode(data.getId()) != null) {
                continue;
            }
            // data.isLeaf() becomes noChildren, which hides the arrow.
            Node node = new Node(data.getId(), data.getPid(), data.getName(), data.isLeaf());
            node.setIcons(mExpandIcon, mCollapseIcon);
            Node parent = findNode(data.getPid());
            if (parent != null) {
                node.setParent(parent);
                parent.getChildren().add(node);
                // A parent that gains a child is expanded, overriding its default, so the new
                // child shows at once.
                parent.setExpand(true);
            }
            // The level is known only after setParent; example: with default level 0 a root starts
            // expanded and its children start collapsed.
            node.setExpand(node.getLevel() <= mDefaultExpandLevel);
            mAllNodes.add(node);
        }
    }

    private Node findNode(String id) {
        // A null id or pid matches nothing, so a node with a null pid is always a root.
        if (id == null) {
            return null;
        }
        for (Node node : mAllNodes) {
            if (id.equals(node.getId())) {
                return node;
            }
        }
        return null;
    }

    /**
     * Lists the shown nodes depth-first from the roots.
     */
    private void refreshVisible() {
        // Depth-first order puts each expanded node's children right below it, in the order they
        // were added.
        mVisibleNodes.clear();
        for (Node node : mAllNodes) {
            if (node.isRoot()) {
                addVisible(node);
            }
        }
    }

    private void addVisible(Node node) {
        mVisibleNodes.add(node);
        // A collapsed node hides its whole subtree, whatever the expanded flags below it.
        if (node.isExpand()) {
            for (Node child : node.getChildren()) {
                addVisible(child);
            }
        }
    }

    /**
     * The position is the index in the visible list, the same index expandOrCollapse takes.
     */
    public interface OnItemClickListener {
        void onItemClick(TreeListViewAdapter<?> adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(TreeListViewAdapter<?> adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(TreeListViewAdapter<?> adapter, View view, int position);
    }
}
