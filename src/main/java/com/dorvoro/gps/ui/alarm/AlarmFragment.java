/*
 * Shows the user's alarms as a paged, pull-to-refresh list and lets the user either jump to an
 * alarm's object on the map or relieve the alarm. The base list fragment gets the refresh layout,
 * adapter and recycler view through the getters here and calls loadData, which hands paging to the
 * presenter. The presenter reports relieve results back through reliveSuc and reliveFail. Tapping
 * a row broadcasts its ObjectID locally as JSON and then switches the activity to its map tab.
 */
package com.dorvoro.gps.ui.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvatro.fk.fragment.BaseListFragment;
import com.solvatro.fk.util.StatusBarUtil;
import com.solvatro.fk.util.toast.Toasty;
import com.solvatro.fk.widget.titlebar.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.AlarmEntity;
import com.dorvoro.gps.ui.adapter.AlarmAdapter;
import com.dorvoro.gps.ui.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmFragment extends BaseListFragment<AlarmEntity.AlarmDetail, AlarmPresenter> implements AlarmContract.View<AlarmEntity.AlarmDetail> {

    @BindView(R.id.titlebar) TitleBar mTitleBar;
    @BindView(R.id.fake_status_bar) View mBarView;
    @BindView(R.id.alarm_refresh) SmartRefreshLayout mRf;
    @BindView(R.id.alarm_rv) RecyclerView mRv;

    private AlarmAdapter mAdapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Refreshing from the title bar goes through the refresh layout, the same as a pull-down,
        // instead of calling the presenter directly.
        mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.refresh) {
            @Override
            public void performAction(View view) {
                mRf.autoRefresh();
            }
        });

        // Sizes the placeholder bar to the status bar height, so the content below it starts under
        // the system bar.
        ViewGroup.LayoutParams lp = mBarView.getLayoutParams();
        lp.height = StatusBarUtil.getStatusBarHeight(getContext());
        mBarView.setLayoutParams(lp);
    }

    @Override
    protected void loadData(boolean refresh) {
        // The refresh flag is passed straight through; the presenter reads the page number and
        // size back from this view.
        mPresenter.loadAlarmList(refresh);
    }

    @Override
    protected AlarmPresenter createPresenter() {
        return new AlarmPresenter(this);
    }

    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alarm, container, false);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mRf;
    }

    @Override
    public BaseQuickAdapter<AlarmEntity.AlarmDetail, BaseViewHolder> getAdapter() {
        // mAdapter keeps the returned instance so that reliveSuc removes rows from the same
        // adapter handed out here.
        mAdapter = new AlarmAdapter();
        return mAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Sets a vertical linear layout manager each time the recycler view is requested.
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        return mRv;
    }

    @Override
    public void reliveSuc(AlarmEntity.AlarmDetail detail) {
        // Removes the tapped alarm wherever its row is now; rows may have moved since the tap.
        mAdapter.remove(detail);
    }

    @Override
    public void reliveFail() {
        // Only a toast is shown; the alarm's row stays in the list.
        Toasty.error(getContext(), R.string.alarm_error).show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked alarm is read from the adapter's current data at the given position.
        AlarmEntity.AlarmDetail detail = (AlarmEntity.AlarmDetail) adapter.getData().get(position);
        // Sends a local broadcast whose "message" extra is a JSON string holding only the ObjectID
        // key.
        Intent intent = new Intent("com.dorvoro.gps.receiver.MESSAGE_ACTION");
        JSONObject object = new JSONObject();
        try {
            object.put("ObjectID",detail.ObjectID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("message",object.toString());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        // The activity can be null if the fragment is no longer attached. Switching to the map tab
        // happens only after the broadcast has been sent.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).swithMapTab();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AlarmEntity.AlarmDetail detail = (AlarmEntity.AlarmDetail) adapter.getData().get(position);
        // The alarm is passed through so its row can be removed once the server confirms.
        mPresenter.reliveAlarm(detail);
    }
}
