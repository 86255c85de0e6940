/*
 * Shows a searchable, refreshable list of accounts for the hold id that the hosting
 * DetailsActivity supplies, and hands loading and deletion to AccountPresenter. Typing in the
 * search box, or pressing the search key, calls autoRefresh on the refresh layout that the base
 * list fragment gets through getRefreshLayout. The presenter then reads the current search text
 * back through getSearchKey. Tapping a row or the add icon opens AccountDetailActivity for a
 * result, and an OK result refreshes the list again. A deleted row leaves the list only when the
 * presenter reports success through notifyAdapterPosition.
 */
package com.dorvoro.gps.ui.details.account;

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
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.dorvoro.gps.entity.AccountEntity;
import com.dorvoro.gps.ui.adapter.AccountAdapter;
import com.dorvoro.gps.ui.details.DetailsActivity;
import com.dorvoro.gps.util.UserHelper;
import com.dorvoro.gps.widget.treeview.MyDividerItemDecoration;

public class AccountFragment extends BaseListFragment<AccountEntity, AccountPresenter>
        implements AccountContract.View {

    @BindView(R.id.list_rv)
    RecyclerView mRv;
    @BindView(R.id.list_srfl)
    SmartRefreshLayout mSrfl;
    @BindView(R.id.list_search_et)
    SuperEditText mSearchEt;
    @BindView(R.id.list_add_iv)
    ImageView mAddIv;

    /**
     * Assigned only inside getAdapter, so notifyAdapterPosition needs getAdapter to have run
     * first.
     */
    private AccountAdapter mAccountAdapter;

    @Override
    protected void loadData(boolean pullToRefresh) {
        // The flag is passed on unchanged, and the presenter builds the request from this view's
        // page, hold id and search text.
        mPresenter.queryAccounts(pullToRefresh);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mSearchEt.setHint(R.string.hint_a_search);
        // Only the search action triggers a refresh, and returning false leaves the editor's
        // default handling of every action in place.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mSrfl.autoRefresh();
            }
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
                // Every edit starts a refresh, including each typed or deleted character and
                // clearing the box, so the query runs again with the text as it is at that moment.
                mSrfl.autoRefresh();
            }
        });

        // The add icon is shown and given a click handler only when the user holds permission
        // 5031; otherwise it keeps whatever visibility the layout gives it.
        if (UserHelper.hasPermission(5031)) {
            mAddIv.setVisibility(View.VISIBLE);
            mAddIv.setOnClickListener((v -> {
                Bundle bundle = new Bundle();
                // UserIDs 0 here, where onItemChildClick passes the row's UserID; both paths use
                // request code 2007 and the same hold id.
                bundle.putInt("UserIDs", 0);
                bundle.putString("holdId", getHoldId());
                ActivityUtil.startActivityForResult(this, AccountDetailActivity.class, bundle, 2007);
            }));
        }
    }

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_search_list, container, false);
    }

    @Override
    public String getSearchKey() {
        return mSearchEt.getText().toString();
    }

    @Override
    public void notifyAdapterPosition(int position) {
        mAccountAdapter.remove(position);
    }

    @Override
    public String getHoldId() {
        // The host activity is cast to DetailsActivity, so hosting this fragment anywhere else
        // throws ClassCastException.
        return ((DetailsActivity) getActivity()).getHoldId();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mSrfl;
    }

    @Override
    public BaseQuickAdapter<AccountEntity, BaseViewHolder> getAdapter() {
        // Each call builds a new adapter and replaces the field, so the field always points at the
        // adapter most recently handed out.
        mAccountAdapter = new AccountAdapter();
        return mAccountAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext())); //LinearLayout
        // The divider spacing is 10 dp turned into pixels for the current screen density.
        mRv.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, SysDeviceUtil.dp2px(getContext(), 10.0F)));
        return mRv;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's entity is taken from the adapter's data by position before the clicked child
        // view's id is checked.
        AccountEntity item = (AccountEntity) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.account_cl:
                Bundle bundle = new Bundle();
                bundle.putInt("UserIDs", item.UserID);
                bundle.putString("holdId", getHoldId());
                ActivityUtil.startActivityForResult(this, AccountDetailActivity.class, bundle, 2007);
                break;
            case R.id.account_delete_tv:
                // The row is not removed here; the presenter removes it only after the delete
                // request answers.
                mPresenter.deleteAccount(item.UserID, position);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so an OK result from any activity started by this fragment
        // refreshes the list.
        if (resultCode == Activity.RESULT_OK) {
            mSrfl.autoRefresh();
        }
    }
}
