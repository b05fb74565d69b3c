/*
 * Renders DesignMessage items in the conversation list and routes taps on them to detail screens.
 * newView inflates message_design and stores a ViewHolder as the view's tag. bindView reads that
 * tag back to fill in title, content, name and date, and picks a left or right bubble from the
 * message direction. getContentSummary builds the list-preview text from the message's type code.
 * Taps dispatch on that type string: most codes start an activity directly from the application
 * context, several go through openCheckDetails, and code "10" goes through openRepairDetail, which
 * may query the server first.
 */
package net.jalmenix.collect.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.WebViewLoadActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.subscribe.DataSubscribeActivity;
import net.jalmenix.collect.main.check.ApplyTechnologySupportActivity;
import net.jalmenix.collect.main.check.CheckDetailsActivity;
import net.jalmenix.collect.main.check.CheckListActivity;
import net.jalmenix.collect.main.check.CheckRemittanceActivity;
import net.jalmenix.collect.main.check.DepositDetailActivity;
import net.jalmenix.collect.main.cusmanger.CustDeitalActivity;
import net.jalmenix.collect.main.fix.FixConsultDetialActivity;
import net.jalmenix.collect.main.fix.FixDetialActivity;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.collect.main.order.OrderDetailWebViewActivity;
import net.jalmenix.collect.main.order.QuestionDetailWebViewActivity;
import net.jalmenix.collect.main.vote.VoteDetailWebView;
import net.jalmenix.collect.main.workfix.FixWorkerDetialActivity;
import net.jalmenix.collect.main.workrecord.RecordDetailsActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.callback.ResponseCallback;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * DesignMessage 的消息模板
 */
@ProviderTag(messageContent = DesignMessage.class, showPortrait = true, showProgress = true)
public class DesignMessageProvider extends IContainerItemProvider.MessageProvider  {
    /**
     * Opens CheckDetailsActivity for the message's design id and passes avgType through as the
     * process matter. "extra_pretype" is "01" when the message's mobile equals the logged-in
     * user's mobile and "02" otherwise. equals is called on the message's mobile, so that field
     * has to be set.
     */
    private void openCheckDetails(final DesignMessage data, final String avgType) {
        if(data.getMobile().equals(UserInfo.getInstance().getMobile())) {
            Intent intent = new Intent(BizApplication.getApplicationInstance(), CheckDetailsActivity.class);
            // startActivity from a non-Activity context such as the application requires
            // FLAG_ACTIVITY_NEW_TASK; without it Android refuses the launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_design_id", data.getDesignId());
            intent.putExtra("extra_pretype", "01");
            intent.putExtra("extra_process_matter",avgType);
            BizApplication.getInstance().startActivity(intent);
        } else {


            // This branch differs from the one above only in the pretype value it sends.
            Intent intent = new Intent(BizApplication.getApplicationInstance(), CheckDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_design_id", data.getDesignId());
                intent.putExtra("extra_pretype", "02");
                intent.putExtra("extra_process_matter", avgType);
                BizApplication.getInstance().startActivity(intent);
            }


    }

    /**
     * Checks access in two steps: first a function code held by the user, then roles through
     * hasUserRole. Holders of any role in the first set get the repair record for this design id
     * fetched and opened. Holders of the second role go straight to FixWorkerDetialActivity.
     * Everyone else gets a centered toast.
     */
    private void openRepairDetail(final DesignMessage data) {

        if(UserInfo.getInstance().getFunctionCodeList().contains("")) {

            if(hasUserRole(new String[] { "", "", "", ""})) {

                // Queries repair records filtered by the message's design id. The screen opens
                // from the callback, so it appears asynchronously after the tap, or never if no
                // record comes back.
                ApiRequests.queryRepairRecordList("", "", "", "", "", "", "", data.getDesignId(), "", false,
                        new ResponseCallback() {
                            @Override
                            public boolean preFilter(RequestConfig requestConfig, YWResponseData ywResponseData) {
                                return false;
                            }

                            @Override
                            public void onRequestStart(RequestConfig requestConfig) {

                            }

                            @Override
                            public void onJsonSuccess(RequestConfig requestConfig, YWResponseData response) {

                                // The response body is a map whose "repairList" entry is cast,
                                // unchecked, to a list of maps, one map per repair record.
                                Map<String, Object> map = response.getResponseBody();
                                if(map != null) {
                                    List<Object> list = (List<Object>) map.get("repairList");
                                    RepairBean bean = null;
                                    if (!FormatUtil.isEmpty2(list)) {
                                        // Each pass replaces bean, so only the last record in the
                                        // list is opened. With three records returned, the third
                                        // one is shown.
                                        for (Object obj : list) {
                                            Map<String, Object> objMap = (Map<String, Object>) obj;
                                            bean = new RepairBean();
                                            BeanUtil.populateBean(objMap, bean);
                                            // The two image lists are copied from the raw map
                                            // explicitly rather than relying on populateBean.
                                            bean.setDescriptionImages((List<String>) objMap.get("descriptionImages"));
                                            bean.setVoucherUrls((List<String>) objMap.get("voucherUrls"));
                                            bean.setHisOrder(false);
                                        }
                                    }
                                    // bean stays null when the body has no records, and in that
                                    // case nothing opens and no message is shown.
                                    if (bean != null) {
                                        // The repair type decides the screen: one value opens
                                        // FixConsultDetialActivity and any other opens
                                        // FixDetialActivity. Both screens receive the bean as the
                                        // serializable "repairBean" extra.
                                        if ("".equals(bean.getRepairType())) {
                                            Intent intent = new Intent();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("repairBean", bean);
                                            intent.setClass(BizApplication.getApplicationInstance(), FixConsultDetialActivity.class);
                                            intent.putExtras(bundle);
                                            BizApplication.getInstance().startActivity(intent);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("repairBean", bean);
                                            intent.setClass(BizApplication.getApplicationInstance(), FixDetialActivity.class);
                                            intent.putExtras(bundle);
                                            BizApplication.getInstance().startActivity(intent);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(RequestConfig requestConfig) {

                            }

                            @Override
                            public void reLoad(RequestConfig requestConfig) {

                            }
                        });
            } else if(hasUserRole(new String[]{""})) {
                // This role skips the server query and lets the worker detail screen load by
                // design id, with origin "chat".
                Intent intent = new Intent(BizApplication.getApplicationInstance(), FixWorkerDetialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_design_id", data.getDesignId());
                intent.putExtra("extra_from", "chat");
                BizApplication.getInstance().startActivity(intent);
            } else {
                ToastUtil.getInstance().toastInCenter("您没有报修处理权限");
            }
        } else {
            // Users without the function code get the same toast as those who lack every checked
            // role.
            ToastUtil.getInstance().toastInCenter("您没有报修处理权限");
        }
    }

    /**
     * Builds the conversation-list preview from the type. For "01" the preview is the title alone
     * when the name is blank, and otherwise the name joined to the title. For "06" and "07" it is
     * the title only. Every other type gives the title, a space, then the name; for example, type
     * "03" with title "A" and name "B" gives "A B".
     */
    public Spannable buildSummary(DesignMessage data) {

        String content = "";
        if("01".equals(data.getType()))
        {
            if(FormatUtil.isBlank(data.getName()))
            {
                content = data.getTitle();
            }
            else
            {
                content = data.getName() + "" + data.getTitle();
            }
        }
        else if("06".equals(data.getType()) || "07".equals(data.getType()))
        {
            content = data.getTitle();
        }
        else
        {
            content = data.getTitle() + " " + data.getName();
        }
        return new SpannableString(content);
    }

    /**
     * Expects v to carry the ViewHolder set in newView. It fills four text views and hides each
     * part whose text trims to blank.
     */
    public void bindDesignView(View v, int position, DesignMessage content,   UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();

        holder.titleView.setText( content.getTitle());
        holder.contentView.setText(content.getContent());
        holder.nameView.setText(content.getName());
        holder.dateView.setText(content.getDate());

        // trim is called before the blank check, so title, content, name and date all have to be
        // non-null.
        if(!FormatUtil.isBlank(content.getTitle().trim()))
        {
            holder.titleView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.titleView.setVisibility(View.GONE);
        }

        if(!FormatUtil.isBlank(content.getContent().trim()))
        {
            holder.contentView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.contentView.setVisibility(View.GONE);
        }

        if(!FormatUtil.isBlank(content.getName().trim()))
        {
            holder.nameView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.nameView.setVisibility(View.GONE);
        }


        // The date's blankness controls the whole statusView row, not just dateView. A blank date
        // hides that row even though its text was set above.
        if(!FormatUtil.isBlank(content.getDate().trim()))
        {
            holder.statusView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.statusView.setVisibility(View.GONE);
        }

        // Sent messages get the right-hand bubble and received ones the left-hand bubble, so the
        // bubble mirrors the side the message sits on.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        } else {
            holder.container.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        }

        // Logs the full message content at warning level on every bind.
        LogUtils.logWarning("DesignMessageProvider",content.toString());
    }





    /**
     * Returns true as soon as any given role is in the user's role list. With no arguments the
     * loop never runs and the result is false. For example, with user roles [A, B] and arguments
     * (C, B), the second argument matches and the method returns true.
     */
    public boolean hasUserRole( String... args) {

        boolean temp = false;
        for (int i = 0; i < args.length; i++) {
            if(UserInfo.getInstance().getUserRoleList().contains(args[i])) {
                temp = true;
                break;
            }
        }
        return temp;
    }

    /**
     * The ProviderTag binds this provider to DesignMessage, which is what lets this cast, and the
     * ones in bindView and onItemClick, hold.
     */
    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildSummary((DesignMessage) data);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content,  UIMessage message) {
        handleItemClick(view, position, (DesignMessage)content, message);
    }

    /**
     * Caches the child views of one inflated message_design row, so that binding does not repeat
     * findViewById lookups.
     */
    private class ViewHolder {
        LinearLayout container;
        YWTextView titleView;
        YWTextView contentView;
        YWTextView nameView;
        YWTextView dateView;
        LinearLayout statusView;
        public ViewHolder(View view) {
            container = view.findViewById(R.id.ll_design_message);
            titleView = view.findViewById(R.id.tv_title);
            contentView = view.findViewById(R.id.tv_content);
            nameView = view.findViewById(R.id.tv_name);
            dateView = view.findViewById(R.id.tv_date);
            statusView = view.findViewById(R.id.llCheckStatusView);
        }
    }

    /**
     * Runs two separate dispatches. The first happens only when the design id is not blank and
     * chooses a screen by type. The second covers types "08" and "23" and runs whatever the design
     * id is. A type that matches no branch, with a design id not starting with "http", does
     * nothing.
     */
    public void handleItemClick(View view, int position, DesignMessage content,  UIMessage message) {

        if(!FormatUtil.isBlank(content.getDesignId())) {
            if("01".equals(content.getType()))
            {

                // Type "01" opens RecordDetailsActivity with extra_type "0" when the message's
                // mobile matches the current user's and "1" otherwise.
                if(content.getMobile().equals(UserInfo.getInstance().getMobile())) {

                    Intent intent = new Intent(BizApplication.getApplicationInstance(), RecordDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra_design_id", content.getDesignId());
                    intent.putExtra("extra_title", content.getTitle());
                    intent.putExtra("extra_type", "0");
                    BizApplication.getInstance().startActivity(intent);

                } else {

                    Intent intent = new Intent(BizApplication.getApplicationInstance(), RecordDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("extra_design_id", content.getDesignId());
                    intent.putExtra("extra_title", content.getTitle());
                    intent.putExtra("extra_type", "1");
                    BizApplication.getInstance().startActivity(intent);
                }

            }
            else if("03".equals(content.getType()))
            {

                // Types "03", "04" and "05" pass their own type code as the process matter, while
                // "09", "11", "12" and "20" pass a constant.
                openCheckDetails(content,  content.getType());
            }
            else if("04".equals(content.getType()))
            {

                openCheckDetails(content, content.getType());
            }
            else if("05".equals(content.getType()))
            {

                openCheckDetails(content, content.getType());
            }
            else if("06".equals(content.getType()))
            {
                Intent intent = new Intent(BizApplication.getApplicationInstance(), OrderDetailWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("", true);
                intent.putExtra("", content.getDesignId());
                BizApplication.getInstance().startActivity(intent);
            }
            else if("07".equals(content.getType()))
            {

                Intent intent = new Intent(BizApplication.getApplicationInstance(), QuestionDetailWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("", true);
                intent.putExtra("", content.getDesignId());
                BizApplication.getInstance().startActivity(intent);
            }
            else if("09".equals(content.getType()))
            {
                openCheckDetails(content, "");
            }
            else if("10".equals(content.getType()))
            {
                // Type "10" goes through the function-code and role checks and may make a server
                // call before any screen opens.
                openRepairDetail(content);
            }
            else if("11".equals(content.getType()))
            {
                openCheckDetails(content, "");
            }
            else if("12".equals(content.getType()))
            {
                openCheckDetails(content, "");
            }
            else if("15".equals(content.getType()))
            {
                Intent intent = new Intent(BizApplication.getApplicationInstance(), CustDeitalActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_design_id", content.getDesignId());
                // The customer detail screen is told it was opened from a chat detail, unlike the
                // other launches here, which use "chat".
                intent.putExtra("extra_from", "chat_detail");
                BizApplication.getInstance().startActivity(intent);
            }
            else if("18".equals(content.getType()))
            {
                Intent intent = new Intent(BizApplication.getApplicationInstance(), VoteDetailWebView.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("", content.getDesignId());
                BizApplication.getInstance().startActivity(intent);
            }
            else if("19".equals(content.getType()))
            {
                Intent intent = new Intent(BizApplication.getApplicationInstance(), DepositDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Type "19" sends the design id under "extra_process_id" instead of
                // "extra_design_id".
                intent.putExtra("extra_process_id", content.getDesignId());
                intent.putExtra("extra_from", "chat");
                BizApplication.getInstance().startActivity(intent);
            }
            else if("20".equals(content.getType()))
            {
                openCheckDetails(content,"");
            }
            else if("25".equals(content.getType()))
            {
                Intent intent = new Intent(BizApplication.getApplicationInstance(), ApplyTechnologySupportActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_design_id",content.getDesignId());
                BizApplication.getInstance().startActivity(intent);
            }

            else if("27".equals(content.getType()))
            {
                Intent intent = new Intent(BizApplication.getApplicationInstance(), CheckRemittanceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_design_id",content.getDesignId());
                BizApplication.getInstance().startActivity(intent);
            }

            else if(content.getDesignId().startsWith("http"))
            {
                Intent intent = new Intent(BizApplication.getApplicationInstance(), WebViewLoadActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("", content.getDesignId());
                BizApplication.getInstance().startActivity(intent);

            }
        }
            // This chain sits outside the design-id check, so it runs even when the id is blank. A
            // type handled above can never match here, so at most one screen opens per tap.
            if("08".equals(content.getType()))
            {
                Intent intent = new Intent(BizApplication.getApplicationInstance(), CheckListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The check list is always opened with checker type "1" from this entry point.
                intent.putExtra("extra_checker_type", "1");
                BizApplication.getInstance().startActivity(intent);
            }
        else if("23".equals(content.getType()))
        {
            Intent intent = new Intent(BizApplication.getApplicationInstance(), DataSubscribeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BizApplication.getInstance().startActivity(intent);
        }
    }

    @Override
    public void bindView(View v, int position, MessageContent data, UIMessage message) {
        bindDesignView(v, position, (DesignMessage) data,message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflates without attaching to the parent, because the list adds the row itself. The tag
        // set below is the ViewHolder that bindDesignView reads, so only rows created here can be
        // bound.
        View view = LayoutInflater.from(context).inflate(R.layout.message_design, group, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;

    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemLongClick(view, position, (DesignMessage)content,   message);
    }

    /**
     * Long presses reach this method and nothing happens, so DesignMessage rows have no custom
     * long-press action.
     */
    public void handleItemLongClick(View view, int position, DesignMessage content, UIMessage message) {


    }
}
