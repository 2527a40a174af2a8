/*
 * Toggles one picture's checked state in the multi-picture picker. Three records are kept in step:
 * the static selectedImages list shared by the picker, the adapter's selectedPaths collection, and
 * the item's isChecked flag. The preview and finish button labels are then refreshed.
 */
package cn.zenvinex.yiliaoq.activity;

import android.view.View;
import android.widget.Toast;

import cn.zenvinex.yiliaoq.domain.ImageItem;

class PictureCheckClickListener implements View.OnClickListener {
    final SelectPictureActivity.PictureAdapter holder;
    private final ImageItem item;

    PictureCheckClickListener(SelectPictureActivity.PictureAdapter holder, ImageItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only adding is limited. With maxSelect 9 and 9 already selected, tapping an unselected
        // box gives 10 > 9 and stops with a toast, while tapping a selected box falls through and
        // removes it.
        if (!v.isSelected() && (SelectPictureActivity.selectedImages.size() + 1) > SelectPictureActivity.maxSelect) {
            Toast.makeText(holder.outer.context, "最多选择" + SelectPictureActivity.maxSelect + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        // Whether to add or remove is decided by the item's path, not by the view's selected
        // state.
        if (holder.outer.selectedPaths.contains(item.path)) {
            SelectPictureActivity.selectedImages.remove(item);
            holder.outer.selectedPaths.remove(item.path);
            item.isChecked = false;
        } else {
            SelectPictureActivity.selectedImages.add(item);
            holder.outer.selectedPaths.add(item.path);
            item.isChecked = true;
        }
        // Both buttons stay disabled while nothing is selected. With 3 of 9 chosen they read 预览3个
        // and 完成3/9.
        holder.outer.previewButton.setEnabled(SelectPictureActivity.selectedImages.size() > 0);
        holder.outer.previewButton.setText("预览" + SelectPictureActivity.selectedImages.size() + "个");

        holder.outer.finishButton.setEnabled(SelectPictureActivity.selectedImages.size() > 0);
        holder.outer.finishButton.setText("完成" + SelectPictureActivity.selectedImages.size() + "/" + SelectPictureActivity.maxSelect);
        // The view state is updated last, so the limit check on the next click sees the new state.
        v.setSelected(item.isChecked);
    }
}
