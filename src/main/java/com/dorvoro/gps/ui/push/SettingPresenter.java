/*
 * Converts between the server's push flags and the two lists the settings screen shows.
 * loadPushFlag expands WXPushFlag to binary. Position 1 becomes the second top-level switch,
 * positions from 2 onward become per-item switches, and MainPushFlag is the first top-level
 * switch. savePushFlag packs these back into 32 binary digits with a leading 1, converts them to
 * hex and sends the result with the main flag.
 */
package com.dorvoro.gps.ui.push;

import android.text.TextUtils;

import com.solvatro.fk.http.observer.CommonObserver;
import com.solvatro.fk.mvp.presenter.BasePresenter;
import com.solvatro.fk.util.RxUtils;
import com.dorvoro.gps.entity.PushEntity;
import com.dorvoro.gps.util.ConvertUtils;
import com.dorvoro.gps.util.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingPresenter extends BasePresenter<SettingContract.Model, SettingContract.View> {

    public SettingPresenter(SettingContract.View view) {
        super(new SettingModel(), view);
    }

    /**
     * 获取推送设置开关
     */
    public void loadPushFlag(){
        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        mModel.loadPushFlag(params)
                .compose(RxUtils.applySchedulers(mView))
                .subscribe(new CommonObserver<PushEntity>() {
                    @Override
                    public void onNext(PushEntity entity) {
                        // If either flag is empty the view is never updated and both lists stay
                        // empty.
                        if(TextUtils.isEmpty(entity.WXPushFlag)
                            || TextUtils.isEmpty(entity.MainPushFlag)) {
                            return;
                        }

                        //微信推送
                        String binary = ConvertUtils.string2Binary(entity.WXPushFlag);
                        List<String> detailFlags = new ArrayList<>();
                        // Position 0 is skipped and position 1 goes to the title list, so for
                        // binary "1101" the details are ["0","1"] and the titles are
                        // [MainPushFlag, "1"].
                        for (int i = 2; i < binary.length(); i++) {
                            detailFlags.add(binary.substring(i, i + 1));
                        }

                        //主页面推送
                        List<String> titleFlags = new ArrayList<>();
                        titleFlags.add(entity.MainPushFlag);
                        titleFlags.add(binary.substring(1,2));
                        mView.notifyPushData(titleFlags, detailFlags);
                    }
                });
    }

    /**
     * 保存推送设置开关
     * @param titleFlags
     * @param detailFlags
     */
    public void savePushFlag(List<String> titleFlags, List<String> detailFlags){
        // The first title flag is sent on its own as mainPushFlag and is not part of the packed
        // string.
        String mainPushFlag = titleFlags.get(0);
        List<String> flags = new ArrayList<>();
        // Position 0 is always written as 1, filling the digit that loading skips.
        flags.add(0, "1");
        flags.add(1, titleFlags.get(1));
        flags.addAll(detailFlags);
        StringBuilder flagBuilder = new StringBuilder();
        // Exactly 32 digits are produced: missing positions are padded with 1 and flags past index
        // 31 are dropped. For example, 2 titles and 5 details give "1", the second title, 5
        // details, then 25 ones.
        for (int i = 0; i < 32; i++) {
            if(i < flags.size()){
                flagBuilder.append(flags.get(i));
            }else{
                flagBuilder.append("1");
            }
        }
        String wxPushFlag = ConvertUtils.binary2Hex(flagBuilder.toString().toUpperCase());

        Map<String, Object> params = new HashMap<>();
        params.put("loginKey", UserHelper.getUserEntity().LoginKey);
        params.put("wxPushFlag", wxPushFlag);
        params.put("mainPushFlag", mainPushFlag);
        // The reply is not used; the screen keeps its local switch state whatever the server
        // returns.
        mModel.savePushFlag(params)
                .compose(RxUtils.applyDefaultSchedulers(mView))
                .subscribe(new CommonObserver<PushEntity>() {
                    @Override
                    public void onNext(PushEntity entity) {
                    }
                });
    }
}
