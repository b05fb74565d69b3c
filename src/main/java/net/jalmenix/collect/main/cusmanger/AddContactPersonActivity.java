/*
 * Form screen for adding, editing or deleting a customer contact, with the mode taken from the
 * integer extra "extra_type". Modes 1 and 8 hand the entered contact back to the caller in the
 * result Intent without a network call. Modes 2 and 4 send an edit request to the server. Modes 4
 * and 8 pre-fill the form from a serialized contact, and mode 4 also shows the delete button. Name
 * and phone can be filled from the phone's contacts app, and sex is chosen from a dictionary
 * dialog. A successful edit or delete response shows the server's description and finishes with
 * RESULT_OK.
 */
package net.jalmenix.collect.main.cusmanger;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 添加联系人
 */
public class AddContactPersonActivity extends BizBaseActivity {

    @BindView(R.id.et_contact_name)
    YWEditText etContactName;
    @BindView(R.id.et_contact_phone)
    YWEditText etContactPhone;
    @BindView(R.id.tv_contact_sex)
    YWTextView tvContactSex;
    @BindView(R.id.et_dep)
    YWEditText etDep;
    @BindView(R.id.et_pos)
    YWEditText etPos;
    @BindView(R.id.btn_delete_cust)
    YWButton btnDeleteCust;

    /**
     * Holds the dictionary code of the chosen sex, which is what gets saved. tvContactSex only
     * shows the display name.
     */
    private String sexCode = "";
    private String custName = "";
    private String custNo = "";
    /**
     * Stays -1 when the extra is absent. No save branch matches that value, so the save button
     * then does nothing.
     */
    private int contactType = -1;

    /**
     * Set only by fillContact, so it is non-null only in modes 4 and 8. Its contact number
     * identifies the record for edit and delete.
     */
    private CustContactBean contact;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_add_contact_person);
        if (getIntent() != null) {

            contactType = getIntent().getIntExtra("extra_type", -1);
            // Mode 2 receives only the customer name and number, because it creates a new contact
            // on the server for that customer.
            if (contactType == 2) {
                custName = getIntent().getStringExtra("extra_en_cust_name");
                custNo = getIntent().getStringExtra("extra_en_cust_no");
            } else if (contactType == 4) {
                btnDeleteCust.setVisibility(View.VISIBLE);

                custName = getIntent().getStringExtra("extra_en_cust_name");
                custNo = getIntent().getStringExtra("extra_en_cust_no");

                // Mode 4 needs both the customer identity and the existing contact, because its
                // edit request sends both.
                fillContact();
            } else if (contactType == 8) {
                fillContact();
            }
        }
        // Must run after contactType is read, because the title logic checks the mode.
        bindTopBarListeners();
    }

    //预填入被编辑的联系人信息
    private void fillContact() {
        // Callers in modes 4 and 8 must put the contact under the class's simple name. The
        // following lines read it without a null check.
        contact = (CustContactBean) getIntent().getSerializableExtra(CustContactBean.class.getSimpleName());
        etContactName.setText(contact.getConcactsName());
        etContactPhone.setText(contact.getMobile());
        sexCode = contact.getSex();
        // A blank code leaves the label empty and skips the dictionary lookup.
        if (FormatUtil.isBlank(sexCode)) {
            tvContactSex.setText("");
        } else {
            tvContactSex.setText(DictInfo.getInstance().getName("", sexCode));
        }
        etDep.setText(contact.getDept());
        etPos.setText(contact.getPosition());
    }

    //绑定标题栏事件
    private void bindTopBarListeners() {

        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddContactPersonActivity.this.finish();
            }
        });


        getTopBar().setTitle("");
        if (contactType == 8 || contactType == 4) {
            getTopBar().setTitle("");
        }

        getTopBar().setRightText("");
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Name and phone are checked first, then that a sex was selected. Any failed check
                // stops the save with nothing sent or returned.
                if (InputValidator.checkYWEditTexts(AddContactPersonActivity.this, new YWEditText[]{etContactName, etContactPhone})) {
                    if (InputValidator.checkSelectedViews(AddContactPersonActivity.this, tvContactSex)) {

                        String name = etContactName.getText().toString().trim();
                        String mobile = etContactPhone.getText().toString().trim();
                        String dep = etDep.getText().toString().trim();
                        String pos = etPos.getText().toString().trim();

                        // Mode 1 returns a new contact built from the form under "extra_conduct"
                        // and closes immediately.
                        if (contactType == 1) {
                            CustContactBean contactBean = new CustContactBean(name, mobile, dep, pos, sexCode);
                            Intent intent = new Intent();
                            intent.putExtra("extra_conduct", contactBean);
                            setResult(RESULT_OK, intent);
                            AddContactPersonActivity.this.finish();
                        } else if (contactType == 2) {
                            // Mode 2 sends no existing contact number, so the server treats this
                            // as a new contact for custNo.
                            ApiRequests.editContactsInfo(custName, custNo, pos, "", name, sexCode, dep, mobile, AddContactPersonActivity.this);
                        } else if (contactType == 4) {
                            // Mode 4 edits the pre-filled record by its contact number. Without a
                            // loaded contact, no request is sent.
                            if (contact != null)
                                ApiRequests.editContactsInfo(custName, custNo, pos, contact.getConcactsNo(), name, sexCode, dep, mobile, AddContactPersonActivity.this);
                        } else if (contactType == 8) {
                            // Mode 8 returns the edited values the same way as mode 1. The
                            // constructor takes no contact number, so the returned bean carries
                            // none.
                            CustContactBean contactBean = new CustContactBean(name, mobile, dep, pos, sexCode);
                            Intent intent = new Intent();
                            intent.putExtra("extra_conduct", contactBean);
                            setResult(RESULT_OK, intent);
                            AddContactPersonActivity.this.finish();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is handled as a contact pick, because requestCode is not checked. The only
        // request this screen starts is code 0, the contact picker.
        if (resultCode == RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Cursor cursor = null;
            try {
                Uri contactData = data.getData();
                // managed cursor, closed by the activity itself
                Cursor contactCursor = managedQuery(contactData, null, null, null, null);
                contactCursor.moveToFirst();
                String contactId = contactCursor.getString(contactCursor.getColumnIndex(""));
                // Queries every phone row that belongs to the picked contact's id.
                cursor = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                if (cursor != null) {
                    // Each phone row is visited in turn and later rows overwrite earlier ones, so
                    // the fields end up with the last usable number and name. For example, "+86
                    // (10) 1234 5678" loses "+86", "(", ")" and the spaces to become "1012345678",
                    // which has 10 characters and is kept.
                    while (cursor.moveToNext()) {
                        String strPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String strPhoneName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        strPhoneNumber = strPhoneNumber.replace("+86", "");
                        strPhoneNumber = strPhoneNumber.replace("-", "");
                        strPhoneNumber = strPhoneNumber.replace("(", "");
                        strPhoneNumber = strPhoneNumber.replace(")", "");
                        strPhoneNumber = strPhoneNumber.replace(" ", "");
                        strPhoneNumber = strPhoneNumber.replace(" ", "");

                        // A number longer than 11 characters after stripping is skipped, and the
                        // field keeps its previous text.
                        if (!FormatUtil.isBlank(strPhoneNumber) && strPhoneNumber.length() <= 11) {
                            etContactPhone.setText(strPhoneNumber);
                            etContactPhone.setSelection(strPhoneNumber.length());
                        }

                        // The cursor is placed at the end of the new text so the user can keep
                        // typing.
                        if (!FormatUtil.isBlank(strPhoneName)) {
                            etContactName.setText(strPhoneName);
                            etContactName.setSelection(strPhoneName.length());
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a missing column or empty cursor, is only logged, and the
                // fields keep whatever was already set.
                LogUtils.logException(e);
            } finally {
                // Only the phone cursor is closed here. The managed cursor is left to the
                // activity.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @OnClick({R.id.img_contact, R.id.ll_contact_sex, R.id.btn_delete_cust})
    public void onClick(View v) {

        switch (v.getId()) {

            //联系人-姓名
            case R.id.img_contact:

                // The picker opens only after READ_CONTACTS is granted. A denial only shows a
                // toast.
                String[] per = new String[]{Manifest.permission.READ_CONTACTS};
                requestPermissionsThen(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        // Request code 0. The result arrives in onActivityResult.
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtil.getInstance().toastInCenter(getResources().getString(R.string.permissions_Failed));
                    }
                }, per);
                break;

            //联系人-性别
            case R.id.ll_contact_sex:

                // The name and code arrays are used in parallel, and the chosen position indexes
                // both. The dictionary must return them in the same order and of equal length.
                final String[] contactSex = DictInfo.getInstance().getNameArray("");
                final String[] contactSexKey = DictInfo.getInstance().getCodeArray("");
                showSelectDialog(contactSex, "", new ItemCallback() {
                    @Override
                    public void onItemClick(int position) {

                        tvContactSex.setText(contactSex[position]);
                        sexCode = contactSexKey[position];
                    }
                });
                break;
            //联系人-删除按钮
            case R.id.btn_delete_cust:
                // Deletion is sent only from the right button, and the left button's listener does
                // nothing.
                BaseDialogManager.getInstance().showMessageDialog(this, "", "确定要删除吗？", "", "", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {
                    }

                    @Override
                    public void rightClickListener() {
                        // Uses the pre-filled contact's number. The button is made visible only in
                        // mode 4, where fillContact has loaded it.
                        ApiRequests.deleteContacts(contact.getConcactsNo(), AddContactPersonActivity.this);
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Shows the server's description, sets RESULT_OK with no data and closes, so the caller knows
     * only that something changed.
     */
    private void finishWithData(YWResponseData ywResponseData) {

        showReturnDesc(ywResponseData);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData ywResponseData) {

        super.onJsonSuccess(requestConfig, ywResponseData);

        if ("WRSEditContactsInfo".equals(requestConfig.getServiceCode())) {

            // An edit success closes the screen only in modes 2 and 4, the two modes that send
            // this request.
            if (contactType == 2 || contactType == 4) {
                finishWithData(ywResponseData);
            }
        } else if ("WRSDeleteContacts".equals(requestConfig.getServiceCode())) {
            // A delete success closes the screen whatever the mode.
            finishWithData(ywResponseData);
        }
    }
}
