/*
 * Cancels a repair order after the user picks one cancellation reason from a dictionary list and,
 * optionally, types a note. Each reason map carries a "state" entry of "true" or "false". The item
 * click handler keeps at most one row "true" and copies its code into selectedReason, and
 * FixAdapter draws the checkboxes from that entry. The submit button sends the order's repair
 * number, the note and the chosen reason code. When the cancel service replies, the activity
 * returns RESULT_OK and closes with its exit animation.
 */
package net.jalmenix.collect.main.fix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class FixCancleActivity extends BizBaseActivity implements View.OnClickListener{

	private YWEditText contentEdit;
	
	private List<Map<String, String>> reasonList;
	
	/**
	 * Reason codes, which must line up by index with reasonList because a clicked position indexes
	 * both.
	 */
	private String[] reasons;
	
	private RepairBean repairBean;
	
	/**
	 * Code of the chosen reason; it is reset to empty when the selected row is tapped again.
	 */
	private String selectedReason = "";

	//取消
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	
	
	private void onStatusUpdated() {
		getTopBar().setLeftImage(R.drawable.close_left);
		getTopBar().setLeftImageListener(backListener);
		getTopBar().setTitle("取消订单");
	}
	
	// 跳转动画
	@Override
	public void finish() {
		// Every close path, including the one after a successful cancel, uses this exit animation.
		super.finish();
		overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.fix_cancle_layout);
		onStatusUpdated();
		
		// Order to cancel, supplied by the caller; only its repair number is used, at submit.
		repairBean = (RepairBean) getIntent().getSerializableExtra("repairBean");
		contentEdit = findViewById(R.id.feedback_content);
		ListView fixList = findViewById(R.id.fixList);
		YWButton fixSubmit = findViewById(R.id.feedback_submit);
		fixSubmit.setOnClickListener(this);
		
		reasons = DictInfo.getInstance().getCodeArray("cancel_reason");
		reasonList = new ArrayList<>();
		reasonList = DictInfo.getInstance().getListDataMapFromType("cancel_reason");
		// Every reason starts unselected.
		for(int i = 0;i < reasonList.size();i++){
			reasonList.get(i).put("state", "false");	
		}
		final FixAdapter adapterTwo = new FixAdapter(this, reasonList);
		fixList.setAdapter(adapterTwo);
		fixList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, final View v, int position,long id) {
		    	// Toggle example: with rows 0 to 2 and row 1 selected, tapping row 2 sets it to
		    	// "true", clears row 1 in the loop below and sets selectedReason to reasons[2].
		    	// Tapping row 2 again clears it and empties selectedReason.
		    	if(reasonList.get(position).get("state").equals("false")){
		    		reasonList.get(position).put("state", "true");
		    		selectedReason = reasons[position];
		    	}else{
		    		reasonList.get(position).put("state", "false");
		    		selectedReason = "";
		    	}
		    	// Clearing every other row keeps the choice single.
		    	for(int i = 0;i < reasonList.size();i++){
		    		if(i != position){
		    			reasonList.get(i).put("state", "false");
		    		}
		    	}
		    	adapterTwo.notifyDataSetChanged();
		     }
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_submit:
			String content = contentEdit.getText().toString();
			// Submit goes ahead when a reason is chosen, or when the dictionary has no reason
			// codes at all and nothing could be chosen; otherwise the user is asked to pick one.
			if(!FormatUtil.isEmpty2((Object) selectedReason) || reasons == null || reasons.length <= 0){
				ApiRequests.cancelRepairOrder(repairBean.getRepairNo(),content,selectedReason,this);
			}else {
				ToastUtil.getInstance().toastInCenter("请选择取消原因");
			}
			break;
			
		}
	}
	
	@Override
	public void onJsonSuccess(RequestConfig config, YWResponseData data) {
		super.onJsonSuccess(config, data);
		// Reacts only to the cancel service's reply; other responses go only to the base class.
		if ("DMSRepairOrderCancel".equals(config.getServiceCode())) {		
			setResult(RESULT_OK);
			finish();
		}
	}
	
	/**
	 * Shows the reasons as a numbered list with one checkbox per row. Both are read from the
	 * shared maps, so notifyDataSetChanged redraws the current choice.
	 */
	public class FixAdapter extends BaseAdapter{

		private Context context;
		private List<Map<String, String>> items;
		
		public FixAdapter(Context context,List<Map<String, String>> items){
			this.context = context;
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder itemHolder = null;
			Map<String, String> item = items.get(position);
			// A new row view gets a holder stored as its tag, and a recycled view reuses that
			// holder, which skips the lookups.
			if(convertView == null){
				itemHolder = new ItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.fix_cancle_item_layout, null);
				itemHolder.typeText = (YWTextView) convertView.findViewById(R.id.tv_type);
				itemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.fix_check);
				convertView.setTag(itemHolder);
			}else{
				itemHolder = (ItemHolder) convertView.getTag();
			}
			// Numbering is one-based, so position 0 with value "A" shows as "1.A".
			itemHolder.typeText.setText((position +1) + "." + item.get("value"));
			// The checkbox only reflects the state entry; the selection is changed by the
			// ListView's item click handler.
			if(item.get("state").equals("true")){
				itemHolder.checkBox.setChecked(true);
			}else{
				itemHolder.checkBox.setChecked(false);
			}
			return convertView;
		}
		
		public class ItemHolder{
			YWTextView typeText;
			
			CheckBox checkBox;
		}
		
	}
	
}
