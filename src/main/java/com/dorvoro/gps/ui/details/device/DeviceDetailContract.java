/*
 * Defines the two sides the device detail presenter works with. The Model returns Rx observables
 * for fetching a device, saving changes and uploading a photo. The View is driven with results and
 * with camera, QR and OCR actions, and it supplies the permission helper.
 */
package com.dorvoro.gps.ui.details.device;

import com.solvatro.fk.mvp.model.IModel;
import com.solvatro.fk.mvp.view.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorvoro.gps.entity.BaseData;
import com.dorvoro.gps.entity.DeviceDetailEntity;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import okhttp3.ResponseBody;

public interface DeviceDetailContract {
    interface Model extends IModel {
        Observable<DeviceDetailEntity> queryDeviceDetail(Map<String, Object> paramsMap);

        Observable<BaseData> modifyDevice(Map<String, Object> map);

        /**
         * url is the full upload address built by the caller, and the presenter reads the returned
         * body raw as the stored photo name.
         */
        Observable<ResponseBody> uploadPhoto(String url, File file);
    }

    interface View extends IView {
        /**
         * Supplies the RxPermissions instance used for the CAMERA request in
         * checkCameraPermission.
         */
        RxPermissions getRxPermissions();

        void showDetail(DeviceDetailEntity entity);

        void doCamera();

        void qrCodeScan();

        void ocrScan();

        void modifySuc();

        void requestCameraPermissionFail();

        void plateLicenseSuccess(String licensePlateNumber);

    }
}
