/*
 * Shows a list of saved media file paths with Glide thumbnails and supports a multi-selection mode
 * for deleting or sharing several files. A long press toggles the mode through
 * setMultiSelectionMode, which resets the position-keyed selection array. In that mode taps toggle
 * a position's check; otherwise taps go to the click listener given to the constructor.
 * deleteSelected and getUri read the selection array, and deletions remove both the file on disk
 * and its list entry, calling the empty listener when none remain.
 */
package com.solmedor;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmedor.databinding.ItemImageListBinding;
import com.solmedor.utils.Debug;

import java.io.File;
import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
    /**
     * Same list object the caller passed in; remove, addAll and deleteSelected change it in place.
     */
    private ArrayList<String> imagePaths;
    private View.OnClickListener onClickListener;
    private Context context;
    private OnEmptyListener onEmptyListener;
    private OnModeChangeListener onModeChangeListener;
    /**
     * Maps adapter position to checked state; positions never toggled read as false.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
    private boolean isMultiSelectionMode = false;

    ImageListAdapter(Context context, View.OnClickListener onClickListener, ArrayList<String> imagePaths) {
        this.onClickListener = onClickListener;
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Positions 1, 4, 7 and so on, the middle of each run of three, get the margin flag.
        if (position % 3 == 1) {
            holder.getBinding().setDoSetMargin(true);
        } else {
            holder.getBinding().setDoSetMargin(false);
        }
        String path = imagePaths.get(position);
        holder.getBinding().setShowPlay(path.contains(".mp4"));

        Glide.with(context).load(path).into(holder.getBinding().ivImage);
        // The click listener can read the position from the plain tag and the list from the tag
        // keyed by R.id.frameMain.
        holder.getBinding().frameMain.setTag(String.valueOf(position));
        holder.getBinding().frameMain.setTag(R.id.frameMain, imagePaths);
        holder.getBinding().setIsMultiModeOn(isMultiSelectionMode);
        setIsChecked(holder.getBinding().ivRadio, sparseBooleanArray.get(position));
        holder.getBinding().executePendingBindings();

        // In selection mode a tap flips this position's check icon and stored state together;
        // otherwise the constructor's listener handles it.
        if (isMultiSelectionMode)
            holder.getBinding().frameMain.setOnClickListener(v -> {
                setIsChecked(holder.getBinding().ivRadio, !sparseBooleanArray.get(position));
                sparseBooleanArray.put(position, !sparseBooleanArray.get(position));
            });
        else
            holder.getBinding().frameMain.setOnClickListener(onClickListener);
        holder.getBinding().frameMain.setOnLongClickListener(v -> {
            // onModeChangeListener is called without a null check, so it must be set before the
            // first long press. Switching mode clears all checks, then the pressed position is
            // marked checked in the fresh array.
            onModeChangeListener.onModeChange(!isMultiSelectionMode);
            setMultiSelectionMode(!isMultiSelectionMode);
            sparseBooleanArray.put(position, true);
            notifyDataSetChanged();
            return true;
        });
    }

    private void setIsChecked(ImageView ivRadio, boolean isChecked) {
        // Checked positions show checkbox_checked, unchecked ones check_circl.
        ivRadio.setImageResource(isChecked ? R.drawable.checkbox_checked : R.drawable.check_circl);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    /**
     * A position of -1 is ignored. The file is deleted before the list entry is removed; an
     * out-of-range position is caught and logged.
     */
    void remove(int pos) {
        if (pos != -1) {
            try {
                new File(imagePaths.get(pos)).delete();
                imagePaths.remove(pos);
                notifyDataSetChanged();
                if (imagePaths.size() == 0 && onEmptyListener != null)
                    onEmptyListener.onEmpty();
            } catch (Exception e) {
                Debug.e("remove image", e);
            }
        }
    }

    /**
     * Replaces the contents of the shared list rather than the reference, so the caller's list
     * sees the new names.
     */
    void addAll(ArrayList<String> filenames) {
        imagePaths.clear();
        imagePaths.addAll(filenames);
        notifyDataSetChanged();
    }

    void deleteSelected() {
        // With nothing selected the mode just ends; otherwise a confirmation dialog decides.
        if (sparseBooleanArray.size() == 0) {
            setMultiSelectionMode(false);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(context.getString(R.string.delete_title))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(context.getString(R.string.delete_msg))
                    .setNegativeButton("No", (dialog, which) -> {
                        setMultiSelectionMode(false);
                        dialog.dismiss();
                    })
                    .setPositiveButton("Yes", (dialog, which) -> {
                        // Keys are walked from highest to lowest so that removing an entry never
                        // shifts the index of a selected entry still to be removed; for keys 1 and
                        // 4, index 4 goes first and 1 still points at the right path.
                        for (int i = sparseBooleanArray.size() - 1; i >= 0; i--) {
                            int key = sparseBooleanArray.keyAt(i);
                            if (sparseBooleanArray.get(key)) {
                                new File(imagePaths.get(key)).delete();
                                imagePaths.remove(key);
                            }
                        }
                        setMultiSelectionMode(false);
                        notifyDataSetChanged();
                        if (imagePaths.size() == 0 && onEmptyListener != null)
                            onEmptyListener.onEmpty();
                    })
                    .show();
        }
    }

    public ArrayList<Uri> getUri() {
        ArrayList<Uri> uris = new ArrayList<>();
        // Descending key order means the uris come back from highest position to lowest; each file
        // is exposed through the .provider authority of this package.
        for (int i = sparseBooleanArray.size() - 1; i >= 0; i--) {
            int key = sparseBooleanArray.keyAt(i);
            if (sparseBooleanArray.get(key)) {
                Uri uri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".provider",
                        new File(imagePaths.get(key)));
                uris.add(uri);
            }
        }
        return uris;
    }

    void setOnModeChangeListener(OnModeChangeListener onModeChangeListener) {
        this.onModeChangeListener = onModeChangeListener;
    }

    void setOnEmptyListener(OnEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
    }

    /**
     * A new empty array replaces the old one, so every check is cleared whenever the mode is set,
     * either way.
     */
    void setMultiSelectionMode(boolean multiSelectionMode) {
        isMultiSelectionMode = multiSelectionMode;
        sparseBooleanArray = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    boolean isMultiSelectionMode() {
        return isMultiSelectionMode;
    }

    public interface OnEmptyListener {
        void onEmpty();
    }

    public interface OnModeChangeListener {
        void onModeChange(boolean isMultiMode);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemImageListBinding binding;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds the inflated item view once; onBindViewHolder reuses this binding for every
            // position.
            binding = DataBindingUtil.bind(itemView);
        }

        public ItemImageListBinding getBinding() {
            return binding;
        }
    }
}
