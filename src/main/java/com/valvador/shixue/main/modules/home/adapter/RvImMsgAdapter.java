/*
 * Binds live-room chat messages into HTML text rows. Type 4112 shows a user's message with a role
 * icon and a colored name, and type 4113 turns a command code into a fixed notice line. Each row
 * builds an HTML string with user text escaped, and HtmlResImageGetter turns the img src names
 * into app drawables. The isLandscape flag switches colors and drops the row background.
 */
package com.valvador.shixue.main.modules.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shixue.zego.ZegoCusMsg;
import com.valvador.shixue.R;
import com.valvador.shixue.main.modules.home.response.bean.MsgItemBean;

import org.jetbrains.annotations.NotNull;
import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class RvImMsgAdapter extends BaseMultiItemQuickAdapter<MsgItemBean, BaseViewHolder> {

    /**
     * Set only in the constructor and never changed afterwards, so a different orientation style
     * needs a new adapter.
     */
    private boolean isLandscape;
    /**
     * Optional and may be null; it is called only when a 4112 message row is tapped.
     */
    private View.OnClickListener norMsgListener;

    public RvImMsgAdapter() {
        this(false);
    }

    public RvImMsgAdapter(boolean isLandscape) {
        super(null);
        this.isLandscape = isLandscape;
        // 4113 and 4114 share one layout, but convert has no 4114 case, so those rows keep the
        // layout's defaults.
        addItemType(4112, R.layout.layout_item_msg_broadcast);
        addItemType(4113, R.layout.layout_item_msg_cus_cmd);
        addItemType(4114, R.layout.layout_item_msg_cus_cmd);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MsgItemBean item) {
        // Image tag template whose %s is a drawable name looked up by HtmlResImageGetter, for
        // example "ic_live_teacher".
        String icoClsLabel = "<img src='%s'/>";
        // user text is escaped before being put into the html markup
        String msgName = TextUtils.htmlEncode(String.format("%s：", item.userName));
        switch (helper.getItemViewType()) {
            case 4112:
                ZegoCusMsg cusMsg = item.getCusMsg();

                String msgContent = cusMsg == null ? "" : TextUtils.htmlEncode(String.valueOf(cusMsg.getContent()));
                // User types "0" and "1" get the #3878F9 name color and a role icon. Everyone else
                // gets #FEE293, or #992F3B4F in landscape, and no icon.
                boolean teacherOrAdminLabel = cusMsg != null && ("0".equals(cusMsg.getUserType()) || "1".equals(cusMsg.getUserType()));

                String clsName = teacherOrAdminLabel ? "#3878F9" : "#FEE293";

                String msgTextColor = "#FFFFFF";
                if (isLandscape) {
                    clsName = teacherOrAdminLabel ? "#3878F9" : "#992F3B4F";
                    msgTextColor = "#000000";
                    helper.itemView.setBackground(null);
                } else {
                    helper.itemView.setBackgroundResource(R.drawable.shape_rectangle_99292525_bg_corner_13);
                }

                // Type "0" picks ic_live_teacher and every other case picks ic_live_admin. The
                // next line clears the icon unless the type is "0" or "1", so only "1" keeps
                // ic_live_admin.
                String clsTitle = cusMsg != null && "0".equals(cusMsg.getUserType()) ? String.format(icoClsLabel, "ic_live_teacher") :
                        String.format(icoClsLabel, "ic_live_admin");
                clsTitle = teacherOrAdminLabel ? clsTitle : "";

                HtmlTextView htmlTextView = helper.getView(R.id.item_msg_broadcast_tv);
                // Produces "<icon> <name><content>", with name and content in separate font
                // colors. The colors are spliced into the format string itself; they contain no
                // percent signs, so they do not disturb the %s slots.
                htmlTextView.setHtml(String.format("%s " + "<font color='" + clsName + "'>%s</font>" + "<font color='" + msgTextColor
                        + "'>%s</font>", clsTitle, msgName, msgContent), new HtmlResImageGetter(getContext()));

                htmlTextView.setOnClickListener(v -> {
                    // The message is stored as the view's tag, so the shared listener can read the
                    // tapped item through getTag.
                    v.setTag(item);
                    if (norMsgListener != null) {
                        norMsgListener.onClick(v);
                    }
                });

                break;
            case 4113:
                ZegoCusMsg msg = item.getCusMsg();

                String cmdMsg = "";
                //java7+ support String in switch
                String icoName = "ic_live_notice";
                String msgTitle = "消息提醒：";
                String clsCmdName = "#FEE293";
                String clsCmdTxt = "#FE9F2C";
                // A null message, an empty type or an unknown code leaves the defaults: the
                // ic_live_notice icon, the default title and empty notice text.
                if (!(msg == null || TextUtils.isEmpty(msg.getType()))) {
                    switch (msg.getType()) {
                        case "1100":
                            cmdMsg = msg.getToUserName() + " 同学被禁言";
                            break;
                        case "1101":
                            cmdMsg = msg.getToUserName() + " 同学被禁言5分钟";
                            break;
                        case "1102":
                            cmdMsg = msg.getToUserName() + " 同学被禁言15分钟";
                            break;
                        case "1200":
                            cmdMsg = msg.getToUserName() + " 同学被踢出直播间";
                            break;
                        case "1300":
                            // Code 1300 uses the user's name as the title with the welcome icon.
                            // Code 1400 puts the default title before the name and uses #FF8F77
                            // text.
                            icoName = "ic_live_welcome_room";
                            cmdMsg = "进入房间";
                            msgTitle = item.userName;
                            break;
                        case "1400":
                            cmdMsg = "退出房间";
                            msgTitle = "消息提醒：" + item.userName;
                            clsCmdTxt = "#FF8F77";
                            break;
                        case "1500":
                            cmdMsg = "直播间已经禁言";
                            break;
                        case "1501":
                            cmdMsg = "直播间已解除禁言";
                            break;
                        case "1700":
                            cmdMsg = msg.getToUserName() + " 被允许自由麦发言";
                            break;
                        case "1701":
                            cmdMsg = msg.getToUserName() + " 被禁止自由麦发言";
                            break;
                        case "1800":
                            cmdMsg = "直播间已开麦";
                            break;
                        case "1801":
                            cmdMsg = "直播间已闭麦";
                            break;
                        case "1900":
                            cmdMsg = "直播已结束";
                            break;
                    }
                }
                // Landscape drops the rounded background and changes only the title color; the
                // notice text color stays as chosen above.
                if (isLandscape) {
                    helper.itemView.setBackground(null);
                    clsCmdName = "#5774A6";
                } else {
                    helper.itemView.setBackgroundResource(R.drawable.shape_rectangle_99292525_bg_corner_13);
                }

                HtmlTextView cmdTextView = helper.getView(R.id.item_msg_cmd_tv);
                // Title and notice text are both escaped, so names from the message cannot add
                // markup; String.valueOf turns a null title into "null".
                cmdTextView.setHtml(String.format(String.format(icoClsLabel, icoName)
                                + " <font color='" + clsCmdName + "'>%s</font>" + " <font color='" + clsCmdTxt + "'>%s</font>",
                                TextUtils.htmlEncode(String.valueOf(msgTitle)), TextUtils.htmlEncode(cmdMsg)),
                        new HtmlResImageGetter(getContext()));

                break;
        }
    }

    public void setNorMsgListener(View.OnClickListener listener) {
        norMsgListener = listener;
    }
}
