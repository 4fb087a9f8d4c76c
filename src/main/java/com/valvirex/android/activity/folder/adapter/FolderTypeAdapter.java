/*
 * Lists folder categories in a RecyclerView, one list_record_folder_item row per FolderTypeInfo.
 * Each row shows the info's icon resource, its name, and its file count followed by a localized
 * suffix. A "new content" badge is added when the info reports new file changes. Taps go through
 * onFolderItemClick to the OnFolderItemClickListener, if one is set. setFolderList replaces the
 * list reference without notifying the adapter, so the caller must trigger the refresh.
 */
package com.valvirex.android.activity.folder.adapter;

import android.content.Context;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.bean.FolderTypeInfo;
import com.valvirex.android.extension.AppExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.valvirex.android.utils.StringUtils;

public class FolderTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "FolderTypeAdapter";
    private Context context;
    private LayoutInflater inflater;

    private AppExecutors extensionManager;
    private ImageLoader imageLoader;
    /**
     * Starts empty so getItemCount is 0 until setFolderList; a null list would make getItemCount
     * throw.
     */
    private List<FolderTypeInfo> folderList = new ArrayList<>();
    private OnFolderItemClickListener listener;

    public FolderTypeAdapter(Context mContext) {
        this.context = mContext;
        this.extensionManager = AppExecutors.getInstance();
        inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }


    public void setFolderList(List<FolderTypeInfo> listData) {
        folderList = listData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_record_folder_item, parent, false);
        FolderViewHolder viewHolder = new FolderViewHolder(view, context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FolderViewHolder) {
            bindFolderItem((FolderViewHolder) holder, position);
        }
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the position it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }

    private void bindFolderItem(final FolderViewHolder holder, final int position) {
        final FolderTypeInfo info = folderList.get(position);
        holder.iconView.setImageResource(info.getFolderIcon());
        holder.nameView.setText(info.getFolderName());
        // The count is concatenated in front of the resource string with nothing in between; a
        // count of 5 becomes "5" immediately followed by the resource text.
        String prefix = context.getString(R.string.string_folder_count_tip);
        holder.countView.setText(info.getFolderCount() + prefix);
        // Both branches set the tip state explicitly, so rebinding a row whose info no longer
        // reports changes hides the badge again.
        if (info.isNewFileChange()) {
            bindNewTip(holder);
        } else {
            holder.tipView.setVisibility(View.GONE);
        }
        // The lambda captures the bound position and info; the view argument is passed along but
        // not used by onFolderItemClick.
        holder.itemView.setOnClickListener(view -> onFolderItemClick(position, info, view));
    }

    /**
     * Picks the badge background from the default locale's language code: exactly "en" takes the
     * first drawable, while any other code, or an empty one, takes the second. Text and visibility
     * are set the same way in both cases.
     */
    private void bindNewTip(FolderViewHolder holder) {
        String language = Locale.getDefault().getLanguage();
        if (!StringUtils.isEmpty(language) && language.equals("en")) {
            holder.tipView.setBackground(context.getDrawable(R.drawable.image_tab_tip_zh));
        } else {
            holder.tipView.setBackground(context.getDrawable(R.drawable.image_tab_tip_en));
        }
        holder.tipView.setText(context.getString(R.string.string_new_content));
        holder.tipView.setVisibility(View.VISIBLE);
    }


    /**
     * Does nothing if no listener has been set.
     */
    private void onFolderItemClick(int position, FolderTypeInfo typeInfo, View view) {
        if (listener != null) {
            listener.onItemClick(position, typeInfo);
        }
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private ImageView iconView;
        private TextView nameView;
        private TextView countView;
        private TextView tipView;

        public FolderViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            iconView = itemView.findViewById(R.id.iv_folder_icon);
            nameView = itemView.findViewById(R.id.tv_folder_name);
            countView = itemView.findViewById(R.id.tv_folder_file_count);
            tipView = itemView.findViewById(R.id.tv_file_tip);
        }
    }

    public void setListener(OnFolderItemClickListener folderListener) {
        this.listener = folderListener;
    }


    public interface OnFolderItemClickListener {
        void onItemClick(int position, FolderTypeInfo item);
    }
}
