/*
 * Holds the id, parent id and name from the data, plus the parent link, child list and expanded
 * flag that the adapter sets. Level and root status follow from the parent link. The arrow icon
 * follows from the expanded flag unless the data marked the node as having no children.
 */
package com.dorvoro.gps.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of TreeListViewAdapter's tree.
 */
public class Node {
    private final String id;
    private final String pId;
    private final String name;
    /**
     * From the data: the node cannot have child nodes, so it shows no arrow.
     */
    private final boolean noChildren;

    private Node parent;
    private final List<Node> children = new ArrayList<>();
    private boolean isExpand;
    /**
     * Stays -1 until setIcons runs, and getIcon returns it unchanged.
     */
    private int expandIcon = -1;
    private int collapseIcon = -1;

    Node(String id, String pId, String name, boolean noChildren) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.noChildren = noChildren;
    }

    public String getId() {
        return id;
    }

    String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    Node getParent() {
        return parent;
    }

    /**
     * Returns the live list, and the adapter adds children to it directly.
     */
    List<Node> getChildren() {
        return children;
    }

    /**
     * Depth in the tree, 0 for a root.
     */
    int getLevel() {
        // Walks up the parent chain on every call; example: a child of a child of a root has level
        // 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    boolean isExpand() {
        return isExpand;
    }

    boolean isRoot() {
        return parent == null;
    }

    /**
     * Whether child nodes have been loaded under this node.
     */
    public boolean isHasChild() {
        // This and isLeaf look only at loaded children, not at noChildren, so a node whose
        // children are not loaded yet counts as a leaf.
        return !children.isEmpty();
    }

    /**
     * Whether the node has no child nodes in the tree (yet).
     */
    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * The arrow to show: -1 for none (the data says there are no children), else the expanded or
     * collapsed icon.
     */
    public int getIcon() {
        if (noChildren) {
            return -1;
        }
        return isExpand ? expandIcon : collapseIcon;
    }

    void setExpand(boolean expand) {
        this.isExpand = expand;
    }

    void setIcons(int expandIcon, int collapseIcon) {
        this.expandIcon = expandIcon;
        this.collapseIcon = collapseIcon;
    }

    void setParent(Node parent) {
        this.parent = parent;
    }
}
