/*
 * Builds the change-password request from the new password and the mobile number. It sends the
 * request through InputPwdModel on the schedulers RxUtils applies for the view, then routes the
 * result to the view by errCode.
 */
package com.dorvoro.gps.ui.pwd;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.BaseData;

import java.util.HashMap;
import java.util.Map;

public class InputPwdPresenter extends BasePresenter<InputPwdContract.Model, InputPwdContract.View> {

    public InputPwdPresenter(InputPwdContract.View view) {
        super(new InputPwdModel(), view);
    }

    public void changPwd(String pwd, String mobile) {
        // Keys are sent exactly as written: "password", "Mobile" with a capital M, and "format"
        // fixed to "json".
        Map<String, Object> maps = new HashMap<>();
        maps.put("password", pwd);
        maps.put("Mobile", mobile);
        maps.put("format", "json");
        mModel.changPwd(maps)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<BaseData>() {
                    @Override
                    public void onNext(BaseData data) {
                        // Only errCode 0 counts as success; any other value passes errMsg to the
                        // view unchanged, even when it is empty.
                        if (data.errCode == 0) {
                            mView.changPwdSuc();
                        } else {
                            mView.changPwdFail(data.errMsg);
                        }
                    }
                });
    }
}
