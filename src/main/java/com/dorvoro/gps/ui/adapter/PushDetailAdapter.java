/*
 * Lists push notification titles, each with a checkbox whose state is kept in a parallel list of
 * "1"/"0" flags at the same index. Clicking a checkbox writes the new flag into that list and
 * passes the whole list to an optional listener. getCbData returns that same list, so callers see
 * every change.
 */
package com.dorvoro.gps.ui.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvoro.gps.R;

import java.util.List;

/**
 * 推送详情界面的adapaer
 */
public class PushDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> mPuhs;
    private OnPushChangeListener mListener;

    public PushDetailAdapter(List<String> data,List<String> pushs) {
        super(R.layout.item_push, data);
        this.mPuhs=pushs;
    }

    public List<String> getCbData(){
        return mPuhs;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.push_title,item);
        CheckBox cb=helper.getView(R.id.push_cb);
        // With no flag list, checkboxes are left as they are and clicks change nothing.
        if(mPuhs!=null) {
            // Expects the flag list to be at least as long as the title list; any value other than
            // "1" shows as unchecked.
            cb.setChecked("1".equals(mPuhs.get(helper.getPosition())));
            // Rebound on each bind, replacing the recycled row's old handler; the position is read
            // at click time.
            cb.setOnClickListener(v -> {
                mPuhs.set(helper.getPosition(),cb.isChecked()?"1":"0");
                if(mListener!=null){
                    mListener.onChangeListener(mPuhs);
                }
            });
        }
    }

    public void setOnPushChangeListener(OnPushChangeListener listener){
        this.mListener=listener;
    }

    public interface OnPushChangeListener{
        void onChangeListener(List<String> changeData);
    }
}
