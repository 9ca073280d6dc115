/*
 * RecyclerView holder with no binding logic, wrapping the item view it is given for empty rows.
 */
package com.valvador.shixue.main.modules.home.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @description: 显示空布局
 */
public class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(@NonNull View itemView) {
        super(itemView);
    }
}
