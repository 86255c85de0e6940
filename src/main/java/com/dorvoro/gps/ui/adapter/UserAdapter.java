/*
 * Lists task users as numbered rows showing the account name, password text and creation time, and
 * registers the row body and its delete text for click handling. Left swipe to reveal the menu is
 * enabled per row only when UserHelper.hasPermission(5013) returns true.
 */
package com.dorvoro.gps.ui.adapter;

import com.solvatro.fk.widget.EasySwipeMenuLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.TaskUserEntity;
import com.dorvoro.gps.util.UserHelper;

public class UserAdapter extends BaseQuickAdapter<TaskUserEntity, BaseViewHolder> {

    public UserAdapter() {
        super(R.layout.item_user_list_g);
        // Clicks on these two views go to the adapter's child click listener, which the caller
        // sets.
        addChildClickViewIds(R.id.user_cl, R.id.user_delete_tv);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskUserEntity item) {
        holder.setText(R.id.user_position, String.valueOf(holder.getLayoutPosition() + 1));
        holder.setText(R.id.user_account_tv, item.UserName);
        holder.setText(R.id.user_pwd_tv, item.UserPassword);
        holder.setText(R.id.user_time_tv, item.CreateTime);

        // Checked on every bind, so a change in permission shows up as rows rebind.
        boolean hasPermission=UserHelper.hasPermission(5013);
        EasySwipeMenuLayout easySwipeMenuLayout=holder.getView(R.id.user_ml);
        easySwipeMenuLayout.setCanLeftSwipe(hasPermission);
    }
}
