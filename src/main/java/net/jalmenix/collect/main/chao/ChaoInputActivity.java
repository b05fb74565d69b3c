/*
 * Form for entering a meter reading for a house and one of three charge types. New mode defaults
 * to today's date and the first charge type. Edit mode fills the fields from the "Reading" extra
 * and locks owner, charge type and date. onJsonSuccess handles two services. "BSQueryMeterReading"
 * stores the last reading and, when its flag is "0", hides the input and confirm button.
 * "BSRecordMeterReading" moves the submitted value into the last-reading display and, in edit
 * mode, returns RESULT_OK and closes the screen.
 */
package net.jalmenix.collect.main.chao;

import android.view.View;
import android.widget.LinearLayout;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.workfix.HistoryBackListener;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ChaoInputActivity extends BizBaseActivity
{
    YWTextView dateView, ownerView;

    private YWTextView chargeTypeView, lastNoView;

    YWEditText lastNoEdit, nowNoEdit;

    private LinearLayout chaoInputLayout;

    private YWButton confirmButton;

    /**
     * Listener objects take the activity, so they can call its package-level methods such as
     * selectCharge.
     */
    private View.OnClickListener dateClickListener = new DateClickListener(this);

    private View.OnClickListener chargeClickListener = new ChargeClickListener(this);

    private View.OnClickListener confirmClickListener = new ConfirmClickListener(this);

    /**
     * Starts as C003, matching chargeIndex 0; selectCharge or an edited Reading replaces it.
     */
    String chargeNo = "C003";

    /**
     * Index order matches the codes in selectCharge: 0 is C003, 1 is C004, 2 is C005.
     */
    String[] chargeNames = {"水费", "电费", "燃气费"};

    // 房屋ID
    String houseId;

    String roomKey;

    /**
     * Today's date in new mode; edit mode stores the reading's unformatted date, while the view
     * shows the dashed form.
     */
    String readDate = "";

    /**
     * Only assigned in edit mode, from the Reading extra.
     */
    String readNo = "";

    // 上次抄表值
    String lastReading = "";

    // 是否编辑
    boolean isEdit = false;

    /**
     * Used for the first selectCharge call and to pick the name in the unsupported-charge toast.
     */
    int chargeIndex = 0;

    /////////////////选择费用类型////////////////////

    final void selectCharge(int index)
    {
        // The array lookup comes first, so an index outside 0 to 2 throws before any code is
        // chosen.
        chargeTypeView.setText(chargeNames[index]);
        if (index == 0)
        {
            chargeNo = "C003";
        }
        else if (1 == index)
        {
            chargeNo = "C004";
        }
        else if (2 == index)
        {
            chargeNo = "C005";
        }
    }

    private void initTopBar()
    {
        getTopBar().setTitle("抄表");
        getTopBar().setLeftImageListener(new HistoryBackListener(this));
        getTopBar().setRightText("历史记录");
        getTopBar().setRightTextListener(new HistoryClickListener(this));
    }

    final void queryLastReading()
    {
        // The query runs inside LastReadingCallback, which requireLogin is given.
        requireLogin(new LastReadingCallback(this));
    }

    @Override
    protected void initViews()
    {
        setContentView(R.layout.chao_input_layout);
        initTopBar();

        // Hidden in edit mode together with the divider views.
        View invidateView = getView2(R.id.InvidateView);

        ownerView = (YWTextView) getView2(R.id.top_owoner);
        ownerView.setOnClickListener(new OwnerClickListener(this));

        dateView = (YWTextView) getView2(R.id.tvDate);
        dateView.setText(DateUtils.getCurrentDate());
        dateView.setOnClickListener(dateClickListener);

        // Set apart from the text view, so later changes to the displayed date do not touch it
        // unless another handler updates it.
        readDate = DateUtils.getCurrentDate();

        chargeTypeView = (YWTextView) getView2(R.id.tvChooseCharge);
        chargeTypeView.setOnClickListener(chargeClickListener);
        selectCharge(chargeIndex);

        confirmButton = (YWButton) getView2(R.id.btnConfirm);
        confirmButton.setOnClickListener(confirmClickListener);

        lastNoView = (YWTextView) getView2(R.id.tvLastNo);
        lastNoEdit = (YWEditText) getView2(R.id.etLastNo);
        nowNoEdit = (YWEditText) getView2(R.id.etNowNo);

        chaoInputLayout = (LinearLayout) getView2(R.id.chaoInput);

        // Missing extra means new mode.
        isEdit = getIntent().getBooleanExtra("isEdit", false);

        if (isEdit)
        {
            Reading reading = (Reading) getIntent().getSerializableExtra("Reading");
            // A missing Reading leaves the new-mode setup unchanged, even with isEdit true.
            if (reading != null)
            {
                ownerView.setClickable(false);
                ownerView.setText(reading.getRoomNum());
                houseId = reading.getHid();
                // The code is taken as-is, while the label is derived: C003 and C004 map to the
                // first two names, and any other code shows the third.
                chargeNo = reading.getChargeNo();
                readNo = reading.getReadNo();

                chargeTypeView.setClickable(false);
                if ("C003".equals(reading.getChargeNo()))
                {
                    chargeTypeView.setText(chargeNames[0]);
                }
                else if ("C004".equals(reading.getChargeNo()))
                {
                    chargeTypeView.setText(chargeNames[1]);
                }
                else
                {
                    chargeTypeView.setText(chargeNames[2]);
                }

                dateView.setClickable(false);
                // Displayed in dashed form, while readDate keeps the raw value.
                dateView.setText(DateUtils.formatDashedDate(reading.getThisReadDate()));

                // The last value is shown as fixed text and not as an editable field, so an edit
                // changes only the current reading.
                lastNoEdit.setVisibility(View.GONE);
                lastNoView.setVisibility(View.VISIBLE);
                lastReading = reading.getLastReading();
                lastNoView.setText(reading.getLastReading());
                nowNoEdit.setText(reading.getThisReading());

                // History link, invidateView and the dividers are hidden so the screen shows only
                // what an edit can change.
                getTopBar().setRightTextVisibility(View.GONE);
                invidateView.setVisibility(View.GONE);
                findViewById(R.id.dateDividerView).setVisibility(View.GONE);
                findViewById(R.id.chooseChargeDividerView).setVisibility(View.GONE);

                readDate = reading.getThisReadDate();
            }
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseRibenData)
    {
        super.onJsonSuccess(request, responseRibenData);
        if ("BSQueryMeterReading".equals(request.getServiceCode()))
        {
            lastReading = getResponseString(responseRibenData.getResponseBody(), "lastReading");
            // Flag "0" means this house can't take a reading for the charge: the form and confirm
            // button are hidden. Any other flag shows them.
            if ("0".equals(getResponseString(responseRibenData.getResponseBody(), "flag")))
            {
                ToastUtil.getInstance().toastInCenter("该户暂不支持" + chargeNames[chargeIndex] + "抄表");
                chaoInputLayout.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
            }
            else
            {
                chaoInputLayout.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                // No earlier reading: the user types one into the empty field. Otherwise it is
                // fixed text. Example: lastReading "120" shows 120 and hides the field.
                if (FormatUtil.isEmpty(lastReading))
                {
                    lastNoEdit.setVisibility(View.VISIBLE);
                    lastNoEdit.setText("");
                    lastNoView.setVisibility(View.GONE);
                }
                else
                {
                    lastNoEdit.setVisibility(View.GONE);
                    lastNoView.setVisibility(View.VISIBLE);
                }
                lastNoView.setText(lastReading);
            }
        }
        else if ("BSRecordMeterReading".equals(request.getServiceCode()))
        {
            // The value just submitted becomes the last reading for the next entry. Example:
            // entering 135 shows 135 as last and clears the current field.
            lastReading = nowNoEdit.getText().toString();
            lastNoView.setText(lastReading);
            nowNoEdit.setText("");
            lastNoEdit.setVisibility(View.GONE);
            lastNoView.setVisibility(View.VISIBLE);
            String operateStr = responseRibenData.getReturnDescStr();
            // A default message is used when the server gives no description.
            if (FormatUtil.isEmpty(operateStr))
            {
                operateStr = "提交成功";
            }
            ToastUtil.getInstance().toastInCenter(operateStr);

            if (isEdit)
            {
                // Goes back to the history screen, which reloads every tab for request 11 on
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
