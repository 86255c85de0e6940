/*
 * Home screen with an eight-tile grid of summary figures and one chart area that switches between
 * a pie chart and a bar chart. When the lazy load fires, lazyLoadData asks the presenter for the
 * summary, which reaches the grid adapter through notifyRecvData. Tapping tiles 4 to 7 requests a
 * detail endpoint. The presenter converts that result and calls notifyPieData or notifyBarData,
 * and each of those shows its own chart and hides the other. Static chart styling is set once in
 * initView, while data-dependent styling is set on every update.
 */
package com.dorvoro.gps.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvatro.fk.fragment.BaseLazyLoadFragment;
import com.solvatro.fk.util.ResUtils;
import com.solvatro.fk.util.StatusBarUtil;
import com.solvatro.fk.widget.TipDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.dorvoro.gps.R;
import com.dorvoro.gps.entity.HomeEntity;
import com.dorvoro.gps.ui.adapter.HomeAdapter;
import com.dorvoro.gps.util.DialogUtil;
import com.dorvoro.gps.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 首页
 */
public class HomeFragment extends BaseLazyLoadFragment<HomePresenter> implements HomeContract.View {

    @BindView(R.id.home_rcv)
    RecyclerView mRcv;
    @BindView(R.id.home_piechart)
    PieChart mPieChart;
    @BindView(R.id.home_barchart)
    BarChart mBarChart;

    /**
     * Created in initRecyclerView; it holds the latest summary entity, which the click handler
     * checks before any detail request.
     */
    private HomeAdapter mHomeAdapter;

    /**
     * A spacer view whose height is set to the status bar height in initView.
     */
    @BindView(R.id.fake_status_bar)
    View mBarView;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //饼图
        initPieChart();
        //条形图
        initBarChart();
        //recyclerView
        initRecyclerView();

        // Sizing the spacer to the status bar height makes the layout content start below the
        // system status bar.
        ViewGroup.LayoutParams lp = mBarView.getLayoutParams();
        lp.height = StatusBarUtil.getStatusBarHeight(getContext());
        mBarView.setLayoutParams(lp);

    }

    private void initRecyclerView() {
        String[] titles = ResUtils.getStringArray(getContext(), R.array.home_recv_title);
        // Two columns, so the eight colour resources below correspond to eight tiles laid out in
        // four rows.
        mRcv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mHomeAdapter = new HomeAdapter(getContext(), Arrays.asList(titles),
                new int[]{R.color.home_color1, R.color.home_color2, R.color.home_color3, R.color.home_color4
                        , R.color.home_color5, R.color.home_color6, R.color.home_color7, R.color.home_color8});
        mRcv.setAdapter(mHomeAdapter);
        mHomeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Taps are ignored until notifyRecvData has supplied a summary, so no detail request
            // can start before the summary exists.
            if (ObjectUtils.isEmpty(mHomeAdapter.getHomeEntity())) {
                return;
            }
            // Only positions 4 to 7 have detail endpoints, so taps on positions 0 to 3 do nothing.
            // Each URL must match a case in HomePresenter.loadDetail exactly, or the response is
            // dropped.
            switch (position) {
                case 4:
                    // The presenter shows the simcard and online results as a pie chart.
                    mPresenter.loadDetail("Ver/2019/AppService.asmx/WxGetSimcardInfo");
                    break;
                case 5: // 在线
                    mPresenter.loadDetail("Ver/2019/AppService.asmx/WxGetOnlineInfo");
                    break;
                // The presenter shows the offline and new-device results as a bar chart.
                case 6: // 离线
                    mPresenter.loadDetail("Ver/2019/AppService.asmx/WxGetOfflineInfo");
                    break;
                case 7:
                    mPresenter.loadDetail("Ver/2019/AppService.asmx/WxGetNewDeviceInfo90");
                    break;
            }
        });
    }

    /**
     * Static bar chart styling: pinch and double-tap zoom are off, and there is no legend,
     * description or right axis. X labels sit at the bottom without grid lines. The label
     * formatter depends on data, so notifyBarData sets it.
     */
    private void initBarChart() {
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);

        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setDrawGridBackground(false);

        //设置右Y轴不可用
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = mBarChart.getLegend();
        legend.setEnabled(false);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setTextSize(12f);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
    }

    /**
     * With setUsePercentValues(true), slices show shares of the total; for example, values 30 and
     * 10 appear as 75% and 25%. Slice labels are hidden, and the names appear in the horizontal
     * legend centred below the chart.
     */
    private void initPieChart() {
        mPieChart.setUsePercentValues(true);
        mPieChart.setTransparentCircleRadius(0);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setRotationEnabled(false);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setExtraOffsets(20.f, .0f, 20.f, .0f);
        mPieChart.setRotationAngle(-15);
        mPieChart.setRotationEnabled(false);
        Legend legend = mPieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setTextSize(12f);
        legend.setXEntrySpace(10f);
    }


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected View setLayoutResID(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Called by the lazy-load base fragment; it is the only place in this screen that starts the
     * summary request.
     */
    @Override
    protected void lazyLoadData() {
        mPresenter.loadHomeData();
    }

    @Override
    public void notifyRecvData(HomeEntity homeEntity) {
        // After this call the tile click handler stops ignoring taps.
        mHomeAdapter.setmHomeEntity(homeEntity);
    }

    @Override
    public void notifyPieData(ArrayList<PieEntry> entries) {
        // Showing one chart hides the other, so only the latest detail request stays visible.
        mPieChart.setVisibility(View.VISIBLE);
        mBarChart.setVisibility(View.GONE);
        PieDataSet dataSet = new PieDataSet(entries, "");
        ArrayList<Integer> colors = new ArrayList<>();
        // Four colours are given, and MPAndroidChart cycles through the list, so a fifth slice
        // reuses the first colour.
        colors.add(getResources().getColor(R.color.home_color8));
        colors.add(getResources().getColor(R.color.home_color9));
        colors.add(getResources().getColor(R.color.home_color6));
        colors.add(getResources().getColor(R.color.home_color4));
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        // Values are drawn outside the slices on leader lines, which is why initPieChart adds 20
        // units of left and right offset.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setSliceSpace(2f);
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        mPieChart.setData(pieData);
        // Clears any highlight left from the previous dataset before the new data is drawn.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
        mPieChart.animateY(800);//设置动画
    }

    @Override
    public void notifyBarData(ArrayList<BarEntry> entries, ArrayList<String> xList) {
        mPieChart.setVisibility(View.GONE);
        mBarChart.setVisibility(View.VISIBLE);
        // The formatter maps each bar's x position back to its name. With three entries at x = 0,
        // 1 and 2, setLabelCount(3) asks for one label per bar.
        OffLineValueFormatter formatter = new OffLineValueFormatter(xList);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setLabelCount(xList.size());
        xAxis.setValueFormatter(formatter);
        xAxis.setAxisLineWidth(10f);
        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setColors(new int[]{ResUtils.getColor(getContext(), R.color.home_color8)});
        barDataSet.setDrawValues(true);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        // A new BarData replaces the previous one on every call, so old bars never mix with new
        // ones.
        BarData data = new BarData(dataSets);
        data.setValueTextSize(12f);
        mBarChart.setData(data);
        mBarChart.animateY(800);//设置动画
    }

    @Override
    public void showLoading() {
        // Shows a loading-type tip dialog with no message; hideLoading dismisses it through the
        // same DialogUtil.
        DialogUtil.showDialog(getContext(), TipDialog.Builder.ICON_TYPE_LOADING, null);
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideDialog();
    }
}
