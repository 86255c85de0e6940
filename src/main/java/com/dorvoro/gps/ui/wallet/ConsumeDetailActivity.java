/*
 * Shows one consumption record passed in the intent: its name, its signed amount with a matching
 * label and colour, and a list of detail rows. The row titles come from the consume_detail string
 * array and are handed, together with the same entity, to ConsumeDetailAdapter.
 */
package com.dorvoro.gps.ui.wallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.util.ResUtils;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.ConsumeEntity;
import com.dorvoro.gps.ui.adapter.ConsumeDetailAdapter;

import java.util.Arrays;

public class ConsumeDetailActivity extends BaseActivity {
    @BindView(R.id.consume_detail_title)
    TextView mTitleTv;
    @BindView(R.id.consume_detail_money)
    TextView mMoneyTv;
    @BindView(R.id.consume_detail_mode)
    TextView mModeTv;
    @BindView(R.id.consume_detail_recv)
    RecyclerView mRv;

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // Reads the entity ConsumeActivity stores under "consume". Without it the method returns
        // early and the views keep their layout defaults.
        ConsumeEntity consumeEntity = (ConsumeEntity) getIntent().getSerializableExtra("consume");
        if (consumeEntity == null) return;

        mTitleTv.setText(consumeEntity.OccurName);

        // Only amounts above zero take the positive label, a leading plus and red_3. Zero and
        // negative amounts print as they are, in greey_2 with the negative label.
        if (consumeEntity.OccurMoney > 0) {
            mModeTv.setText(R.string.positive_money);
            mMoneyTv.setText("+" + consumeEntity.OccurMoney);
            mMoneyTv.setTextColor(getResources().getColor(R.color.red_3));
        } else {
            mModeTv.setText(R.string.negative_money);
            mMoneyTv.setText(String.valueOf(consumeEntity.OccurMoney));
            mMoneyTv.setTextColor(getResources().getColor(R.color.greey_2));
        }

        // The title array and the entity are passed side by side, so the adapter pairs each title
        // with a field of the record.
        String[] detailTitles = ResUtils.getStringArray(this, R.array.consume_detail);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(new ConsumeDetailAdapter(Arrays.asList(detailTitles), consumeEntity));
    }

    /**
     * No presenter is created; the screen is filled only from the intent extra in initViewAndData.
     */
    @Override
    protected IPresenter createPresenter() {
        return null;
    }


    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_consume_detail;
    }
}
