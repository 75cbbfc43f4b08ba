/*
 * A list row view that inflates item_list into itself, shows a name, and forwards taps on its
 * delete icon to a registered OnDelBtnClickListener.
 */
package com.mc.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.sdk.R;

public class McListView extends LinearLayout implements View.OnClickListener {
    private TextView itemName;
    private final Context mContext;
    private OnDelBtnClickListener mOnDelBtnClickListener;

    public McListView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public McListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    protected void initViews() {
        // With this view passed as root, the layout is attached to it and the returned view is
        // this view itself.
        View customView = inflate(mContext, R.layout.item_list, this);
        itemName = customView.findViewById(R.id.tv_item_name);
        ImageView ivDel = customView.findViewById(R.id.iv_del);
        ivDel.setOnClickListener(this);
    }

    public void setData(String name) {
        // A null name leaves the previous text in place.
        if (name != null) itemName.setText(name);
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before the icon is tapped; a null listener throws
        // NullPointerException here.
        mOnDelBtnClickListener.onDelBtnClicked();
    }

    /**
     * Callback invoked once for each tap on the row's delete icon.
     */
    public interface OnDelBtnClickListener {
        void onDelBtnClicked();
    }

    public void setOnDelBtnClickListener(OnDelBtnClickListener listener) {
        mOnDelBtnClickListener = listener;
    }

}
