/*
 * Runs a single IM chat screen on the RongIM kit, reading the chat target and conversation type
 * from the launching Uri and then asking the server about that group or peer. initViews connects
 * the IM client and, depending on whether the Uri is a push link and whether a client exists,
 * calls parseIntent, which sets the title, wires the top bar and sends queryImGroup or
 * queryUserImInfo. onJsonSuccess handles the replies: group replies set the title and may close
 * the chat for a removed member, while user replies cache peer details, refresh the kit's caches,
 * trim extension plugins and build the right-hand menu. targetId, title, groupNum, employId and
 * userType are shared between these callbacks, so userType only has meaning after the user-info
 * reply arrives. A static field exposes the live activity between onCreate and onDestroy.
 */
package net.jalmenix.collect.im.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.DemoContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.ApplyPluginModule;
import net.jalmenix.collect.im.AskPluginModule;
import net.jalmenix.collect.im.BusinessPluginModule;
import net.jalmenix.collect.im.CollectionPluginModule;
import net.jalmenix.collect.im.CustomerPluginModule;
import net.jalmenix.collect.im.RongIMManager;
import net.jalmenix.collect.im.VotePluginModule;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.IMBean;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ScreeningPopWindow;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class ConversationActivity extends BizBaseActivity {

	/**
	 * Read from the Uri's targetId parameter; it is the key prefix for cached peer data in shared
	 * preferences and the id for IMBean rows and RongIM cache entries.
	 */
	private String targetId;
	private String title;
	/**
	 * Filled from the first groupList entry of the group reply; it stays null until then and is
	 * passed as is to the group detail screen.
	 */
	private String groupNum;

	/**
	 * Both start empty and are filled by the STSQueryUserIMInfo reply; userType "4" strips all six
	 * plugins and suppresses the right menu, while "2" gets the red title prefix and the call-only
	 * menu.
	 */
	private String employId = "";
	private String userType = "";

	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span.
	 */
	private static ConversationActivity instance;
	TextView nameView, companyView;
	/**
	 * Whatever message arrives, the callback asks the server for the employee IM token; onResume
	 * sends one when no token is stored, and the STSQueryEmployImNo reply saves the token and
	 * reconnects.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			ApiRequests.queryEmployeeImNo("", UserInfo.getInstance().getCid(), ConversationActivity.this);
			return true;
		}
	});

	/**
	 * Expects intent.getData() to be non-null, which initViews checks, and nameView to be inflated
	 * already, which initViews does before calling this.
	 */
	private void parseIntent(Intent intent) {
		targetId = intent.getData().getQueryParameter("targetId");
		title = intent.getData().getQueryParameter("title");

		if (FormatUtil.isBlank(title))
			title = "";
		nameView.setText(title);

		// The top-bar back arrow takes the same exit path as the hardware back button.
		getTopBar().setLeftImageListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackToMain();
			}
		});

		Uri uri = intent.getData();
		// The last path segment names the conversation type; upper-casing with Locale.ROOT keeps
		// the match independent of the device locale, e.g. "group" becomes GROUP, which the
		// comment below maps to 3. An unknown segment makes valueOf throw
		// IllegalArgumentException.
		int type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT))
				.getValue();
		// 3: 群组, 1: 单聊
		if (3 == type) {
			getTopBar().setRightImage(R.drawable.group_set_icon);
			getTopBar().setRightImageListener(rightImageClickListener);

			// The reply is handled under STSQueryIMGroup in onJsonSuccess, which sets the title
			// and groupNum.
			ApiRequests.queryImGroup(targetId, this, false);

			// 群组消息艾特回调
			RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
				@Override
				public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
					Intent intent = new Intent();
					intent.putExtra("extra_target_id", ConversationActivity.this.targetId);
					intent.putExtra("extra_type", "");
					intent.setClass(ConversationActivity.this, GroupMemberActivity.class);
					startActivityForResult(intent, 56);
					return true;
				}
			});

		} else if (1 == type) {
			// For single chats the title gets a minimum width taken from the x300 dimension, and
			// the peer info query drives the rest of the setup through onJsonSuccess.
			int count = (int) getResources().getDimension(R.dimen.x300);
			nameView.setMinWidth(count);
			ApiRequests.queryUserImInfo("", "", "", targetId, this, true);
		}

	}

	/**
	 * The null check lets onTotalCount pass the variable of any plugin type that was not found in
	 * the extension.
	 */
	private void removePlugin2(IPluginModule pm) {
		if (pm != null) {
			RongExtension re = findViewById(R.id.rc_extension);
			re.removePlugin(pm);
		}
	}

	/**
	 * Scans the extension's plugin list once, keeping the last instance of each of six plugin
	 * types, and only then removes them, so no removal happens inside the loop over that list.
	 * userType "4" removes all six; "2" removes the apply plugin and the business and customer
	 * plugins only when the function code list matches; any other value leaves the plugins
	 * unchanged.
	 */
	private void onTotalCount(String userType){
		CollectionPluginModule cp = null;
		AskPluginModule ap = null;
		CustomerPluginModule cop = null;
		BusinessPluginModule b = null;
		ApplyPluginModule a = null;
		VotePluginModule vote = null;

		RongExtension re = findViewById(R.id.rc_extension);
		List<IPluginModule> plist = re.getPluginModules();
		int psize = plist.size();
		for (int i = 0; i < psize; i++) {
			if (plist.get(i) instanceof ApplyPluginModule) {
				a = (ApplyPluginModule) plist.get(i);
			} else if (plist.get(i) instanceof BusinessPluginModule) {
				b = (BusinessPluginModule) plist.get(i);
			} else if (plist.get(i) instanceof CustomerPluginModule) {
				cop = (CustomerPluginModule) plist.get(i);
			} else if (plist.get(i) instanceof AskPluginModule) {
				ap = (AskPluginModule) plist.get(i);
			} else if (plist.get(i) instanceof CollectionPluginModule) {
				cp = (CollectionPluginModule) plist.get(i);
			} else if (plist.get(i) instanceof VotePluginModule) {
				vote = (VotePluginModule) plist.get(i);
			}
		}

		if ("4".equals(userType)) {
			removePlugin2(a);
			removePlugin2(b);
			removePlugin2(cop);
			removePlugin2(ap);
			removePlugin2(cp);
			removePlugin2(vote);
		} else if ("2".equals(userType)) {
			removePlugin2(a);
			if (UserInfo.getInstance().getFunctionCodeList().contains("")) {
				removePlugin2(b);
			}

			if (UserInfo.getInstance().getFunctionCodeList().contains("")) {
				removePlugin2(cop);
			}
		}
	}

	/**
	 * Produces a font tag for Html.fromHtml; the text is inserted without escaping.
	 */
	private String wrapRedText(String text) {
		return "<font color='#eb413d'>" + text + "</font>";
	}

	/**
	 * Group settings button, installed only for group chats; the result for request code 57 either
	 * renames the title or leaves the chat.
	 */
	private View.OnClickListener rightImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(ConversationActivity.this, "");
			Intent intent = new Intent();
			intent.putExtra("extra_target_id", targetId);
			intent.putExtra("extra_target_name", title);
			intent.putExtra("extra_type", "chat");
			intent.putExtra("extra_group_num", groupNum);
			intent.setClass(ConversationActivity.this, GroupDetailActivity.class);
			startActivityForResult(intent, 57);
		}
	};

	public static ConversationActivity getInstance() {
		return instance;
	}

	/**
	 * The soft input flags make the chat area shrink when the keyboard opens and keep the keyboard
	 * hidden on entry.
	 */
	@Override
	protected void initViews() {
		// 内容区域随着键盘的弹出自动缩小，键盘默认隐藏
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		setContentView(R.layout.conversation);
		// Inflated with no parent because the view is handed to the top bar as its custom title;
		// nameView and companyView are held for later updates.
		View titleView = LayoutInflater.from(this).inflate(R.layout.conversation_top_title_layout, null);
		nameView = titleView.findViewById(R.id.conversationTopName);
		companyView = (TextView)titleView.findViewById(R.id.conversationCompaneyName);
		getTopBar().setCustomView(titleView);

		Intent intent = getIntent();

		// The IM connection is started before the intent is read, whichever branch follows.
		RongIMManager.connectRongIM();

		// Push links use the rong scheme with a push parameter. When push is "true" and
		// DemoContext exists, only the connection status is logged and parseIntent is not called,
		// so the title stays blank and no server query is sent.
		if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")
				&& intent.getData().getQueryParameter("push") != null) {
			LogUtils.logWarning("conversation", "ispushtrue");
			if (DemoContext.getInstance() != null && intent.getData().getQueryParameter("push").equals("true")) {
				RongIM mRongIM = RongIM.getInstance();
				RongIMClient.ConnectionStatusListener.ConnectionStatus status = mRongIM.getCurrentConnectionStatus();
				LogUtils.logWarning("conversation:", "conversation:" + mRongIM + "--------status.getValue():" + status.getValue());
			} else {
				parseIntent(intent);
			}
		} else if (intent != null) {
			LogUtils.logWarning("conversation", "ispushfalse");
			if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
				RongIM mRongIM = RongIM.getInstance();
				RongIMClient.ConnectionStatusListener.ConnectionStatus status = mRongIM.getCurrentConnectionStatus();
				LogUtils.logWarning("conversation:", "conversation:" + mRongIM + "--------status.getValue():" + status.getValue());
				parseIntent(intent);

			} else if (DemoContext.getInstance() != null) {
				Log.e("BizApplication", "----token－－－－－reconnect------");
				RongIM mRongIM = RongIM.getInstance();
				RongIMClient.ConnectionStatusListener.ConnectionStatus status = mRongIM.getCurrentConnectionStatus();
				LogUtils.logWarning("conversation:", "conversation:" + mRongIM + "--------status.getValue():" + status.getValue());
			}
		}

	}

	/**
	 * Assumes data is non-null whenever resultCode is RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 56) {
				String targetId = data.getStringExtra("extra_id");
				String targetName = data.getStringExtra("extra_name");
				// The picked member's id and name become a mention in the input box, with an empty
				// portrait Uri.
				RongMentionManager.getInstance().mentionMember(
						new io.rong.imlib.model.UserInfo(targetId, targetName, Uri.parse("")));
			} else if (requestCode == 57) {
				// 更改群名成功
				if (data.getBooleanExtra("extra_change_group_name_flag", false)) {
					title = data.getStringExtra("extra_target_name");
					nameView.setText(title);
				} else {
					// Any other OK result from group detail closes the chat through goBackToMain.
					goBackToMain();
				}
			}
		}
	}

	/**
	 * Opens GridMainActivity only when the user is logged in and both static lookups return null;
	 * the chat finishes in every case.
	 */
	private void goBackToMain() {
		if (UserInfo.getInstance().isLogin() && ConversationListActivity.onStatusUpdated() == null) {
			if (GridMainActivity.resetOpeningFlag() == null){
				startActivity(new Intent(this, GridMainActivity.class));
			}
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		goBackToMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**
	 * A failed peer-info query still builds the right menu, using whatever userType holds at that
	 * point, which is empty unless an earlier reply set it.
	 */
	@Override
	public void onFailure(RequestConfig requestConfig) {
		super.onFailure(requestConfig);
		if ("STSQueryUserIMInfo".equals(requestConfig.getServiceCode())) {
			setupRightMenu();
		}
	}

	/**
	 * Dispatches on the request's service code; only the three codes below are handled here.
	 */
	@Override
	public void onJsonSuccess(final RequestConfig requestConfig, YWResponseData responseData) {
		super.onJsonSuccess(requestConfig, responseData);
		Map<String, Object> responseBody = responseData.getResponseBody();

		if ("STSQueryEmployImNo".equals(requestConfig.getServiceCode())) {
			String rToken = getResponseString(responseBody, "rToken");
			if (!FormatUtil.isBlank(rToken)) {
				UserInfo.getInstance().saveRongToken(rToken);
				RongIMManager.connectRongIM();
			}
		} else if ("STSQueryIMGroup".equals(requestConfig.getServiceCode())) {
			if (!FormatUtil.isEmpty2(responseBody)) {
				// Only the first entry of groupList is used.
				List list = (List) responseBody.get("groupList");
				if (!FormatUtil.isEmpty2(list)) {
					String groupName = FormatUtil.getMapString((Map) list.get(0), "groupName");
					groupNum = FormatUtil.getMapString((Map) list.get(0), "groupNum");
					if (!FormatUtil.isBlank(groupName)) {
						String groupAavatar = "";
						if (!FormatUtil.isEmpty2((Object) groupNum)) {
							// With groupName "Sales" and groupNum "12" the title reads
							// "Sales(12)"; with no number it is just "Sales".
							nameView.setText(groupName + "(" + groupNum + ")");
						} else {
							nameView.setText(groupName);
						}
						// The local IMBean row for this target is created or replaced; an SQL
						// error is only logged and the screen carries on.
						try {
							DatabaseHelper.getHelper(BaseApplication.getApplication()).getDao(IMBean.class)
									.createOrUpdate(new IMBean(targetId, groupName, groupAavatar));
						} catch (SQLException e) {
							LogUtils.logException(e);
						}
						RongIM.getInstance().refreshGroupInfoCache(
								new Group(targetId, groupName, Uri.parse(groupAavatar)));
					}
					String isGroupMember = getResponseString((Map) list.get(0), "isGroupMember");
					// isGroupMember "0" shows a dialog that cannot be cancelled. Either button
					// clears the group's messages and removes the conversation whether the clear
					// succeeds or fails, and finishes at once without waiting for the callbacks.
					if ("0".equals(isGroupMember)) {
						//已不在该群
						BaseDialogManager.getInstance().showMessageDialogCanNotCancle(getActivity2(),
								"您已不在该群", "", "", new DialogClickListener() {
							@Override
							public void leftClickListener() {
								RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetId,
										new RongIMClient.ResultCallback<Boolean>() {
											@Override
											public void onSuccess(Boolean t) {
												RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, null);
											}

											@Override
											public void onError(RongIMClient.ErrorCode errorCode) {
												RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, null);
											}
										});
								finish();
							}

							@Override
							public void rightClickListener() {
								RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetId,
										new RongIMClient.ResultCallback<Boolean>() {
											@Override
											public void onSuccess(Boolean t) {
												RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, null);
											}

											@Override
											public void onError(RongIMClient.ErrorCode errorCode) {
												RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, null);
											}
										});
								finish();
							}
						});
					}
				}
			}
		} else if ("STSQueryUserIMInfo".equals(requestConfig.getServiceCode())) {
			if (!FormatUtil.isEmpty2(responseBody)) {
				employId = FormatUtil.getMapString(responseBody, "employId");
				String name = FormatUtil.getMapString(responseBody, "name");
				String avatar = FormatUtil.getMapString(responseBody, "portraitUri");
				String cid = FormatUtil.getMapString(responseBody, "");
				userType = FormatUtil.getMapString(responseBody, "userType");
				// userType is persisted only when it is "2"; other types leave any earlier stored
				// value in place.
				if ("2".equals(userType)) {
					SharedPreferencesUtil.saveValue(ConversationActivity.this, targetId + "im_userType", userType);
				}

				SharedPreferencesUtil.saveValue(ConversationActivity.this, targetId + "", employId);
				SharedPreferencesUtil.saveValue(ConversationActivity.this, targetId + "chat_name", name);
				SharedPreferencesUtil.saveValue(ConversationActivity.this, targetId + "", cid);
				SharedPreferencesUtil.saveValue(ConversationActivity.this, targetId + "chat_avatar", avatar);
				LogUtils.logDebug("RongIMManager", "name:" + name);

				// A non-blank unit number is appended with a dot, e.g. name "Li" and unit "3" give
				// "Li.3"; that combined name goes into the IMBean row, the RongIM cache and the
				// title.
				String unitNum = FormatUtil.getMapString(responseBody, "");
				if (!FormatUtil.isBlank(unitNum)) {
					name += ("." + unitNum);
				}

				String companyName = FormatUtil.getMapString(responseBody, "companyName");

				// The company line is shown only when logged in and the reply carries a non-blank
				// company name.
				if (UserInfo.getInstance().isLogin() && !FormatUtil.isBlank(companyName)) {
					if (!"".equals(targetId) && !"".equals(targetId)) {
						companyView.setText(companyName);
						companyView.setVisibility(View.VISIBLE);
					}
				}


				try {
					DatabaseHelper.getHelper(BaseApplication.getApplication()).getDao(IMBean.class)
							.createOrUpdate(new IMBean(targetId, name, avatar));
				} catch (SQLException e) {
					LogUtils.logException(e);
				}

				String mobile = FormatUtil.getMapString(responseBody, "mobile");
				if (!FormatUtil.isBlank(mobile)) {
					SharedPreferencesUtil.saveValue(getActivity2(), targetId + "_mobile", mobile);
				}

				RongIM.getInstance().refreshUserInfoCache(
						new io.rong.imlib.model.UserInfo(targetId, name, Uri.parse(avatar)));

				if (UserInfo.getInstance().isLogin()) {
					if ("2".equals(userType)) {
						// For userType "2" the title is rendered as HTML: the red-wrapped prefix
						// followed by the name.
						nameView.setText(Html.fromHtml(wrapRedText("") + name));
					} else {
						nameView.setText(name);
					}
				}
				// Plugin trimming is skipped when responseData.isCashData() is true, so it runs
				// only on the other kind of reply.
				if (!responseData.isCashData())
					onTotalCount(userType);
			} else if (!FormatUtil.isBlank(title) && !FormatUtil.isBlank(targetId)) {
				RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(targetId, title, null));
			}
			setupRightMenu();

		}
	}

	/**
	 * Only the STSQueryUserIMInfo success and failure paths call this, and parseIntent sends that
	 * query only for single chats, so it does not overwrite the group settings button. The stored
	 * mobile is read once here and captured by the listeners, so a later change takes effect only
	 * when this runs again.
	 */
	private void setupRightMenu() {

		if (UserInfo.getInstance().isLogin() && !"4".equals(userType)) {
						final String mobile = SharedPreferencesUtil.getStringValue(getActivity2(), targetId + "_mobile", "");

						if (!"".equals(targetId) && !"".equals(targetId)) {
							// userType "2" gets a menu icon only when a mobile is stored, and its
							// popup has one item, which calls that number.
							if ("2".equals(userType)) {
								if (!FormatUtil.isBlank(mobile)) {
									getTopBar().setRightImage(R.drawable.icon_setting_right);
									getTopBar().setRightImageListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											ScreeningPopWindow w = new ScreeningPopWindow(ConversationActivity.this);
											String[] str = new String[]{""};
											w.setRightMoreList(str, new ScreeningPopWindow.MenuSelected() {
												@Override
												public void menuSelected(int index) {
													if (index == 0) {
														callPhone(mobile);
													}

												}
											});
											w.showPopupWindow(findViewById(R.id.topbar_rightimage));
										}
									});
								}
							} else {
								// Other users always get the icon; the popup offers calling and
								// adding a friend when a mobile is stored, otherwise only adding a
								// friend, so index 0 means a different action in each case.
								getTopBar().setRightImage(R.drawable.icon_setting_right);
								getTopBar().setRightImageListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (!FormatUtil.isBlank(mobile)) {
											ScreeningPopWindow w = new ScreeningPopWindow(ConversationActivity.this);
											String[] str = new String[]{"", ""};
											w.setRightMoreList(str, new ScreeningPopWindow.MenuSelected() {
												@Override
												public void menuSelected(int index) {
													if (index == 0) {
														callPhone(mobile);
													} else if (index == 1) {
														startAddFriend();
													}

												}
											});
											w.showPopupWindow(findViewById(R.id.topbar_rightimage));
										} else {
											ScreeningPopWindow w = new ScreeningPopWindow(ConversationActivity.this);
											String[] str = new String[]{""};
											w.setRightMoreList(str, new ScreeningPopWindow.MenuSelected() {
												@Override
												public void menuSelected(int index) {
													if (index == 0) {
														startAddFriend();
													}

												}
											});
											w.showPopupWindow(findViewById(R.id.topbar_rightimage));
										}
									}
								});
							}

		}

		}
	}

	/**
	 * The group member extra is the current user's eid, a comma, then the value stored under the
	 * targetId key, e.g. "E1,E2".
	 */
	private void startAddFriend(){
		Intent intent = new Intent(ConversationActivity.this, AddFriendsActivity.class);
		intent.putExtra("extra_is_create", true);
		intent.putExtra("extra_employ_id", employId);
		intent.putExtra("extra_group_member_id",
				UserInfo.getInstance().getEid() + "," + SharedPreferencesUtil.getStringValue(ConversationActivity.this, targetId + "", ""));
		intent.putExtra("extra_is_invite_member", true);
		startActivity(intent);
	}

	/**
	 * Each resume of a logged-in user either reconnects with the stored token or, when none is
	 * stored, asks the server for one through the handler.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (UserInfo.getInstance().isLogin()) {
			if (!FormatUtil.isEmpty2((Object) UserInfo.getInstance().getRongToken())) {
				RongIMManager.connectRongIM();
			} else {
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Returns userType, which stays empty until the peer-info reply sets it.
	 */
	public String onStatusUpdated() {
		return userType;
	}

}
