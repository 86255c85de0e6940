/*
 * Lists the devices of the hold given by the hosting DetailsActivity, with search,
 * pull-to-refresh, opening a device to edit it, and delete. Typing in or submitting the search box
 * starts a refresh; that calls loadData and then DevicePresenter.queryDevices, which reads the box
 * text back through getSearchKey. Tapping a row or the add button opens DeviceDetailActivity with
 * request code 2005, and any RESULT_OK that comes back refreshes the list. A delete goes through
 * the presenter, and the row is removed only when the server call emits a result.
 */
package com.dorvoro.gps.ui.details.device;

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
import com.dorvoro.gps.entity.TaskDeviceEntity;
import com.dorvoro.gps.ui.adapter.DeviceAdapter;
import com.dorvoro.gps.ui.details.DetailsActivity;
import com.dorvoro.gps.util.UserHelper;
import com.dorvoro.gps.widget.treeview.MyDividerItemDecoration;

/**
 * 设备
 */

public class DeviceFragment extends BaseListFragment<TaskDeviceEntity, DevicePresenter>
        implements DeviceContract.View {
    @BindView(R.id.list_rv)
    RecyclerView mRv;
    @BindView(R.id.list_srfl)
    SmartRefreshLayout mSrfl;
    @BindView(R.id.list_search_et)
    SuperEditText mSearchEt;
    @BindView(R.id.list_add_iv)
    ImageView mAddIv;

    private DeviceAdapter mDeviceAdapter;

    @Override
    protected void loadData(boolean pullToRefresh) {
        mPresenter.queryDevices(pullToRefresh);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        mSearchEt.setHint(R.string.contorl_search_hint);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mSrfl.autoRefresh();
            }
            // Returning false lets the editor keep its default handling of the action as well.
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
                // Every change starts a refresh with no delay, including each keystroke and
                // clearing the box.
                mSrfl.autoRefresh();
            }
        });

        // Without permission 5041 the button keeps the visibility set in the layout and gets no
        // click listener.
        if (UserHelper.hasPermission(5041)) {
            mAddIv.setVisibility(View.VISIBLE);
            mAddIv.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // Uses id 0 in the place where a tapped row passes its own ObjectID.
                bundle.putInt("ObjectId", 0);
                bundle.putString("holdId",getHoldId());
                ActivityUtil.startActivityForResult(this, DeviceDetailActivity.class, bundle, 2005);
            });
        }
    }

    @Override
    protected DevicePresenter createPresenter() {
        return new DevicePresenter(this);
    }

    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_search_list, container, false);
    }

    @Override
    public String getSearchKey() {
        // The raw text becomes the MIX filter value; an empty box sends an empty string.
        return mSearchEt.getText().toString();
    }

    @Override
    public void notifyAdapterPosition(int position) {
        // Called by the presenter after a delete succeeds. position is the index captured when
        // delete was tapped.
        mDeviceAdapter.remove(position);
    }

    @Override
    public String getHoldId() {
        // The host must be a DetailsActivity, otherwise the cast throws ClassCastException.
        return ((DetailsActivity)getActivity()).getHoldId();
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mSrfl;
    }

    @Override
    public BaseQuickAdapter<TaskDeviceEntity, BaseViewHolder> getAdapter() {
        // The adapter is kept so that notifyAdapterPosition can remove rows from it.
        mDeviceAdapter = new DeviceAdapter();
        return mDeviceAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider spacing is 10dp converted to pixels for the current screen density.
        mRv.addItemDecoration(new MyDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, SysDeviceUtil.dp2px(getContext(), 10f)));
        return mRv;

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TaskDeviceEntity item = (TaskDeviceEntity) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.device_content_cl:
                Bundle bundle = new Bundle();
                bundle.putInt("ObjectId", item.ObjectID);
                bundle.putString("holdId",getHoldId());
                ActivityUtil.startActivityForResult(this, DeviceDetailActivity.class, bundle, 2005);
                break;
            case R.id.device_delete_tv:
                mPresenter.deleteDevice(item.ObjectID, position);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK refreshes the list, not only 2005.
        if (resultCode == Activity.RESULT_OK) {
            mSrfl.autoRefresh();
        }
    }
}
