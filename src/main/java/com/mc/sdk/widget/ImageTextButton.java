/*
 * Compound view for a bind-account button: the XML constructor inflates image_txt_btn into itself
 * and keeps references to the background, icon, label and state views. setBindStateShow then
 * restyles those views for facebook, google or email. The bound state shows a grey bold label and
 * the state text, aligns the content to the start and disables the button. The unbound state uses
 * a per-provider background and label colour, hides the state text, centres the content and
 * enables the button.
 */
package com.mc.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mc.sdk.R;

/**
 * Description :绑定、切换账号按钮
 */
public class ImageTextButton extends RelativeLayout
{
    private LinearLayout llIvTv;
    private ImageView ivIcon;
    private TextView tvText;
    private TextView tvState;
    /**
     * Original layout params of the icon-and-label row. Each restyle copies from these, so rules
     * added by an earlier call do not carry over.
     */
    private ViewGroup.LayoutParams mllIvTv;
    private RelativeLayout rlBindBtnBg;
    private RelativeLayout.LayoutParams params;
    
    /**
     * xml 布局加载时调用
     * 普通new对象时用不到
     */
    public ImageTextButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Attaching to this view (third argument true) makes the inflated views its children,
        // which lets the findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.image_txt_btn, this, true);
        rlBindBtnBg = findViewById(R.id.rl_bind_btn);
        llIvTv = findViewById(R.id.ll_iv_tv);
        ivIcon = findViewById(R.id.iv_bind_icon);
        tvText = findViewById(R.id.tv_bind_name);
        tvState = findViewById(R.id.tv_state);
        mllIvTv = llIvTv.getLayoutParams();
        params = new RelativeLayout.LayoutParams(mllIvTv);
    }
    
    /**
     * 可以new 对象的自定义的View
     */
    public ImageTextButton(Context context)
    {
        super(context);
    }
    
    /**
     * type must be non-null, since a switch on a String dereferences it. A value other than the
     * three cases leaves the icon, the label and, when unbound, the background unchanged. The
     * enabled state is applied to btn, not necessarily to this view.
     */
    public void setBindStateShow(boolean flag, String type, ImageTextButton btn){
        if(flag){
            // 设置背景
            rlBindBtnBg.setBackgroundResource(R.drawable.sdk_bound_btn_bg);
            switch (type)
        {
            case "facebook":
                ivIcon.setImageResource(R.drawable.icon_binded_facebook);
                tvText.setText(R.string.mc_bind_facebook);
                break;
            case "google":
                ivIcon.setImageResource(R.drawable.icon_binded_google);
                tvText.setText(R.string.mc_bind_google);
                break;
            case "email":
                ivIcon.setImageResource(R.drawable.icon_binded_email);
                tvText.setText(R.string.mc_bind_email);
                break;
        }
            tvText.setTextColor(Color.parseColor("#bfbfbf"));
            tvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            
            tvState.setVisibility(VISIBLE);
            tvState.setTextColor(Color.parseColor("#bfbfbf"));
            tvState.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            
            // Fresh params built from the saved originals drop any CENTER_IN_PARENT rule left by
            // an earlier unbound call.
            params = new RelativeLayout.LayoutParams(mllIvTv);
            // The id is passed only as a non-zero value, which RelativeLayout reads as true for a
            // parent-alignment rule.
            params.addRule(RelativeLayout.ALIGN_PARENT_START,R.id.ll_iv_tv);
            llIvTv.setLayoutParams(params);
            
            // Once bound, the passed button no longer reacts to clicks.
            btn.setEnabled(false);
        }else{
            switch (type)
        {
            case "facebook":
                rlBindBtnBg.setBackgroundResource(R.drawable.sdk_bound_fb_btn_bg);
                ivIcon.setImageResource(R.drawable.icon_bind_facebook);
                tvText.setText(R.string.mc_bind_facebook);
                tvText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case "google":
                rlBindBtnBg.setBackgroundResource(R.drawable.sdk_bound_gg_btn_bg);
                ivIcon.setImageResource(R.drawable.icon_bind_google);
                tvText.setText(R.string.mc_bind_google);
                tvText.setTextColor(Color.parseColor("#000000"));
                break;
            case "email":
                rlBindBtnBg.setBackgroundResource(R.drawable.sdk_bound_yx_btn_bg);
                ivIcon.setImageResource(R.drawable.icon_bind_email);
                tvText.setText(R.string.mc_bind_email);
                tvText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
            tvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    
            // GONE rather than INVISIBLE, so the hidden state label takes no space while the row
            // is centred.
            tvState.setVisibility(GONE);
    
            params = new RelativeLayout.LayoutParams(mllIvTv);
            params.addRule(RelativeLayout.CENTER_IN_PARENT,R.id.ll_iv_tv);
            llIvTv.setLayoutParams(params);
            
            btn.setEnabled(true);
        }
        
    }
    
    
}
