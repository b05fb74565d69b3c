/*
 * List adapter for contact rows (IMEmployeeBean) inside AddFriendsActivity. Each row shows the
 * name, company, a badge with the name's last character coloured by sex, department and position,
 * and a letter header on the first row of each section. When checkable or multiSelect is set, a
 * row click toggles its checkbox. The selection is kept as an id string, mapped back to beans by
 * getSelectedContacts and cached in selectedContacts for getSelectedCount, and updateConfirmButton
 * refreshes the title-bar count after each toggle.
 */
package net.jalmenix.collect.im.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.im.entity.IMEmployeeBean;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ContactAdapter extends YWBaseAdapter {

    private boolean checkable;
    private boolean multiSelect;
    /**
     * Each selected id is followed by a comma, e.g. "12,34,"; the empty string means nothing is
     * selected.
     */
    private String selectedIds = "";
    /**
     * Cache that only getSelectedContacts updates, so getSelectedCount reports the count from the
     * last such call.
     */
    List<IMEmployeeBean> selectedContacts;
    AddFriendsActivity activity;

    public ContactAdapter(Context context, List<IMEmployeeBean> dataList, boolean checkable, boolean multiSelect) {
        super(context, dataList);
        // The context must be an AddFriendsActivity, otherwise this cast throws.
        this.activity = (AddFriendsActivity) context;
        this.checkable = checkable;
        this.multiSelect = multiSelect;
    }

    /**
     * The section is the upper-cased first character of the sort letters as an int, e.g. "abc"
     * gives 'A' (65); the sort letters must be non-null and non-empty.
     */
    public int getSectionForPosition(int position) {
        IMEmployeeBean item = (IMEmployeeBean) dataList.get(position);
        return item.getSortLetters().toUpperCase().charAt(0);
    }

    public List<IMEmployeeBean> getSelectedContacts() {
        List<IMEmployeeBean> selectedList = new ArrayList<>();
        // Ids are resolved against the activity's list from onResponseReceived, not against
        // dataList, and any id missing from that list is left out of the result.
        List<IMEmployeeBean> list = activity.onResponseReceived();

        if (!FormatUtil.isEmpty2(list)) {
            for (int i = 0; i < list.size(); i++) {
                IMEmployeeBean bean = list.get(i);

                if (isSelectedId(bean.getEmployeeID())) {
                    selectedList.add(list.get(i));
                }
            }
        }

        selectedContacts = selectedList;

        return selectedList;
    }

    /**
     * Views are looked up directly; outerView is also filled by
     * ContactAdapter$ContactHolder_ViewBinding.
     */
    public ContactHolder createHolder(View convertView) {
        ContactHolder holder = new ContactHolder(convertView);
        holder.tvHeader = (YWTextView) findViewById(convertView, R.id.tv_header);
        holder.tvName = (YWTextView) findViewById(convertView, R.id.tv_name);
        holder.tvCompanyName = (YWTextView) findViewById(convertView, R.id.tv_company_name);
        holder.tvIndex = (YWTextView) findViewById(convertView, R.id.tv_index);
        holder.tvPosName = (YWTextView) findViewById(convertView, R.id.tv_pos_name);
        holder.checkBox = (CheckBox) findViewById(convertView, R.id.checkContact);
        holder.outerView = findViewById(convertView, R.id.outerView);
        return holder;
    }

    class ContactHolder extends ViewHolder {

        @BindView(R.id.outerView)
        View outerView;

        YWTextView tvName, tvCompanyName, tvHeader, tvPosName, tvIndex;
        CheckBox checkBox;

        public ContactHolder(View convertView) {
            super(convertView);
        }
    }

    public void bindContact(final int position, ViewHolder viewholder, final IMEmployeeBean bean) {
        ContactHolder holder = (ContactHolder) viewholder;

        String name = bean.getName();
        holder.tvName.setText(name);
        holder.tvCompanyName.setText(bean.getCompany());
        // The round badge shows the last character of the name.
        holder.tvHeader.setText(name.length() > 0 ? name.charAt(name.length() - 1) + "" : "");// 标识符
        GradientDrawable drawable = (GradientDrawable) holder.tvHeader.getBackground();
        // getSex must be non-null; upper-casing lets "f" and "m" match, and any other value gets
        // the third colour.
        String sex = bean.getSex().toUpperCase();
        if ("F".equals(sex)) {
            drawable.setColor(Color.parseColor("#FCB4C5"));
        } else if ("M".equals(sex)) {
            drawable.setColor(Color.parseColor("#AFC8F0"));
        } else {
            drawable.setColor(Color.parseColor("#EDD7CB"));
        }
        StringBuilder sb = new StringBuilder();
        // Both parts present give "(Dep-Pos)", neither hides the label, and only one gives "(that
        // one)", e.g. a blank department with position "Clerk" gives "(Clerk)".
        if (!FormatUtil.isBlank(bean.getDepName()) && !FormatUtil.isBlank(bean.getPosName())) {
            sb.append("(").append(bean.getDepName()).append("-").append(bean.getPosName()).append(")");
            holder.tvPosName.setVisibility(View.VISIBLE);
            holder.tvPosName.setText(sb.toString());
        } else if (FormatUtil.isBlank(bean.getDepName()) && FormatUtil.isBlank(bean.getPosName())) {
            holder.tvPosName.setVisibility(View.GONE);
        } else {
            sb.append("(").append(FormatUtil.isBlank(bean.getDepName()) ? bean.getPosName() : bean.getDepName()).append(")");
            holder.tvPosName.setVisibility(View.VISIBLE);
            holder.tvPosName.setText(sb.toString());
        }

        int section = getSectionForPosition(position);
        // Only the first row of a section shows its header: for sort letters "A", "A", "B", rows 0
        // and 2 show it.
        if (position == getPositionForSection(section)) {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(bean.getSortLetters());
        } else {
            holder.tvIndex.setVisibility(View.GONE);
        }

        if (checkable || multiSelect) {
            holder.outerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking removes the id: "12,34," becomes ",12,34,", then ",34," after
                    // replacing ",12," with ",", then "34," once the leading comma is dropped.
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                        //更新实体类状态
                        bean.setIsCheck(false);
                        // 选中返回结果
                        selectedIds = ("," + selectedIds).replace("," + bean.getEmployeeID() + ",", ",").substring(1);
                        updateConfirmButton();
                    } else {
                        // The limit is checked before checking a new row; the count is current
                        // because every toggle calls updateConfirmButton, which refreshes the
                        // cache.
                        if (getSelectedCount() >= 1000) {
                            ToastUtil.getInstance().toastInCenter("最多可选1000人");
                            return;
                        }
                        holder.checkBox.setChecked(true);
                        //更新实体类状态
                        bean.setIsCheck(true);
                        // 选中返回结果
                        if (!isSelectedId(bean.getEmployeeID())) {
                            selectedIds += bean.getEmployeeID();
                            selectedIds += ",";
                        }
                        updateConfirmButton();
                    }
                }
            });

            holder.checkBox.setVisibility(View.VISIBLE);
            // Rows are reused, so the checkbox state is restored from selectedIds on every bind.
            if (!"".equals(selectedIds)) {
                if (isSelectedId(bean.getEmployeeID())) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Wrapping in commas stops partial matches: with "112," the check for 12 looks for ",12," in
     * ",112," and fails.
     */
    private boolean isSelectedId(String id) {
        return ("," + selectedIds).contains("," + id + ",");
    }

    public int getSelectedCount() {
        if (FormatUtil.isEmpty2(selectedContacts)) {
            return 0;
        } else {
            return selectedContacts.size();
        }
    }

    /**
     * Linear scan that returns the first row with the given section character, or -1 if none has
     * it.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = ((IMEmployeeBean) dataList.get(i)).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void bindItemView(int position, ViewHolder holder, Object itemData) {
        bindContact(position, holder, (IMEmployeeBean) itemData);
    }

    public void updateConfirmButton() {
        // Refreshes the selectedContacts cache as a side effect and shows its size in the title
        // bar.
        activity.getTopBar().setRightText("确定(" + getSelectedContacts().size() + ")");
    }

    @Override
    public View createItemView(Context context, int type) {
        return LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }
}
