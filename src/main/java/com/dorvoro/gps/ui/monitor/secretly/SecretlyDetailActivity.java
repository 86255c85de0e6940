/*
 * Shows one record, read-only, from the "secretrly" extra that SecretlyActivity puts in the
 * intent. Text fields are copied into labels, and the remark shows "暂无" when it is empty. The
 * pipe-separated ImageName becomes a four-column grid of server images, and tapping one opens a
 * full-screen preview. When there are no image names, the photo group is hidden. When the extra is
 * missing, no label is filled. No presenter is created, since the screen only displays data.
 */
package com.dorvoro.gps.ui.monitor.secretly;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvatro.fk.activity.BaseActivity;
import com.solvatro.fk.mvp.presenter.IPresenter;
import com.solvatro.fk.util.SysDeviceUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvoro.gps.R;
import com.dorvoro.gps.app.ServiceUtil;
import com.dorvoro.gps.entity.SecretlyEntity;
import com.dorvoro.gps.ui.adapter.GridImageAdapter;
import com.dorvoro.gps.util.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class SecretlyDetailActivity extends BaseActivity {

    @BindView(R.id.sc_below_vehicle_tv)
    TextView mVehicleTv;

    @BindView(R.id.sc_name_tv)
    TextView mNameTv;

    @BindView(R.id.sc_ob_tv)
    TextView mObTv;

    @BindView(R.id.sc_type_tv)
    TextView mTypeTv;

    @BindView(R.id.sc_time_tv)
    TextView mTimeTv;

    @BindView(R.id.sc_pj_tv)
    TextView mPjTv;

    @BindView(R.id.form_remark_tv)
    TextView mRemarkTv;

    @BindView(R.id.photoRecv)
    RecyclerView mPhotoRecv;

    @BindView(R.id.photo_gp)
    Group mPhotoGp;

    @Override
    protected int setLayoutResID(Bundle savedInstanceState) {
        return R.layout.activity_secretly_detail;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        SecretlyEntity record = (SecretlyEntity) getIntent().getSerializableExtra("secretrly");

        // Returning here leaves every label at its layout default and the photo group visible.
        if (record == null) return;
        mVehicleTv.setText(record.VehicleName);
        mNameTv.setText(record.PeopleName);
        mObTv.setText(record.EventPeopleName);
        mTypeTv.setText(record.EventType);
        mTimeTv.setText(record.EventTime);
        mPjTv.setText(record.getEventScoreTypeValue());
        mRemarkTv.setText(TextUtils.isEmpty(record.EventContent) ? "暂无" : record.EventContent);
        ArrayList<LocalMedia> images = new ArrayList<>();
        if (!TextUtils.isEmpty(record.ImageName)) {
            // split takes a regex, so the pipe is escaped. For example, "a.jpg|b.jpg" gives two
            // images, each with its own path.
            for (String imageName : record.ImageName.split("\\|")) {
                LocalMedia media = new LocalMedia();
                // Each name is appended to the image path of the server the app is set to.
                media.setPath(ServiceUtil.getBaseUrl() + "upload/image/" + imageName);
                images.add(media);
            }
            // The grid has four columns, and the 8 dp spacing is converted to pixels for this
            // device.
            mPhotoRecv.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
            mPhotoRecv.addItemDecoration(new GridSpacingItemDecoration(4, SysDeviceUtil.dp2px(this, 8), false));
            // This adapter gets false and a null callback, while the add screen passes true and
            // its album opener.
            GridImageAdapter adapter = new GridImageAdapter(this, false, null);
            mPhotoRecv.setAdapter(adapter);
            adapter.setList(images);
            adapter.setOnItemClickListener((position, v) -> {
                List<LocalMedia> selectList = adapter.getData();
                // The guard stops a preview of an empty list. position is an index into the same
                // list that is passed on.
                if (selectList.size() > 0) {
                    PictureSelector.create(SecretlyDetailActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList);
                }
            });
        } else {
            // Hiding the group removes the photo section when the record has no image names.
            mPhotoGp.setVisibility(View.GONE);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }
}
