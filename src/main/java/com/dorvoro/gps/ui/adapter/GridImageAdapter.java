/*
 * Shows a grid of picked media previews from a list of LocalMedia, optionally followed by one
 * extra "add" tile while the list is below the selection limit. getItemCount and getItemViewType
 * together decide whether the last slot is that tile. onBindViewHolder then either wires the tile
 * to the add callback or shows a media item with a delete button, a duration label and a
 * Glide-loaded preview. The adapter keeps the very list passed to setList and removes entries from
 * it in place on delete, so the caller's list sees the same edits.
 */
package com.dorvoro.gps.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.dorvoro.gps.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 类描述：Gridview展示图片adapter
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final String TAG = "PictureSelector";
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Starts empty so counting works before setList is called; setList swaps in the caller's list
     * reference.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper limit on media items; once list.size() reaches it, the add tile is no longer counted.
     * Default 9.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * When false the grid is read-only: no add tile is counted and delete icons are GONE.
     */
    private boolean mShowAdd = false;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;
        TextView tvDuration;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);

        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, boolean showAdd, onAddPicClickListener onAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mShowAdd = showAdd;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Skips NO_POSITION and indices past the end; notifyItemRangeChanged rebinds the items after
     * the removed one so their shifted positions are shown.
     */
    public void delete(int position) {
        try {
            if (position != RecyclerView.NO_POSITION && list.size() > position) {
                list.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<LocalMedia> getData() {
        // Never returns null; for a null list a fresh empty list is returned, and edits to that
        // list do not reach the adapter.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Unlike delete, this makes no notify call and has no bounds check.
     */
    public void remove(int position) {
        if (list != null) {
            list.remove(position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: with 3 items and selectMax 9 the count is 4, the fourth slot being the add
        // tile; with 9 items it stays 9 and the tile is gone.
        if (mShowAdd&&list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The add tile is the slot one past the last media item.
        if (isShowAddItem(position)) {
            if (mShowAdd) {
                return TYPE_CAMERA;
            } else {
                return TYPE_PICTURE;
            }
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; only binding differs.
        View view = mInflater.inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    // 判断当前item是否显示的是“+”按钮
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // With an empty list, position 0 is the add tile.
        return position == size;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.ic_add_image);
            holder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            // Picture binds set this visibility again, which matters because holders are recycled
            // between the add tile and media items.
            holder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvDel.setVisibility(mShowAdd ? View.VISIBLE : View.GONE);
            // The index is read at click time rather than captured from the bind position, since
            // earlier removals may have moved this holder.
            holder.mIvDel.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                // getAdapterPosition()可能返回-1,需防止下标越界
                if (index != RecyclerView.NO_POSITION&&list.size()>index) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    notifyItemRangeChanged(index, list.size());
                }
            });
            // For null items or empty paths, binding stops here, before the duration label,
            // preview and item click are set.
            LocalMedia media = list.get(position);
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }
            int chooseModel = media.getChooseModel();
            final String path;
            // Picks the display path: cropped only gives the cut path, compressed (cropped or not)
            // gives the compressed path, neither gives the original. Example: isCut and
            // isCompressed both true take the second branch.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            Log.i(TAG, "原图地址::" + media.getPath());

            if (media.isCut()) {
                Log.i(TAG, "裁剪地址::" + media.getCutPath());

            }
            if (media.isCompressed()) {
                Log.i(TAG, "压缩地址::" + media.getCompressPath());
                // Integer division by 1024 gives whole kilobytes, e.g. 2560 bytes logs as 2k.
                Log.i(TAG, "压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k");

            }
            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                Log.i(TAG, "Android Q特有地址::" + media.getAndroidQToPath());

            }
            if (media.isOriginal()) {
                Log.i(TAG, "是否开启原图功能::" + true);

                Log.i(TAG, "开启原图功能后地址::" + media.getOriginalPath());

            }

            long duration = media.getDuration();
            // Shown for video MIME types; the audio branch below forces it visible as well and
            // swaps the icon.
            holder.tvDuration.setVisibility(PictureMimeType.isHasVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio, 0, 0, 0);
            } else {
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
            }
            holder.tvDuration.setText(DateUtils.formatDurationTime(duration));
            if (chooseModel == PictureMimeType.ofAudio()) {
                holder.mImg.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // Remote, cropped or compressed paths load as plain strings, and any other path is
                // parsed into a Uri first. DiskCacheStrategy.ALL keeps both source and transformed
                // data on disk.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isHasHttp(path) || media.isCut() || media.isCompressed() ? path : Uri.parse(path))
                        .centerCrop()
                        .placeholder(R.color.light_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mImg);
            }

            // The click is attached only if a listener exists at bind time; the index passed is
            // read when clicked and can be NO_POSITION if the item was just removed.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int index = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(index, v);
                });
            }
        }
    }

    /**
     * Set this before items bind, since onBindViewHolder attaches the row click only when it is
     * non-null.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
