/*
 * Bottom dialog that loads the current device's location-sharing data and lists the shared users.
 * The constructor binds views, sets up the list and starts a request carrying the login key and
 * the current device id. The response fills the share link, the validity in days and the list, or
 * shows an empty or error placeholder, and the error placeholder retries. Button clicks are only
 * forwarded to the caller, and dismiss cancels a request still in flight.
 */
package com.dorvoro.gps.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvatro.fk.dialog.BaseDialog;
import com.solvatro.fk.http.observer.CommonObserver;
import com.orhanobut.logger.Logger;
import com.dorvoro.gps.R;
import com.dorvoro.gps.app.ApiHelper;
import com.dorvoro.gps.entity.WxShareEntity;
import com.dorvoro.gps.ui.adapter.ShareLocationAdapter;
import com.dorvoro.gps.util.DeviceUtil;
import com.dorvoro.gps.util.Lists;
import com.dorvoro.gps.util.TimeUtil;
import com.dorvoro.gps.util.UserHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @Description: 分享位置弹窗
 */
public class ShareDialog extends BaseDialog {
    @BindView(R.id.share_time_desc)
    TextView mValidityTimeTv;
    @BindView(R.id.share_break_tv)
    TextView mShareBreakTv;
    @BindView(R.id.share_rv)
    RecyclerView mshareRv;
    /**
     * Receives the cancel, break and friend clicks; none of them close the dialog here.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Latest request subscription, replaced on each retry and disposed in dismiss so no callback
     * touches views after the dialog closes.
     */
    private Disposable disposable;
    /**
     * Null until a response with a share object arrives.
     */
    private String mLink;
    private ShareLocationAdapter mAdapter;
    private Context mContext;

    public ShareDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_share_location);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gravity(Gravity.BOTTOM);
        animType(AnimInType.BOTTOM);
        canceledOnTouchOutside(true);
        ButterKnife.bind(this);
        initView();
        // initView must run first, because the request immediately sets an empty view on mAdapter.
        initData();
    }

    private void initData() {

        Map<String, Object> map = new HashMap<>();
        map.put("loginKey", UserHelper.getUserEntity().LoginKey);
        map.put("ObjectID", DeviceUtil.getCurrentDevice().id);
        // getUserEntity() and getCurrentDevice() must return non-null here, since their fields are
        // read directly.
        map.put("format", "json");
        JSONObject object = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        ApiHelper.getVdfApi().loadShareUser(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mAdapter.setEmptyView(loadingView()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<WxShareEntity>() {
                    @Override
                    public void onNext(WxShareEntity entity) {
                        if (entity != null && entity.share != null) {
                            mLink = entity.share.Link;
                            // Any exception here, such as a null TimeRange or one with fewer than
                            // two entries, is only logged and leaves the validity text unchanged,
                            // while the list is still filled below.
                            try {
                                // 有效期按天计算
                                long timeSpan = TimeUtil.getTimeSpan(entity.share.TimeRange.get(1), entity.share.TimeRange.get(0), 86400000);
                                mValidityTimeTv.setText(mContext.getString(R.string.share_validity_time, timeSpan));
                            } catch (Exception e) {
                                Logger.e(e.toString());
                            }
                        }
                        // A null entity or an empty list both show the empty placeholder.
                        if (entity != null && Lists.notEmpty(entity.list)) {
                            mAdapter.setNewData(entity.list);
                        } else {
                            mAdapter.setEmptyView(loadEmptyView());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Replaces the list area with the error placeholder; the link and validity
                        // text keep their previous values.
                        mAdapter.setEmptyView(loadErrorView());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });
    }

    @OnClick({R.id.share_cancel_btn, R.id.share_break_tv, R.id.share_friend_btn})
    public void onClick(View view) {
        // The dialog stays open after these clicks; the listener must dismiss it if needed.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
    }

    private void initView() {
        mshareRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ShareLocationAdapter();
        mshareRv.setAdapter(mAdapter);
    }

    private View loadEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.layout_empty, mshareRv,false);
        return view;
    }
    private View loadErrorView() {
        View view = getLayoutInflater().inflate(R.layout.layout_error, mshareRv,false);
        // Tapping the error view re-runs initData, which shows the loading placeholder again and
        // stores a new subscription.
        view.findViewById(R.id.ll_error).setOnClickListener(view1 -> {
            initData();
        });
        return view;
    }
    private View loadingView() {
        View view = getLayoutInflater().inflate(R.layout.layout_loading, mshareRv,false);
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public void dismiss() {
        // Disposing before the dismissal stops a pending response from updating the views of the
        // closed dialog.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.dismiss();
    }

    public String getShareLink() {
        return mLink;
    }
}
