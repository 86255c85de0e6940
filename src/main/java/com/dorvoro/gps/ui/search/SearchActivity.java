/*
 * Search screen: each edit that leaves text in the box, and each Enter press, asks SearchPresenter
 * for results, which come back through notifyDatas or showEmpty into the list. Stored history is
 * loaded once at start and shown as tags, and tapping one puts its text in the box, which fires a
 * search. Picking a result records it in history, hands it back to the calling screen as a
 * NodeEntity and closes.
 */
package com.dorvoro.gps.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.util.BarUtils;
import com.solvatro.fk.util.StatusBarUtil;
import com.solvatro.fk.util.SysDeviceUtil;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.NodeEntity;
import com.dorvoro.gps.entity.SearchEntity;
import com.dorvoro.gps.ui.adapter.FlowAdapter;
import com.dorvoro.gps.ui.adapter.SearchResultAdapter;
import com.dorvoro.gps.widget.treeview.MyDividerItemDecoration;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.fake_status_bar)
    ImageView fake_status_bar;
    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.search_cancel)
    TextView mSearchCancelTv;
    @BindView(R.id.search_history_clear)
    ImageView mHistoryClearIv;
    @BindView(R.id.search_flow)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.search_rv)
    RecyclerView mResultRecv;

    private SearchResultAdapter mSearchResultAdapter;
    /**
     * Stays null until notifyHistory runs, which happens only when stored history is non-empty, so
     * the clear button does nothing before then.
     */
    private FlowAdapter mAdapter;//流标签的适配器

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_search_layout;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        //设置状态栏透明
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        //这里是告诉状态栏颜色深色还是浅色
        StatusBarUtil.setLightMode(this);
        // The spacer gets the status bar's exact height so content starts below the translucent
        // bar; the cast below requires its parent to be a ConstraintLayout.
        int height = StatusBarUtil.getStatusBarHeight(this);
        //重新设置了fake_status_bar的高度，此时fake_status_bar的高度的就是和statusBar的高度一样了
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) this.fake_status_bar.getLayoutParams();
        lp.height = height;
        this.fake_status_bar.setLayoutParams(lp);

        mResultRecv.setLayoutManager(new LinearLayoutManager(this));
        // The 10 dp gap is converted to pixels for the screen density before it reaches the
        // divider.
        mResultRecv.addItemDecoration(new MyDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, SysDeviceUtil.dp2px(this, 10)));
        mSearchResultAdapter = new SearchResultAdapter();
        mResultRecv.setAdapter(mSearchResultAdapter);

        // History is saved before finish. The result goes back under the key SEARCH, built from
        // the entry's id, parentHoldId and value, to a caller that started this screen for a
        // result.
        mSearchResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchEntity searchEntity = (SearchEntity) adapter.getData().get(position);
            mPresenter.modifyHistory(searchEntity);
            NodeEntity entity = new NodeEntity(searchEntity.id, searchEntity.parentHoldId, searchEntity.value);
            Intent intent = new Intent();
            intent.putExtra("SEARCH", entity);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change that leaves text sends a new request, including text set from a
                // history tag; emptying the box hides the list instead.
                if (s.length() > 0) {
                    mPresenter.searchUsers();
                } else {
                    mSearchResultAdapter.getData().clear();
                    mResultRecv.setVisibility(View.GONE);
                }
            }
        });
        // Only the ACTION_DOWN half of Enter searches, so one press sends one request; returning
        // false lets the EditText still handle the key.
        mSearchEdit.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                mPresenter.searchUsers();
            }
            return false;
        });
        // Loading here, before any pick, matters: modifyHistory merges into the list this load
        // puts in the presenter, and without it the pick would overwrite stored history.
        mPresenter.queryLocalHistory();
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void notifyDatas(List<SearchEntity> results) {
        mResultRecv.setVisibility(View.VISIBLE);
        mSearchResultAdapter.setNewData(results);
    }

    @Override
    public void showEmpty() {
        mSearchResultAdapter.getData().clear();
        mSearchResultAdapter.notifyDataSetChanged();
        // Inflated with attachToRoot false so the adapter decides where the empty view goes.
        mSearchResultAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, mResultRecv, false));
    }

    @Override
    public String getSearchKey() {
        return mSearchEdit.getText().toString();
    }


    @OnClick({R.id.search_cancel, R.id.search_history_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancel:
                finish();
                break;
            case R.id.search_history_clear:
                if (mAdapter != null) {
                    mAdapter.clear();
                    mPresenter.clearHistory();
                }
                break;
        }
    }

    @Override
    public void notifyHistory(List<String> results) {
        // A fresh adapter is made on each call; the tag listener reads from whichever adapter is
        // current and returns true to mark the tap handled.
        mAdapter = new FlowAdapter(SearchActivity.this, results);
        mTagFlowLayout.setAdapter(mAdapter);//只是设置所有历史标签
        mTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            //设置点击了具体的数据
            mSearchEdit.setText(mAdapter.getItem(position));
            return true;
        });
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
