/*
 * Drives the add-record screen. addDetail collects local file paths, chains the uploads and the
 * save into one Observable, and subscribes it with the view-aware schedulers. The entity is
 * changed in place, so its ImageName holds what the latest call sent. This code gives the view no
 * callback on failure.
 */
package com.dorvoro.gps.ui.monitor.secretly;

import android.text.TextUtils;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvoro.gps.app.ServiceUtil;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.SecretlyEntity;
import com.dorvoro.gps.util.UserHelper;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves a new secret visit record: every photo is uploaded first, one after the other, and the
 * returned file names go into ImageName joined by '|'.
 */
public class SecretlyDetailPresenter extends BasePresenter<SecretlyDetailContract.Model, SecretlyDetailContract.View> {

    public SecretlyDetailPresenter(SecretlyDetailContract.View view) {
        super(new SecretlyDetailModel(), view);
    }

    /**
     * Uploads the photos (none is fine), then saves entity and calls modifySuc once. A failed
     * upload or save ends the chain without saving.
     */
    public void addDetail(final SecretlyEntity entity, List<LocalMedia> medias) {
        List<String> paths = new ArrayList<>();
        if (medias != null) {
            for (LocalMedia media : medias) {
                String path = getLocalPath(media);
                // Media with no usable path are dropped without notice.
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
        }

        Observable<BaseData> observable;
        // With no photos, ImageName is set to empty so that a value left from an earlier call is
        // not sent.
        if (paths.isEmpty()) {
            entity.ImageName = "";
            observable = mModel.addDetail(buildParams(entity));
        } else {
            // Built once, so every upload in this save uses the same user id.
            final String url = getUploadUrl();
            // Example: three photos upload in order. If the second reply is blank it is filtered
            // out, so names a and c give ImageName a|c.
            observable = Observable.fromIterable(paths)
                    // concatMap keeps the photo order of the form
                    .concatMap(path -> mModel.uploadPhoto(url, new File(path)))
                    // the body is the stored file name, as in DeviceDetailPresenter
                    .map(body -> new String(body.bytes()).trim())
                    .filter(name -> !TextUtils.isEmpty(name))
                    .toList()
                    .toObservable()
                    .flatMap(names -> {
                        // TextUtils.join on an empty list gives an empty string, so a record whose
                        // replies were all blank is still saved with no image names.
                        entity.ImageName = TextUtils.join("|", names);
                        // Runs only after the last upload completes, because toList waits for the
                        // whole stream.
                        return mModel.addDetail(buildParams(entity));
                    });
        }

        // Both branches share the same schedulers and observer, so success is handled the same
        // with or without photos.
        observable
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        mView.modifySuc();
                    }
                });
    }

    private Map<String, Object> buildParams(SecretlyEntity entity) {
        Map<String, Object> params = new HashMap<>();
        // Assumes a logged-in user: a null user entity would throw here.
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        // Gson serialises the entity with its field names as they are, ImageName included.
        params.put("newItem", entity);
        return params;
    }

    /**
     * Same upload address as the device photo, on the server the user logged in to.
     */
    private String getUploadUrl() {
        return ServiceUtil.getBaseUrl() + "api/posts/posts.ashx?userId="
                + UserHelper.getUserEntity().ObjectID
                + "&type=image";
    }

    /**
     * The compressed copy when there is one, else the file path of the picked image.
     */
    private static String getLocalPath(LocalMedia media) {
        // isCompressed alone is not enough; the compressed path must also be non-empty.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        // Next comes getAndroidQToPath, then getRealPath, each used only when non-empty.
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        // Returned even when empty; addDetail then skips the media.
        return media.getPath();
    }
}
