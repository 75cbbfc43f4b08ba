/*
 * Binds a list of McUserBean accounts to McListView rows, each showing one user name. Each row
 * forwards a tap on itself, and a tap on its delete button, to the adapter's two listeners with
 * the row position. The caller maps that position back to the list it passed in, which the adapter
 * holds by reference.
 */
package com.mc.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mc.sdk.bean.McUserBean;
import com.mc.sdk.ui.view.McListView;

import java.util.List;

public class McListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<McUserBean> mAccounts;
    private OnItemClickListener mOnItemClickListener;
    private OnDelBtnClickListener mOnDelBtnClickListener;

    public McListAdapter(Context context, List<McUserBean> mAccounts) {
        this.mAccounts = mAccounts;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows instead of failing.
        return mAccounts == null ? 0 : mAccounts.size();
    }

    @Override
    public Object getItem(int position) {
        return mAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is built here only when the ListView has no recycled view to reuse.
            convertView = new McListView(mContext);
        }
        McListView view = convertView instanceof McListView ? (McListView) convertView : null;
        if (view == null) {
            return null;
        }
        view.setData(mAccounts.get(position).getUserName());
        // Both listeners are replaced on every bind because a recycled row may have shown another
        // position. The captured position is the one bound now. The adapter fields are read at
        // click time, so listeners set after the list is shown still apply.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(position);
                }
            }
        });

        view.setOnDelBtnClickListener(new McListView.OnDelBtnClickListener() {
            @Override
            public void onDelBtnClicked() {
                if (mOnDelBtnClickListener != null) {
                    mOnDelBtnClickListener.onDelBtnClicked(position);
                }
            }
        });

        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnDelBtnClickListener(OnDelBtnClickListener onDelBtnClickListener) {
        mOnDelBtnClickListener = onDelBtnClickListener;
    }

    public interface OnItemClickListener {

        public void onItemClicked(int position);
    }

    public interface OnDelBtnClickListener {

        public void onDelBtnClicked(int position);
    }
}
