/*
 * Shows a node tree in a ListView above a pull-to-refresh vehicle list, and ties both to a
 * ContorlPresenter created for this fragment. initView fills the tabs, wires the tree callbacks
 * and asks for the root node; notifyGenNode, notifyNodes, setParentNode and noParentNode then
 * rebuild or extend the tree. Tab changes, search edits, node selection and the first setting
 * option all restart the refresh layout, and loadData hands paging to the presenter. The View
 * getters expose the tab index, search text and selected node for that request. Tapping a vehicle
 * posts the location ids on EventBus and calls MainActivity.swithMapTab.
 */
package com.dorvoro.gps.ui.contorl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.fragment.BaseListFragment;
import com.solvatro.fk.util.ActivityUtil;
import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.StatusBarUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.NodeEntity;
import com.dorvoro.gps.entity.VehicleEntity;
import com.dorvoro.gps.event.VehicleEvent;
import com.dorvoro.gps.ui.adapter.HomeNodeAdapter;
import com.dorvoro.gps.ui.adapter.VehicleAdapter;
import com.dorvoro.gps.ui.details.DetailsActivity;
import com.dorvoro.gps.ui.dialog.SettingPop;
import com.dorvoro.gps.ui.main.MainActivity;
import com.dorvoro.gps.ui.search.SearchActivity;
import com.dorvoro.gps.util.InputUtil;
import com.dorvoro.gps.util.ObjectUtils;
import com.dorvoro.gps.util.UserHelper;
import com.dorvoro.gps.widget.SlidingUpLayout;
import com.dorvoro.gps.widget.treeview.Node;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContorlFragment extends BaseListFragment<VehicleEntity, ContorlPresenter> implements ContorlContract.View {
    /**
     * Node tree, filled through mTreeAdapter rather than through the list base class.
     */
    @BindView(R.id.contorl_lv) ListView mContorlLv;
    @BindView(R.id.contorl_tl) SegmentTabLayout mTl;
    @BindView(R.id.contorl_srfl) SmartRefreshLayout mSrfl;
    @BindView(R.id.contorl_rv) RecyclerView mRv;
    @BindView(R.id.contorl_vehicle_search_et) EditText mSearchEt;
    /**
     * Tools and search row; notifyGenNode removes it from mSliding when the root node is a leaf,
     * and nothing here adds it back.
     */
    @BindView(R.id.contorl_upperView) LinearLayout mUpperView;

    @BindView(R.id.contorl_search) ImageButton mSearchIv;
    @BindView(R.id.contorl_setting) ImageButton mSettingIbtn;
    @BindView(R.id.contorl_gen) ImageButton mGenIbtn;
    @BindView(R.id.contorl_top) ImageButton mTopIbnt;

    @BindView(R.id.sliding) SlidingUpLayout mSliding;

    @BindView(R.id.fake_status_bar)
    View mBarView;

    /**
     * Set in getAdapter and read by onItemClick, which needs it to be the adapter that mRv
     * displays.
     */
    private VehicleAdapter mVehicleAdapter;
    /**
     * Created in initView; holds the current tree, the selected node id and the parent id of the
     * current root.
     */
    private HomeNodeAdapter mTreeAdapter;
    @Override
    protected void loadData(boolean isMore) {
        // isMore is passed through unchanged; this fragment keeps no page counter.
        mPresenter.loadVehicles(isMore);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //设定假状态栏高度
        ViewGroup.LayoutParams params = mBarView.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(getContext());
        mBarView.setLayoutParams(params);

        // The selected tab index, not its title, is what getSearchModel and onItemClick use.
        mTl.setTabData(ResUtils.getStringArray(getContext(), R.array.contorl_type));
        // Selecting any tab restarts the refresh; reselecting the current tab does nothing.
        mTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //重新加载
                mSrfl.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // The tree starts empty; notifyGenNode, setParentNode or a search result sets its root
        // later.
        mTreeAdapter = new HomeNodeAdapter(mContorlLv, getActivity(),
                new ArrayList<>(), 0, R.mipmap.arrow_down, R.mipmap.arrow_right);
        mContorlLv.setAdapter(mTreeAdapter);

        mTreeAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            // Expansion is toggled before the checks below, so every click flips the state, even
            // on a node whose children still have to be fetched.
            adapter.expandOrCollapse(position);
            Node node = (Node) adapter.getItem(position);
            // A node that already holds children needs no request; only a node that reports itself
            // as a leaf asks the presenter for its children by id, so children are fetched on
            // demand.
            if (node.isHasChild()) {
                return;
            }
            if (node.isLeaf()) {
                mPresenter.getChildNode(node.getId());
            }
        });

        // A plain click only records the selection; the select listener below does the refreshing.
        mTreeAdapter.setOnItemClickListener((adapter, v, position) -> {
            ((HomeNodeAdapter) adapter).setSelectNodeId(((Node) adapter.getItem(position)).getId());
        });

        // The adapter's select callback restarts the vehicle refresh, so the next load sees the
        // new node through getNodeSelectIds.
        mTreeAdapter.setOnSelectListener(nodeId -> mSrfl.autoRefresh());

        // A long press opens DetailsActivity for the node, passing its name as "title" and its id
        // as "holdId".
        mTreeAdapter.setOnItemLongClickListener((adapter, v, position) -> {
            Node node = (Node) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("title", node.getName());
            bundle.putString("holdId", node.getId());
            ActivityUtil.startActivity(getActivity(), DetailsActivity.class, bundle);
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so each typed or deleted character starts a new refresh.
                mSrfl.autoRefresh();
            }
        });

        // The gen button and the second setting option repeat this root request.
        mPresenter.loadGenNode();
    }

    @Override
    protected ContorlPresenter createPresenter() {
        return new ContorlPresenter(this);
    }

    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contorl_list, container, false);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mSrfl;
    }

    @Override
    public BaseQuickAdapter<VehicleEntity, BaseViewHolder> getAdapter() {
        // A new adapter is built on each call and stored, so mVehicleAdapter is the one most
        // recently returned.
        mVehicleAdapter = new VehicleAdapter();
        return mVehicleAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Sets a vertical LinearLayoutManager on each call before handing the list over.
        mRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        return mRv;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A click while tab index 4 is selected is ignored completely: no event is posted and the
        // tab does not switch.
        int model = mTl.getCurrentTab();
        if (model == 4) {
            return;
        }
        List<VehicleEntity> vehicles = mVehicleAdapter.getData();
        // Collects, in adapter order, the detail ObjectIDs of every vehicle. With two vehicles
        // whose details hold 5,6 and 7, the result is [[5,6],[7]], and the clicked position
        // indexes into it.
        List<List<Integer>> resultIds = new ArrayList<>();
        for (VehicleEntity vehicle : vehicles) {
            List<Integer> objectIds = new ArrayList<>();
            for (VehicleEntity.Detail detail : vehicle.list) {
                objectIds.add(Integer.valueOf(detail.ObjectID));
            }
            resultIds.add(objectIds);
        }

        VehicleEntity vehicleEntity = vehicles.get(position);
        //查看是否有数据
        if (vehicleEntity.ObjectID == 0 || vehicleEntity.list.size() == 0) {
            ToastUtils.s(getActivity(),"无定位数据");
            return;
        }
        //设定地图跳转 并将数据传递过去
        VehicleEvent event = new VehicleEvent(resultIds, position);
        // The event carries the id lists of all vehicles plus the clicked index, not only the
        // clicked vehicle's ids.
        EventBus.getDefault().post(event);

        // Outside MainActivity only the event is posted; inside it the keyboard is hidden before
        // the tab switch.
        if (getActivity() instanceof MainActivity) {
            InputUtil.hideInputSoft(view);
            ((MainActivity) getActivity()).swithMapTab();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item is ignored. Otherwise the focus flag flips locally, an add or delete request
        // goes out by ObjectID, and the list redraws without waiting for the request.
        VehicleEntity data = (VehicleEntity) adapter.getItem(position);
        if (data != null) {
            data.isFocus = !data.isFocus;
            if (data.isFocus) {
                mPresenter.addFocusCar(data.ObjectID);
            } else {
                mPresenter.deleteFocusCar(data.ObjectID);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reached through the debounced listeners that the view binding sets up.
     */
    @OnClick({R.id.contorl_gen, R.id.contorl_setting, R.id.contorl_top, R.id.contorl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contorl_gen:
                mGenIbtn.setVisibility(View.GONE);
                mTopIbnt.setVisibility(View.GONE);
                mPresenter.loadGenNode();
                break;
            case R.id.contorl_setting:
                showSettingPop();
                break;
            case R.id.contorl_top:
                // Asks for the parent of the current root, using the parent id the tree adapter
                // keeps for it.
                mPresenter.loadParentNode(mTreeAdapter.getGenParentId());
                break;
            case R.id.contorl_search:
                // 2002 is the request code that onActivityResult checks for.
                ActivityUtil.startActivityForResult(this, SearchActivity.class,2002);
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyGenNode(NodeEntity data) {
        // The root replaces the whole tree before any children are requested.
        mTreeAdapter.setNewData(data);
        if (!data.isLeaf()) {
            // Children are requested for the logged-in user's ObjectID, not for data's own id.
            // Search and settings are shown only for a non-leaf root.
            mPresenter.getChildNode(UserHelper.getUserEntity().ObjectID);
            mSearchIv.setVisibility(View.VISIBLE);
            mSettingIbtn.setVisibility(View.VISIBLE);
        } else {
            //去掉tools与search栏
            mSliding.removeView(mUpperView);
            //重新设置布局
            mSliding.invalidate();
        }
    }

    @Override
    public void notifyNodes(List<NodeEntity> nodes) {
        // Appends rather than replaces, so each batch of children adds to the tree already shown.
        mTreeAdapter.addDatas(nodes);
    }

    @Override
    public String getSearchText() {
        return mSearchEt.getText().toString();
    }

    @Override
    public int getSearchModel() {
        // The tab index is the search model itself, so reordering the string array changes what
        // each tab selects.
        return mTl.getCurrentTab();
    }

    @Override
    public void setParentNode(NodeEntity data) {
        // The parent becomes the new root, replacing the earlier subtree, and its children are
        // then loaded.
        mTreeAdapter.setNewData(data);
        mPresenter.getChildNode(data.getId());
    }

    @Override
    public void noParentNode() {
        // Hides the same gen and top pair that the gen button hides.
        mGenIbtn.setVisibility(View.GONE);
        mTopIbnt.setVisibility(View.GONE);
    }

    @Override
    public List<Integer> getNodeSelectIds() {
        // Holds at most one id; a null or empty selection gives an empty list. Integer.valueOf
        // throws NumberFormatException if the node id is not decimal text.
        List<Integer> ids = new ArrayList<>();
        String nodeId = mTreeAdapter.getSelectNode();
        if (!TextUtils.isEmpty(nodeId)) {
            ids.add(Integer.valueOf(nodeId));
        }
        return ids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 2002 is handled; a missing intent or an empty "SEARCH"
        // extra is ignored.
        if (resultCode == Activity.RESULT_OK&&requestCode==2002) {
            if(data==null){
                return;
            }
            NodeEntity node = (NodeEntity) data.getSerializableExtra("SEARCH");
            if(ObjectUtils.isEmpty(node)){
                return;
            }
            // Gen and top are shown only when the picked node is not the user's own node.
            if (node.getId().equals(UserHelper.getUserEntity().ObjectID)) {
                mGenIbtn.setVisibility(View.GONE);
                mTopIbnt.setVisibility(View.GONE);
            } else {
                mGenIbtn.setVisibility(View.VISIBLE);
                mTopIbnt.setVisibility(View.VISIBLE);
            }
            // The picked node becomes the root and its children are loaded, as in setParentNode,
            // and then the vehicle list refreshes.
            mTreeAdapter.setNewData(node);
            mPresenter.getChildNode(node.getId());
            mSrfl.autoRefresh();
        }
    }

    private void showSettingPop() {
        // A new pop is built each time it opens, anchored to the settings button.
        SettingPop settingPop = new SettingPop(getActivity());
        settingPop.showAtAnchorView(mSettingIbtn, 2, 3);
        settingPop.setOnPopClickListener((view, checked) -> {
            switch (view.getId()) {
                // The first checkbox only refreshes vehicles; the second reloads the root node and
                // rebuilds the tree. The checked flag is not read.
                case R.id.pop_setting_cb:
                    mSrfl.autoRefresh();
                    break;
                case R.id.pop_setting_cb2:
                    mPresenter.loadGenNode();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Public to satisfy ContorlContract.View; Fragment.getContext returns null while the fragment
     * is not attached.
     */
    @Nullable
    @Override
    public Context getContext() {
        return super.getContext();
    }
}
