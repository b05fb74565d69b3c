/*
 * Lets the user pick filters for a repair list (company, plot, repair type and repair status) and
 * returns them to the caller as a FixChooseBean. initViews sets the layout and top bar and then
 * calls onStatusUpdated. That method locks company and plot to the user's own when the user has a
 * community id, and builds the type grid and then the status grid. Last, fillFromIntent restores
 * an earlier selection, a step that needs both adapters to exist. Each grid's first entry stands
 * for all codes, and chooseBean collects every choice until confirm puts it into the result
 * intent.
 */
package net.jalmenix.collect.main.fix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.fix.bean.FixChooseBean;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

public class FixChooseActivity extends BizBaseActivity {
	@BindView(R.id.tvCompanyName)
	YWTextView tvCompanyName;
	@BindView(R.id.rlCompanyView)
	View rlCompanyView;
	@BindView(R.id.tvPlotName)
	YWTextView tvPlotName;
	@BindView(R.id.rlPlotView)
	View rlPlotView;
	@BindView(R.id.tvFixType)
	YWTextView tvFixType;
	@BindView(R.id.fixTypeGrid)
	GridViewInScrollView fixTypeGrid;
	@BindView(R.id.tvFixStatus)
	YWTextView tvFixStatus;
	@BindView(R.id.fixStatusGrid)
	GridViewInScrollView fixStatusGrid;
	@BindView(R.id.flCompanyImage)
	FrameLayout flCompanyImage;
	@BindView(R.id.flPlotImage)
	FrameLayout flPlotImage;

	/**
	 * Working selection, filled by the grids, the pickers and fillFromIntent, and handed back
	 * whole on confirm.
	 */
	private FixChooseBean chooseBean = new FixChooseBean();
	/**
	 * One map per code under the key "code"; index 0 is the all entry, and list order must match
	 * the grid's positions.
	 */
	private List<Map<String, Object>> typeList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> statusList = new ArrayList<Map<String, Object>>();

	private FixChooseAdapter fixTypeAdapter;
	private FixChooseAdapter fixStatusAdapter;

	private String typeDictKey;
	private String statusDictKey;
	/**
	 * Read from the extra_pretype extra. "01" keeps every dictionary code; any other value, null
	 * included, drops one code from each list and uses a joined code for the all entry.
	 */
	private String preType = "";
	/**
	 * Code of the all entry at index 0 of the type grid: empty when preType is "01", else
	 * "R001|R002".
	 */
	private String typeCode = "";
	/**
	 * Same role for the status grid, else "02|03|04|05|06"; showCodeText checks both codes for
	 * either grid.
	 */
	private String statusCode = "";

	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}

	};

	/**
	 * Company and plot are reset only when the user has no community id, because onStatusUpdated
	 * locked them otherwise. Each grid that has rows goes back to position 0 and its all code.
	 */
	private View.OnClickListener resetClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
				tvPlotName.setText("全部");

				chooseBean.setPlotId("");
				chooseBean.setPlotName("");
				tvCompanyName.setText("全部");

				chooseBean.setCompanyId("");
				chooseBean.setCompanyName("");
			}

			if (!FormatUtil.isEmpty2(typeList)) {
				tvFixType.setText("全部");

				fixTypeAdapter.setSelectedPosition(0);
				chooseBean.setFixType(typeCode);
				chooseBean.setTypePosition(0);
				fixTypeAdapter.changeData(typeList);
			}

			if (!FormatUtil.isEmpty2(statusList)) {
				tvFixStatus.setText("全部");

				fixStatusAdapter.setSelectedPosition(0);
				chooseBean.setFixStatus(statusCode);
				chooseBean.setPosition(0);
				fixStatusAdapter.changeData(statusList);
			}
		}

	};

	/**
	 * Moves the highlight, then stores the tapped code and its position; position indexes typeList
	 * directly.
	 */
	private AdapterView.OnItemClickListener typeItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			fixTypeAdapter.setSelectedPosition(position);
			fixTypeAdapter.changeData(typeList);

			String code = typeList.get(position).get("code").toString();
			chooseBean.setFixType(code);
			chooseBean.setTypePosition(position);
			showCodeText(code, tvFixType, typeDictKey);

		}
	};

	/**
	 * Same steps as for the type grid; the status index is kept in chooseBean's position field.
	 */
	private AdapterView.OnItemClickListener statusItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			fixStatusAdapter.setSelectedPosition(position);
			fixStatusAdapter.changeData(statusList);

			String code = statusList.get(position).get("code").toString();
			chooseBean.setFixStatus(code);
			chooseBean.setPosition(position);
			showCodeText(code, tvFixStatus, statusDictKey);
		}
	};

	/**
	 * Shows the all label for a blank code or either all code, else the dictionary name. Example:
	 * with preType not "01", tapping the first type entry gives "R001|R002", which equals
	 * typeCode, so the label reads 全部.
	 */
	private void showCodeText(String code, YWTextView textView, String key) {
		if (!FormatUtil.isBlank(code) && !code.equals(typeCode) && !code.equals(statusCode)) {
			textView.setText(DictInfo.getInstance().getName(key, code));
		} else {
			textView.setText("全部");
		}
	}

	private void onStatusUpdated() {
		if (!FormatUtil.isBlank(UserInfo.getInstance().getCid())) {// 非空表示不可编辑
			tvPlotName.setText(UserInfo.getInstance().getCommunityName());
			tvCompanyName.setText(UserInfo.getInstance().getCompanyName());

			chooseBean.setPlotId(UserInfo.getInstance().getCid());
			chooseBean.setCompanyId(UserInfo.getInstance().getCompanyID());

			// Disabling the rows keeps the picker click handlers from firing, and the image frames
			// are hidden.
			rlPlotView.setEnabled(false);
			rlCompanyView.setEnabled(false);
			flCompanyImage.setVisibility(View.INVISIBLE);
			flPlotImage.setVisibility(View.INVISIBLE);
		}

		// preType must be set before both grid builders, since they branch on it.
		preType = getIntent().getStringExtra("extra_pretype");
		initTypeGrid();

		onResponseReceived();

		// Listeners are attached only after both adapters exist, because they call into them.
		fixTypeGrid.setOnItemClickListener(typeItemClickListener);
		fixStatusGrid.setOnItemClickListener(statusItemClickListener);
	}

	private void onResponseReceived() {
		List<String> codes;
		// When preType is not "01", "01" is removed from the status codes and the all entry
		// becomes the joined code; with "01" the all entry is the empty statusCode.
		if ("01".equals(preType)) {
			codes = DictInfo.getInstance().getCodeList("repairStatus");
			codes.add(0, statusCode);
		} else {
			codes = DictInfo.getInstance().getCodeList("repairStatus");
			for (int i=0; i<codes.size(); i++){
				if ("01".equals(codes.get(i))){
					codes.remove(i);
				}
			}
			statusCode = "02|03|04|05|06";
			codes.add(0, statusCode);
		}

		statusDictKey = "repairStatus";

		// Wraps each code in a map under the key "code", the shape bindStatusItem reads.
		for (int i = 0; i < codes.size(); i++) {
			Map<String, Object> m = new HashMap<>();
			m.put("code", codes.get(i));
			statusList.add(m);
		}

		// A blank second key makes the adapter label status items through repairStatus; the
		// selection starts on the all entry.
		fixStatusAdapter = new FixChooseAdapter(this, statusList, statusDictKey, "");
		fixStatusAdapter.setSelectedPosition(0);
		fixStatusGrid.setAdapter(fixStatusAdapter);
	}

	/**
	 * Sets up the top bar: the title, the reset text, a back arrow that finishes the screen, and
	 * the reset listener.
	 */
	private void getItemLayoutId() {
		getTopBar().setTitle("搜索");
		getTopBar().setRightText("重置");
		getTopBar().setLeftImageListener(backClickListener);
		getTopBar().setRightTextListener(resetClickListener);
	}

	private void fillFromIntent() {
		// The caller's earlier selection, if any. Each part is copied only when it is complete, so
		// a company needs both id and name.
		FixChooseBean choosBean = (FixChooseBean) getIntent().getSerializableExtra(BeanTableNames.fixChooseTableName);
		if (!FormatUtil.isEmpty2(choosBean)) {
			if (!FormatUtil.isBlank(choosBean.getCompanyId()) && !FormatUtil.isBlank(choosBean.getCompanyName())) {
				tvCompanyName.setText(choosBean.getCompanyName());

				chooseBean.setCompanyName(choosBean.getCompanyName());
				chooseBean.setCompanyId(choosBean.getCompanyId());
			}

			if (!FormatUtil.isBlank(choosBean.getPlotId()) && !FormatUtil.isBlank(choosBean.getPlotName())) {
				tvPlotName.setText(choosBean.getPlotName());

				chooseBean.setPlotName(choosBean.getPlotName());
				chooseBean.setPlotId(choosBean.getPlotId());
			}

			if (!FormatUtil.isBlank(choosBean.getFixType())) {
				showCodeText(choosBean.getFixType(), tvFixType, "repairType");

				chooseBean.setFixType(choosBean.getFixType());
				chooseBean.setTypePosition(choosBean.getTypePosition());
				// Assumes the stored position still points at the same code in the freshly built
				// typeList.
				fixTypeAdapter.setSelectedPosition(choosBean.getTypePosition());
				fixTypeAdapter.changeData(typeList);
			}

			if (!FormatUtil.isBlank(choosBean.getFixStatus())) {
				showCodeText(choosBean.getFixStatus(), tvFixStatus, "repairStatus");

				chooseBean.setFixStatus(choosBean.getFixStatus());
				chooseBean.setPosition(choosBean.getPosition());
				fixStatusAdapter.setSelectedPosition(choosBean.getPosition());
				fixStatusAdapter.changeData(statusList);
			}

		}
	}

	private void initTypeGrid() {
		List<String> codes;
		// Mirrors onResponseReceived for types: without preType "01", R003 is dropped and
		// "R001|R002" becomes the all entry.
		if ("01".equals(preType)) {
			codes = DictInfo.getInstance().getCodeList("repairType");
			codes.add(0, typeCode);
		} else {
			codes = DictInfo.getInstance().getCodeList("repairType");
			for (int i=0; i<codes.size(); i++){
				if ("R003".equals(codes.get(i))){
					codes.remove(i);
				}
			}
			typeCode = "R001|R002";
			codes.add(0, typeCode);
		}
		typeDictKey = "repairType";

		for (int i = 0; i < codes.size(); i++) {
			Map<String, Object> m = new HashMap<>();
			m.put("code", codes.get(i));
			typeList.add(m);
		}

		// statusDictKey is not yet set at this point, but dictKey2 is the non-blank typeDictKey,
		// so bindStatusItem labels type items through repairType.
		fixTypeAdapter = new FixChooseAdapter(this, typeList, statusDictKey, typeDictKey);
		fixTypeAdapter.setSelectedPosition(0);
		fixTypeGrid.setAdapter(fixTypeAdapter);

	}

	@OnClick(R.id.btn_confirm)
	public void btnConfirm() {
		// A caller that passes extra_is_from_mainactivity as true must get a company; otherwise
		// confirm returns whatever is chosen, including empty ids meaning all.
		if (getIntent().getBooleanExtra("extra_is_from_mainactivity", false)
				&& FormatUtil.isBlank(chooseBean.getCompanyId())) {
			ToastUtil.getInstance().toastInCenter("请选择公司");
			return;
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The whole chooseBean goes back under the same key that fillFromIntent reads.
		bundle.putSerializable(BeanTableNames.fixChooseTableName, chooseBean);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void initViews() {
		// onStatusUpdated builds the adapters that fillFromIntent then updates, so this order must
		// hold.
		setContentView(R.layout.activity_fix_choose);

		getItemLayoutId();

		onStatusUpdated();

		fillFromIntent();

	}

	/**
	 * Grid adapter shared by both filters. Position 0 always shows the all label, and only the
	 * item at selectedPosition gets the checked background and color.
	 */
	class FixChooseAdapter extends YWBaseAdapter {

		/**
		 * -1 highlights nothing until a position is set.
		 */
		private int selectedPosition = -1;
		/**
		 * Key for item names when dictKey2 is blank; when it is not blank, dictKey2 is used.
		 */
		private String dictKey;
		private String dictKey2;

		public FixChooseAdapter(Context mContext, List<Map<String, Object>> mData, String dictKey, String dictKey2) {
			super(mContext, mData);
			this.dictKey = dictKey;
			this.dictKey2 = dictKey2;
		}
		@Override
		public YWBaseAdapter.ViewHolder createViewHolder(View view) {
			return wrapHolder(view);
		}
		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		@Override
		public View createItemView(Context mContext, int position) {
			// Inflated with a null parent, so the layout params on the item's root view are not
			// applied.
			return LayoutInflater.from(mContext).inflate(R.layout.check_choose_item, null);
		}

		@Override
		public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object item) {
			bindStatusItem(position, holder, (Map<String, Object>) item);
		}


		public void bindStatusItem(int position, ViewHolder holder, Map<String, Object> map) {
			LeftHolder leftHolder = (LeftHolder) holder;
			// Only positions past 0 are looked up in the dictionary, so the all entry's code,
			// empty or joined, is never shown.
			String statusCode = map.get("code").toString();

			if (position != 0) {
				if (FormatUtil.isBlank(dictKey2)) {
					leftHolder.tvStatus.setText(DictInfo.getInstance().getName(dictKey, statusCode));
				} else {
					leftHolder.tvStatus.setText(DictInfo.getInstance().getName(dictKey2, statusCode));
				}
			} else {
				leftHolder.tvStatus.setText("全部");
			}

			if (selectedPosition == position) {
				leftHolder.tvStatus.setBackgroundResource(R.drawable.check_status_bg);
				leftHolder.tvStatus.setTextColor(FixChooseActivity.this.getResources().getColor(R.color.tv_passed_check_color));
			} else {
				leftHolder.tvStatus.setBackgroundResource(R.drawable.uncheck_status_bg);
				leftHolder.tvStatus.setTextColor(FixChooseActivity.this.getResources().getColor(R.color.tv_color_title));
			}
		}


		/**
		 * Holders made here are cast back to LeftHolder in bindStatusItem.
		 */
		public FixChooseAdapter.LeftHolder wrapHolder(View convertView) {
			return new FixChooseAdapter.LeftHolder(convertView);
		}

		public class LeftHolder extends YWBaseAdapter.ViewHolder {
			@BindView(R.id.tvStatus)
			YWTextView tvStatus;

			public LeftHolder(View itemView) {
				super(itemView);
			}
		}

	}

	/**
	 * The picker is scoped to the user's community id. A new company clears any plot chosen under
	 * the old company id.
	 */
	@OnClick(R.id.rlCompanyView)
	public void rlCompanyView() {
		chooseCompany(UserInfo.getInstance().getCid(), new CompanyCallback() {

			@Override
			public void onCompanyChosen(String company, String companyId) {
				chooseBean.setCompanyId(companyId);
				chooseBean.setCompanyName(company);
				tvCompanyName.setText(company);

				if (!FormatUtil.isBlank(chooseBean.getPlotId())) {
					tvPlotName.setText("全部");

					chooseBean.setPlotId("");
					chooseBean.setPlotName("");
				}
			}
		});
	}

	@OnClick(R.id.rlPlotView)
	public void rlPlotView() {
		// Scoped to the current company id, which is empty when no company has been chosen.
		choosePlot(chooseBean.getCompanyId(), new PlotCallback() {

			@Override
			public void onPlotChosen(String plot, String plotId) {
				chooseBean.setPlotId(plotId);
				chooseBean.setPlotName(plot);
				tvPlotName.setText(plot);
			}
		});
	}

}
