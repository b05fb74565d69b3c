/*
 * Shows the current user's saved messages from the local database and lets the user open, delete,
 * forward or copy each one. onResume starts a background query by the user's mobile number,
 * reverses the result, and then, on the UI thread, stores it in messages and sets a new adapter.
 * Tap and long-press handlers use their list position to read from messages, so the list and the
 * adapter must always be swapped together. A successful delete reloads the list, and so does every
 * return to this screen.
 */
package net.jalmenix.collect.im.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.im.ForwardHolder;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.SaveMsgBean;
import net.jalmenix.lib.dialog.ActionSheet;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class MyCollectionActivity extends BizBaseActivity {

    /**
     * Filled by MyCollectionActivity_ViewBinding from R.id.list_view.
     */
    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Holds the same list the current adapter shows, and is null until the first load finishes.
     * Click handlers read it by position, so it is assigned only together with setAdapter.
     */
    private List<SaveMsgBean> messages;

    @Override
    protected void initViews() {
        // The layout is set before onResponseReceived, which attaches listeners and an empty view
        // to listView.
        setContentView(R.layout.activity_my_collection);
        onResponseReceived();
    }

    /**
     * Adapter for one page of saved messages. Its rows come from collection_item_layout, and a
     * MyCollectionViewHolder is bound to each row.
     */
    protected class MyCollectionAdapter extends YWBaseAdapter {

        private MyCollectionAdapter(Context context, List<SaveMsgBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int i) {
            // Inflates with a null parent, so the row is not attached here and its root layout
            // parameters from the XML are not applied against a parent.
            return LayoutInflater.from(context).inflate(R.layout.collection_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return buildViewHolder(view);
        }

        public MyCollectionViewHolder buildViewHolder(View view) {
            return new MyCollectionViewHolder(view);
        }

        /**
         * Its four fields are filled by the generated MyCollectionViewHolder_ViewBinding.
         */
        class MyCollectionViewHolder extends ViewHolder {
            @BindView(R.id.avatar)
            SimpleDraweeView avatar;
            @BindView(R.id.tv_name)
            YWTextView tvName;
            @BindView(R.id.tv_date)
            YWTextView tvDate;
            @BindView(R.id.tv_content)
            YWTextView tvContent;

            public MyCollectionViewHolder(View itemView) {
                super(itemView);
            }

        }

        @Override
        public void bindItemView(int i, ViewHolder viewHolder, Object value) {
            bindMessageView(i, viewHolder, (SaveMsgBean) value);
        }

        /**
         * Shows the saving user's avatar and name from the Rong user-info cache, plus the saved
         * date and text from the bean.
         */
        public void bindMessageView(int i, ViewHolder viewHolder, SaveMsgBean resObj) {
            final MyCollectionViewHolder vh = (MyCollectionViewHolder) viewHolder;
            // The user is looked up in the cache by favoriteUserId. When that returns null, the
            // default avatar is shown and the name is cleared.
            io.rong.imlib.model.UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(resObj.getFavoriteUserId());
            // The cached portrait is used only when the user is known and the portrait URI is
            // present and not blank. Otherwise the fixed resource URI below is used.
            if (userInfo != null && userInfo.getPortraitUri() != null && !FormatUtil.isBlank(userInfo.getPortraitUri().toString())) {
                vh.avatar.setImageURI(userInfo.getPortraitUri());
            } else {
                vh.avatar.setImageURI(Uri.parse("res://net.jalmenix.collect/2130837611"));
            }

            // Both branches set the text, so the name view never keeps text from an earlier bind.
            if (userInfo != null && !FormatUtil.isBlank(userInfo.getName())) {
                vh.tvName.setText(userInfo.getName());
            } else {
                vh.tvName.setText("");
            }

            vh.tvDate.setText(DateUtils.formatDatePath(resObj.getFavoriteDate()));
            vh.tvContent.setText(resObj.getFavoriteMsg());

        }
    }

    /**
     * Sets the title bar and back button, the empty-list view, and the tap and long-press handlers
     * on the list.
     */
    private void onResponseReceived() {
        getTopBar().setTitle("我的收藏");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getItemLayoutId();
        //点击查看明细
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen SaveMsgBean is passed as a Serializable extra under the
                // saveMsgTableName key.
                Intent intent = new Intent(getActivity2(), CollectionDetailActivity.class);
                intent.putExtra(BeanTableNames.saveMsgTableName, (Serializable) messages.get(position));
                Bundle extras = getIntent().getExtras();
                // When this screen was opened with extra_from equal to "chat", all of its extras
                // go on to the detail screen, which is started for result 62. onActivityResult
                // then closes this screen as well if the detail screen returns RESULT_OK.
                if (extras != null && "chat".equals(extras.getString("extra_from"))) {
                    intent.putExtras(extras);
                    startActivityForResult(intent, 62);
                } else {
                    startActivity(intent);
                }
            }
        });

        //长按删除, 转发, 复制
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Button order sets the indexes in onOtherButtonClick: 0 deletes, 1 forwards, 2
                // copies.
                String[] buttons = new String[] {"删除", "转发", "复制"};
                ActionSheet.createBuilder(getActivity2(), getSupportFragmentManager())
                        .setOtherButtonTitles(buttons)
                        .setCancelButtonTitle("取消")
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // position comes from the long press, and messages is read only
                                // when a button is chosen.
                                if (index == 0) {
                                    confirmDelete(messages.get(position));
                                } else if (index == 1) {
                                    forwardMessage(messages.get(position));
                                } else if (index == 2) {
                                    copyMessage(messages.get(position));
                                }
                            }
                        })
                        .show();

                // Returning true consumes the long press, so the item click handler does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Attaches the picture and text that ListView shows when the adapter has no rows.
     */
    private void getItemLayoutId() {
        EmptyViews.attachEmptyView(listView, R.drawable.nothing_list, "暂无收藏消息");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 62, the detail screen opened from chat, closes this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 62) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onStatusUpdated();
    }

    /**
     * Reloads the saved messages. It is called from onResume and after a successful delete.
     */
    public void onStatusUpdated() {

        // The query runs through getHelper().execute. Only the list and adapter swap are posted
        // back to the UI thread, because views may only be touched there.
        getHelper().execute(new Runnable() {
            @Override
            public void run() {

                DatabaseHelper helper = DatabaseHelper.getHelper(getApplicationContext());

                try {
                    // Only rows whose favoriteUserMobile equals the signed-in user's mobile number
                    // are loaded.
                    final List<SaveMsgBean> loaded = helper.getDao(SaveMsgBean.class)
                            .queryBuilder()
                            .where()
                            .eq("favoriteUserMobile", UserInfo.getInstance().getMobile())
                            .query();

                    // Reverses the query's order in place before display. For example, rows
                    // returned as A, B, C are shown as C, B, A.
                    Collections.reverse(loaded);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messages = loaded;
                            // A new adapter is built on every load instead of the old one being
                            // updated, and messages is set on the same UI-thread pass.
                            listView.setAdapter(new MyCollectionAdapter(getActivity2(), loaded));
                        }
                    });

                } catch (SQLException e) {
                    LogUtils.logException(e);
                }
            }
        });
    }

    /**
     * Deletes the bean only after the right-hand "确认" button is pressed. The left button just
     * closes the dialog.
     */
    private void confirmDelete(final SaveMsgBean bean) {
        BaseDialogManager.getInstance().showMessageDialog(getActivity2(), "确认删除这条消息？", "取消", "确认", new DialogClickListener() {
            @Override
            public void leftClickListener() {

            }

            @Override
            public void rightClickListener() {
                DatabaseHelper helper = DatabaseHelper.getHelper(getApplicationContext());
                try {
                    // On a SQLException the success toast and the reload below are skipped.
                    helper.getDao(SaveMsgBean.class).delete(bean);
                } catch (SQLException e) {
                    LogUtils.logException(e);
                    ToastUtil.getInstance().toastInCenter("删除失败");
                    return;
                }
                ToastUtil.getInstance().toastInCenter("删除成功");
                // The reload rebuilds messages and the adapter, so later positions match the
                // shortened list.
                onStatusUpdated();
            }
        });

    }

    /**
     * Puts the saved text, wrapped as a Rong TextMessage, into the ForwardHolder singleton and
     * then opens ForwardedMessageActivity.
     */
    private void forwardMessage(SaveMsgBean bean) {
        ForwardHolder holder = ForwardHolder.getInstance();
        holder.setContent(TextMessage.obtain(bean.getFavoriteMsg()));
        holder.setComment("转发失败");
        holder.setTargetId("转发成功");
        Intent intent = new Intent(this, ForwardedMessageActivity.class);
        // FLAG_ACTIVITY_NEW_TASK starts the forward screen with the new-task flag even though it
        // is launched from an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void copyMessage(SaveMsgBean bean) {
        // Puts the saved text on the system clipboard as a plain-text clip with a null label.
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, bean.getFavoriteMsg()));
        ToastUtil.getInstance().toastInCenter("复制成功");
    }
}
