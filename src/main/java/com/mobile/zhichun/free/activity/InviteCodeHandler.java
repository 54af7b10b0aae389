/*
 * Handler that turns the invite-code reply into screen state. It closes the loading dialog first.
 * For message 0 with status 200, it splits the entity into the code and the invite count, shows
 * both, sets the progress bar and shows either the prize text or how many invites are still
 * missing below the threshold of 5. Statuses 412 and 401 show the server message as a long toast;
 * other statuses show the network error.
 */
package com.mobile.zhichun.free.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ToastUtils;

/**
 * 处理获取邀请码的结果
 * */
class InviteCodeHandler extends Handler {

    final InviteCodeActivity activity;

    /**
     * construct a handler for getting invite code task
     * */
    InviteCodeHandler(InviteCodeActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg){
        super.handleMessage(msg);
        activity.loadingDialog.dismiss();
        // Only what == 0 is handled; any other message just closes the dialog.
        switch(msg.what){
            case 0:
                Result result = (Result) msg.obj;
                if(result.getStatus() == 200){
                    String entity = result.getEntity();
                    // On status 200, an empty or null entity leaves every view untouched.
                    if(!TextUtils.isEmpty(entity)){
                        // 格式为 "邀请码-邀请人数"
                        String[] codes = entity.split("-");
                        activity.inviteCode = codes[0];
                        activity.inviteCodeView.setText(activity.inviteCode);
                        activity.onInviteCodeLoaded();

                        String totalNum = codes[1];
                        String totalNumString = String.format(activity.getResources().getString(R.string.invitecode_total_num_content), totalNum);
                        SpannableStringBuilder builder = new SpannableStringBuilder(totalNumString);
                        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                        // The red color and the size-60 span both cover the first
                        // totalNum.length() characters, so they mark the count only when the
                        // formatted text starts with it; for entity "AB12-3", totalNum is "3" and
                        // one character is styled.
                        builder.setSpan(redSpan, 0, totalNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(60), 0, totalNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        activity.totalNumView.setText(builder);

                        // The parsed count drives both the progress bar and the threshold branch
                        // below.
                        activity.inviteNum = Integer.valueOf(totalNum);
                        activity.progressBar.setProgress(activity.inviteNum);

                        // At 5 or more, the prize text is shown with the count. Below 5, the
                        // missing amount is shown; for example, a count of 3 gives needNum 2.
                        if(activity.inviteNum >= 5){
                            String prizeNumString = String.format(activity.getResources().getString(R.string.invitecode_prize_num_content1), activity.inviteNum);
                            activity.otherNumView.setText(prizeNumString);
                        }else{
                            int needNum = 5 - activity.inviteNum;
                            String prizeNumString = String.format(activity.getResources().getString(R.string.invitecode_prize_num_content), needNum);
                            SpannableStringBuilder builder1 = new SpannableStringBuilder(prizeNumString);
                            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                            ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.RED);
                            // Only the single character at index 3 is colored red.
                            builder1.setSpan(redSpan1, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            activity.otherNumView.setText(builder1);
                        }
                    }
                }else if(result.getStatus() == 412 || result.getStatus() == 401){
                    ToastUtils.showLongToast(activity.getApplicationContext(), result.getEntity());
                }else{
                    ToastUtils.showShortToast(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error));
                }
                break;
        }
    }
}
