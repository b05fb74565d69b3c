/*
 * Shows a searchable list of work order handlers and returns the one the user confirms to the
 * caller. initViews sets the layout, attaches the listeners and sends the handler query.
 * onJsonSuccess parses the response into filteredContacts, copies it into allContacts and builds
 * the adapter over filteredContacts. Each search refills filteredContacts in place from
 * allContacts and then calls notifyDataSetChanged. Tapping a row asks for confirmation and then
 * puts the chosen bean on the launching intent as the result.
 */
package net.jalmenix.collect.main.order;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.TransferContactsBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class OrderTransferActivity extends BizBaseActivity {

    @BindView(R.id.lv_check_list)
    ListView listView;


    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.transfer_search)
    YWEditText transferSearch;

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * The list given to the adapter; it is cleared and refilled in place on every search rather
     * than replaced.
     */
    private List<TransferContactsBean> filteredContacts = new ArrayList<>();
    /**
     * Full handler list from the last response that yielded any rows; every search filters from
     * it.
     */
    private List<TransferContactsBean> allContacts = new ArrayList<>();

    /**
     * Created only when a response yields at least one handler, and stays null until then.
     */
    private ContactAdapter contactAdapter;

    @BindView(R.id.rl_et)
    LinearLayout rlEt;

    private void initListeners() {
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                BaseDialogManager.getInstance().showMessageDialog(OrderTransferActivity.this, "确定转交？", "取消", "确定", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        // The starting intent is reused as the result, so the caller gets its own
                        // extras back plus the chosen bean under the transfer contacts table name
                        // key.
                        Intent it = getIntent();
                        // position is read when the user confirms, so it indexes filteredContacts
                        // as it stands after the latest filter.
                        it.putExtra(BeanTableNames.transferContactsTableName, (Serializable) filteredContacts.get(position));
                        setResult(RESULT_OK, it);
                        finish();
                    }
                });
            }
        });

        transferSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter triggers a filter, so one key press runs it once
                // rather than twice. Returning false lets the edit text handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onResponseReceived();
                }
                return false;
            }
        });
        transferSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every text change, so each typed or deleted character reruns the full
                // scan over allContacts.
                onResponseReceived();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Filters the shown contacts by the search text and toggles the empty view
    private void onResponseReceived() {
        String condition = transferSearch.getText().toString().trim();
        // The condition is trimmed first, so input of only spaces counts as blank and restores the
        // full list.
        if (!FormatUtil.isBlank(condition)) {
            onTotalCount(condition);
        } else {
            filteredContacts.clear();
            filteredContacts.addAll(allContacts);
        }


        contactAdapter.notifyDataSetChanged();
        // No match hides the list view itself, whereas an empty response in onJsonSuccess hides
        // llContainer instead.
        if (filteredContacts.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

    }

    // Keeps the contacts whose name contains the condition
    public void onTotalCount(String condition) {

        filteredContacts.clear();
        // Pattern.quote makes the search text match literally, so characters such as '.' or '('
        // are not read as regex operators. find() is a case-sensitive substring test: for example,
        // 'an' keeps a contact named 'Zhang'.
        Pattern p = Pattern.compile(Pattern.quote(condition));
        for(int i=0; i< allContacts.size(); i++) {
            if (p.matcher(allContacts.get(i).getName()).find()) {
                filteredContacts.add(allContacts.get(i));
            }

        }

    }


    @Override
    protected void initViews() {
        // The listeners reference views from this layout, so initListeners runs after it is set.
        setContentView(R.layout.activity_order_transfer);
        getTopBar().setTitle("处理人");
        initListeners();
        // The handler list comes back through onJsonSuccess under the service code
        // QASQueryWOHandler.
        ApiRequests.queryWorkOrderHandler(this, "", "",true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        Map<String, Object> responseBody = data.getResponseBody();
        // Only the handler query is handled here; other service codes get just the base class
        // handling above.
        if (config.getServiceCode().equals("QASQueryWOHandler")) {
            if (responseBody != null) {
                listView.setVisibility(View.VISIBLE);
                // filteredContacts serves as the parse buffer before it becomes the adapter's
                // data.
                filteredContacts.clear();
                List<Map> handlerList = (List<Map>) responseBody.get("handlerList");
                if (!FormatUtil.isEmpty2(handlerList)) {
                    for (Map transferMap : handlerList) {
                        TransferContactsBean custBean = new TransferContactsBean();
                        BeanUtil.populateBean(transferMap, custBean);
                        filteredContacts.add(custBean);
                    }
                }

                // With no handlers, the container is hidden, no adapter is created, and
                // allContacts keeps whatever it held before.
                if (filteredContacts.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    llContainer.setVisibility(View.GONE);
                } else {
                    // allContacts takes a copy of the parsed rows, so filtering can shrink
                    // filteredContacts without losing them.
                    allContacts.clear();
                    allContacts.addAll(filteredContacts);
                    emptyView.setVisibility(View.GONE);
                    llContainer.setVisibility(View.VISIBLE);
                    // A new adapter is built for each response that yields rows.
                    contactAdapter = new ContactAdapter(this, filteredContacts);
                    listView.setAdapter(contactAdapter);
                    rlEt.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Inflates choose_person_item_layout rows, wraps them in ContactHolder, and fills them from
     * TransferContactsBean items.
     */
    protected static class ContactAdapter extends YWBaseAdapter {

        public ContactAdapter(Context context, List datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(Context context, int index) {
            // Inflating with a null parent means the row root's layout params are not resolved
            // against the list.
            return LayoutInflater.from(context).inflate(R.layout.choose_person_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return createHolder(convertView);
        }

        @Override
        public void bindItemView(int index, ViewHolder holder, Object item) {
            // Every item must be a TransferContactsBean, or this cast throws ClassCastException.
            bindContact(index, holder, (TransferContactsBean) item);
        }

        /**
         * Its fields are assigned by
         * OrderTransferActivity$ContactAdapter$ContactHolder_ViewBinding when that is constructed
         * with this holder.
         */
        class ContactHolder extends ViewHolder {
            @BindView(R.id.tv_name)
            YWTextView tvName;

            @BindView(R.id.tv_company_name)
            YWTextView tvCompanyName;

            @BindView(R.id.tv_pos_name)
            YWTextView tvPosName;

            @BindView(R.id.checkReport)
            CheckBox checkReport;

            @BindView(R.id.outerView)
            View outerView;


            public ContactHolder(View view) {
                super(view);
            }
        }

        /**
         * Hides the check box on every bind. If posName and depName are both present, the position
         * line reads '(Manager-Sales)'; if only one is present it reads '(Sales)'; if neither is
         * present the line is hidden.
         */
        public void bindContact(int index, ViewHolder holder, TransferContactsBean bean) {
            ContactHolder contactHolder = (ContactHolder) holder;
            contactHolder.checkReport.setVisibility(View.GONE);
            String posName = bean.getPosName();
            String depName = bean.getDepName();
            contactHolder.tvCompanyName.setText(bean.getCompanyName());
            contactHolder.tvName.setText(bean.getName());
            StringBuilder sb = new StringBuilder();
            if (!FormatUtil.isBlank(posName) && !FormatUtil.isBlank(depName)) {
                sb.append("(").append(posName).append("-").append(depName).append(")");
                contactHolder.tvPosName.setVisibility(View.VISIBLE);
                contactHolder.tvPosName.setText(sb.toString());
            } else if (FormatUtil.isBlank(posName) && FormatUtil.isBlank(depName)) {
                contactHolder.tvPosName.setVisibility(View.GONE);
            } else {
                sb.append("(").append(FormatUtil.isBlank(posName) ? depName : posName).append(")");
                contactHolder.tvPosName.setVisibility(View.VISIBLE);
                contactHolder.tvPosName.setText(sb.toString());
            }
        }

        public ContactHolder createHolder(View view) {
            return new ContactHolder(view);
        }
    }


}
