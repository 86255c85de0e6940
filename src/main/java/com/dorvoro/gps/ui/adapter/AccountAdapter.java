/*
 * Binds account entries into swipeable list rows showing a row number, user name, real name, user
 * type, and start and end times. The row body and its delete action are registered as child click
 * targets. Left swipe to reveal the menu is enabled only when permission 5033 is held, checked
 * again on every bind.
 */
package com.dorvoro.gps.ui.adapter;

import android.util.Log;

import androidx.annotation.NonNull;

import com.solvatro.fk.widget.EasySwipeMenuLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.AccountEntity;
import com.dorvoro.gps.util.UserHelper;

public class AccountAdapter extends BaseQuickAdapter<AccountEntity, BaseViewHolder> {

    public AccountAdapter() {
        super(R.layout.item_accout_list_g);
        addChildClickViewIds(R.id.account_cl, R.id.account_delete_tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AccountEntity item) {
        // The layout position is 0-based, so the first row shows 1.
        holder.setText(R.id.account_position, String.valueOf(holder.getLayoutPosition() + 1));
        holder.setText(R.id.user_name_tv, item.UserName);
        holder.setText(R.id.user_account_tv, item.RealName);
        holder.setText(R.id.user_link_tv, item.UserTypeName);
        holder.setText(R.id.user_time_tv, item.StartTime);
        holder.setText(R.id.account_etime_tv, item.EndTime);

        boolean hasPermission = UserHelper.hasPermission(5033);
        EasySwipeMenuLayout layout = holder.getView(R.id.account_ml);
        layout.setCanLeftSwipe(hasPermission);
        Log.e("isCanSwipe", hasPermission + "");
    }
}
