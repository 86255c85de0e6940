/*
 * Lists the users under the hold id of the host DetailsActivity, with paging, pull-to-refresh and
 * a search box. Any change to the search text, a search key press or a successful return from the
 * detail screen triggers a refresh through the refresh layout. The base list fragment then calls
 * loadData, and the presenter reads the page, hold id and search key back from this view. Tapping
 * a row opens UserDetailActivity for that user, the add icon opens it for a new user, and the
 * delete action asks the presenter to delete the user and then removes the row.
 */
package com.dorvoro.gps.ui.details.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvatro.fk.fragment.BaseListFragment;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.SysDeviceUtil;
import com.solvatro.fk.widget.edittext.SuperEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.TaskUserEntity;
import com.dorvoro.gps.ui.adapter.UserAdapter;
import com.dorvoro.gps.ui.details.DetailsActivity;
import com.dorvoro.gps.util.UserHelper;
import com.dorvoro.gps.widget.treeview.MyDividerItemDecoration;

public class UserFragment extends BaseListFragment<TaskUserEntity, UserPresenter> implements
        UserContract.View {

    private UserAdapter mUserAdapter;

    @BindView(R.id.list_rv)
    RecyclerView mRv;
    @BindView(R.id.list_srfl)
    SmartRefreshLayout mSrfl;
    @BindView(R.id.list_search_et)
    SuperEditText mSearchEt;
    @BindView(R.id.list_add_iv)
    ImageView mAddIv;

    @Override
    protected void loadData(boolean isRefresh) {
        // isRefresh is passed straight on, and the presenter forwards it to the base list loading.
        mPresenter.queryUsers(isRefresh);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mSearchEt.setHint(R.string.hint_u_search);
        mSearchEt.setOnEditorActionListener((v, actionId, e) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mSrfl.autoRefresh();
            }
            // Returning false lets the keyboard's own handling of the action go ahead as well.
            return false;
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, starts a refresh, so typing sends one
                // query per change.
                mSrfl.autoRefresh();
            }
        });
        // The add icon is shown and wired only when the user has the permission code 5011.
        if (UserHelper.hasPermission(5011)) {
            mAddIv.setVisibility(View.VISIBLE);
            mAddIv.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // HoldID 0 tells the detail screen to create a user. The parent id goes as a
                // string under "holdId".
                bundle.putInt("HoldID", 0);
                bundle.putString("holdId", getHoldId());
                ActivityUtil.startActivityForResult(this, UserDetailActivity.class, bundle, 2006);
            });
        }
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_search_list, container, false);
    }

    @Override
    public String getSearchKey() {
        return mSearchEt.getText().toString();
    }

    @Override
    public void notifyAdapterPosition(int position) {
        // Removes by index in the adapter last created by getAdapter.
        mUserAdapter.remove(position);
    }

    @Override
    public String getHoldId() {
        // The host activity must be a DetailsActivity; otherwise the cast throws
        // ClassCastException.
        return ((DetailsActivity) getActivity()).getHoldId();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mSrfl;
    }

    @Override
    public BaseQuickAdapter<TaskUserEntity, BaseViewHolder> getAdapter() {
        // Each call creates a new adapter and replaces mUserAdapter, so notifyAdapterPosition acts
        // on the adapter that was returned most recently.
        mUserAdapter = new UserAdapter();
        return mUserAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each call adds another divider decoration, set to 10 dp converted to pixels.
        mRv.addItemDecoration(new MyDividerItemDecoration(getContext(), RecyclerView.VERTICAL, SysDeviceUtil.dp2px(getContext(), 10)));
        return mRv;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the adapter that raised the click, at the clicked index.
        TaskUserEntity entity = (TaskUserEntity) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.user_cl:
                Bundle bundle = new Bundle();
                bundle.putInt("HoldID", entity.HoldID);
                bundle.putString("holdId", getHoldId());
                ActivityUtil.startActivityForResult(this, UserDetailActivity.class, bundle, 2006);
                break;
            case R.id.user_delete_tv:
                // The index is captured now and used to remove the row after the server confirms
                // the delete.
                mPresenter.deleteUser(entity.HoldID, position);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts here. A RESULT_OK from either the add flow or the edit flow
        // reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            mSrfl.autoRefresh();
        }
    }
}
