/*
 * Centered popup announcing a check-in reward. onCreate builds one line from the reward's nick
 * name and love count and substitutes it into the check_in_award string. It picks the prize image
 * from the reply count. The tv_know button only dismisses it.
 */
package com.dravevia.libros_books.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravevia.bookista.R;
import com.dravevia.libros_books.bean.ItemBean;
import com.dravevia.libros_books.cache.CardType;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

public class CheckInDialog extends CenterPopupView {

    private ItemBean reward;

    public CheckInDialog(@NonNull Context context, ItemBean reward) {
        super(context);
        this.reward = reward;
    }

    public void showDialog(){
        new XPopup.Builder(getContext()).asCustom(this).show();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvContent = findViewById(R.id.tv_content);
        ImageView ivPrize = findViewById(R.id.iv_prize);
        String content = "";
        // A positive reply count adds the nick name, but the image changes only when the count
        // equals CardType.CardBu.id; any other positive count leaves iv_prize with its layout
        // image, and zero or less shows ic_checkin_success.
        if (reward.getReplyCount()>0){
            content += reward.getNickName();
            if (reward.getReplyCount()== CardType.CardBu.id){
                ivPrize.setImageResource(R.mipmap.ic_checkin_success_1);
            }
        }else{
            ivPrize.setImageResource(R.mipmap.ic_checkin_success);
        }
        if (reward.getLoveCount()>0){
            // The separator is added only if a nick name came first. For example, nick name X with
            // love count 5 gives "X & 5 " followed by the lowercased jifen string; love count
            // alone has no leading separator.
            if (!TextUtils.isEmpty(content)){
                content+=" & ";
            }
            content += reward.getLoveCount()+" "+getContext().getString(R.string.jifen).toLowerCase();
        }
        // If both counts are zero or less, content stays empty and the format receives an empty
        // string.
        tvContent.setText(String.format(getContext().getString(R.string.check_in_award),content));
        findViewById(R.id.tv_know).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_check_in;
    }
}
