/*
 * Holds one list row whose root view is itself the ImageView, cast once in the constructor so
 * binding code can use it directly.
 */
package com.tormetec.lawyerdove.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    /**
     * 每项布局的View构造器
     *
     * @param itemView 布局文件View对象
     */
    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        imageView =(ImageView) itemView;
    }

}
