/*
 * Loads one device, saves edits to it, gates camera-based actions behind the CAMERA permission,
 * and reads a plate number from a photo with the Baidu OCR SDK. A save that includes a photo
 * chains the upload and the save, so the save starts only after the upload returns a non-empty
 * name. Every server request carries the logged-in user's LoginKey from UserHelper, so a user
 * entity must be present before these methods run. Results go back to the screen through the
 * DeviceDetailContract.View callbacks.
 */
package com.dorvoro.gps.ui.details.device;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.PermissionUtil;
import com.solvatro.fk.util.RxUtils;
import com.solvatro.fk.util.toast.Toasty;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.dorvoro.gps.app.ServiceUtil;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.DeviceDetailEntity;
import com.dorvoro.gps.util.LanguageUtil;
import com.dorvoro.gps.util.UserHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDetailPresenter extends BasePresenter<DeviceDetailContract.Model, DeviceDetailContract.View> {
    public DeviceDetailPresenter(DeviceDetailContract.View view) {
        super(new DeviceDetailModel(), view);
    }

    /**
     * Requests CAMERA and, once it is granted, runs the action chosen by requestcode. An unlisted
     * code does nothing after the grant. Both denial paths, including never-ask-again, call
     * requestCameraPermissionFail.
     */
    public void checkCameraPermission(final int requestcode) {
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuc() {
                // Code 2011 calls doCamera, 2012 calls qrCodeScan and 2013 calls ocrScan.
                switch (requestcode) {
                    case 2011:
                        mView.doCamera();
                        break;
                    case 2012:
                        mView.qrCodeScan();
                        break;
                    case 2013:
                        mView.ocrScan();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onRequestPermissionFail(List<String> permissions) {
                mView.requestCameraPermissionFail();
            }

            @Override
            public void onRequestPermissionFailWitheAskNeverAgin(List<String> permissions) {
                mView.requestCameraPermissionFail();
            }

        }, mView.getRxPermissions(), Manifest.permission.CAMERA);
    }

    public void queryDeviceDetail(int id) {
        Map<String, Object> params = new HashMap<>();
        // The id is sent as ObjectID together with the session key and the UI language, and the
        // returned entity goes straight to showDetail.
        params.put("ObjectID", id);
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("language", LanguageUtil.getLanguage());

        mModel.queryDeviceDetail(params)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<DeviceDetailEntity>() {
                    @Override
                    public void onNext(DeviceDetailEntity entity) {
                        mView.showDetail(entity);
                    }
                });
    }

    public void modifyDetail(final DeviceDetailEntity.DeviceInfo newItem, String icon) {
        Observable<BaseData> observable;
        // icon is a local file path. A null or empty path skips the upload and saves newItem
        // directly.
        if (!TextUtils.isEmpty(icon)) {
            // upload the photo first, then save the device with the returned photo name
            observable = uploadProtrait(icon)
                    .map(new Function<ResponseBody, String>() {
                        @Override
                        public String apply(ResponseBody body) throws Exception {
                            // A body reported as zero length becomes "", which the filter below
                            // drops. A length of -1 (unknown) still reads the bytes.
                            if (body.contentLength() == 0) {
                                return "";
                            }
                            // The whole body text is taken as the photo name, decoded with the
                            // platform default charset.
                            return new String(body.bytes());
                        }
                    })
                    .filter(new Predicate<String>() {
                        @Override
                        public boolean test(String iconUrl) throws Exception {
                            // When the name is empty, the chain completes without emitting, so
                            // modifyDevice is not called and modifySuc does not fire.
                            return !TextUtils.isEmpty(iconUrl);
                        }
                    })
                    .flatMap(new Function<String, ObservableSource<BaseData>>() {
                        @Override
                        public ObservableSource<BaseData> apply(final String photoName) throws Exception {
                            // This changes the caller's newItem object, so after this step its
                            // PhotoName holds the uploaded name.
                            newItem.PhotoName = photoName;
                            Map<String, Object> params = new HashMap<>();
                            params.put("loginKey", UserHelper.getUserEntity().LoginKey);
                            params.put("newItem", newItem);

                            return mModel.modifyDevice(params);
                        }
                    });

        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("loginKey", UserHelper.getUserEntity().LoginKey);
            params.put("newItem", newItem);
            observable = mModel.modifyDevice(params);
        }

        // Both branches meet here. modifySuc runs once for each BaseData that modifyDevice emits.
        observable
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData baseData) {
                        mView.modifySuc();
                    }
                });
    }

    /**
     * Builds the upload address on the app's server setting from the logged-in user's ObjectID
     * and sends the file at iconPath.
     */
    private Observable<ResponseBody> uploadProtrait(String iconPath) {
        // For example, a user ObjectID of 42 gives the base URL followed by
        // api/posts/posts.ashx?userId=42&type=image.
        String url = ServiceUtil.getBaseUrl() + "api/posts/posts.ashx?userId="
                + UserHelper.getUserEntity().ObjectID
                + "&type=image";
        File iconFile = new File(iconPath);
        Log.e("urlurl", url);

        return mModel.uploadPhoto(url, iconFile);
    }

    /**
     * Sends the image at path to the OCR plate recognizer. The loading indicator is hidden on both
     * the result path and the error path.
     */
    public void doOcr(final Context context, String path) {

        OcrRequestParams param = new OcrRequestParams();

        param.setImageFile(new File(path));

        mView.showLoading();
        OCR.getInstance(context).recognizeLicensePlate(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                mView.hideLoading();
                try {
                    JSONObject object = new JSONObject(result.getJsonRes());
                    // Expects a words_result object holding a string number. A missing key or
                    // malformed JSON throws JSONException and shows the same failure toast as
                    // onError.
                    String number = object.getJSONObject("words_result").getString("number");
                    mView.plateLicenseSuccess(number);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toasty.normal(context, "识别失败").show();
                }

            }

            @Override
            public void onError(OCRError error) {
                mView.hideLoading();
                Toasty.normal(context, "识别失败").show();
            }
        });
    }
}
