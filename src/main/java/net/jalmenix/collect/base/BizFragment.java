/*
 * Base fragment that acts as the RequestCallback for its own HTTP requests and hands most of that
 * work to its host, which the casts require to be a BizBaseActivity. preFilter reads returnStatus,
 * returnDesc and returnCode from the response header, runs dealBizFailuer when the status is "0",
 * and then defers to the host's preFilter. Start and success events are forwarded to the host,
 * failures show a retry view or hide the loading indicator, and reLoad sends the same config
 * again. It also reports page start and end to Umeng, edits empty-state and owner views inside
 * layoutView, opens the image viewer and a spinner dialog, and launches the repair-order screens.
 */
package net.jalmenix.collect.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Map;

import net.jalmenix.base.BaseFragment;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.main.fix.FixChangeOrderActivity;
import net.jalmenix.collect.main.fix.FixDistributeActivity;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.AsyncHttpHelper;
import net.jalmenix.lib.asynchttp.callback.RequestCallback;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public abstract class BizFragment extends BaseFragment implements Serializable, RequestCallback
{

    /**
     * Hides the host's loading indicator unless the request hides errors or the fragment is
     * detached; preFilter passes the returnCode value as status, and subclasses can override this
     * to react to business failures.
     */
    protected void dealBizFailuer(String status, String message, RequestConfig config, YWResponseData responseData)
    {
        if (!config.isHideError() && getActivity() != null)
        {
            ((BizBaseActivity) getActivity()).hideLoading();
        }
    }

    /**
     * Delegates to the host's startFragmentPage, so the host must be a BizBaseActivity or the cast
     * throws ClassCastException.
     */
    public void goToFragmentActivity(BizFragment fragment, String tag)
    {
        ((BizBaseActivity) getActivity()).startFragmentPage(fragment, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The class's simple name and host activity go to AppConfig.isActivityAvailable before
        // BaseFragment builds the view that is returned.
        AppConfig.isActivityAvailable(this.getClass().getSimpleName(),getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onFailure(RequestConfig config)
    {
        // Silent requests offer the host's retry view with the same config; other requests only
        // hide the loading indicator unless hideError is set. Both branches do nothing once the
        // fragment is detached, because getActivity() is then null.
        if (config.isSilent())
        {
            if(getActivity() != null)
            {
                // showRetry
                ((BizBaseActivity) getActivity()).showRetry(config);
            }
        }
        else
        {
            if(getActivity() != null)
            {
                if (!config.isHideError())
                {
                    ((BizBaseActivity) getActivity()).hideLoading();
                }
            }

        }

    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData)
    {
        // Forwarded to the host only while attached, so a response arriving after detach is
        // dropped.
        if(getActivity() != null)
        {
            ((BizBaseActivity) getActivity()).onJsonSuccess(config, responseData);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with onPageStart in onResume, both using the simple class name, so Umeng sees
        // matching start and end calls for this page.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onRequestStart(RequestConfig config)
    {
        if(getActivity() != null)
        {
            ((BizBaseActivity) getActivity()).onRequestStart(config);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    public void openSpinnerList(String[] datas, final String title, final OnSpinnerItemSelectedListener listener)
    {
        // Nothing is shown for null or empty datas; otherwise picking an entry passes its position
        // to listener and then dismisses the dialog.
        if (!FormatUtil.isEmpty2(datas))
        {
            final com.b.a.e.b dialog = new com.b.a.e.b(getActivity(), datas);
            dialog.a(title);
            dialog.a(new com.b.a.c.c()
            {
                @Override
                public void a(AdapterView<?> parent, View view, int position, long id)
                {
                    listener.onItemSelected(position);
                    dialog.dismiss();
                }
            });
            dialog.setCancel(true);
            dialog.show();
        }
    }

    @Override
    public boolean preFilter(RequestConfig config, YWResponseData data)
    {
        // A detached or finishing host stops processing with false before the header is read.
        if (getActivity() == null || getActivity().isFinishing())
        {
            return false;
        }
        Map<String, Object> result = data.getResponseHeader();
        // The header values are cast to String, so a non-string value under any of these keys
        // throws ClassCastException.
        String status = (String) result.get("returnStatus");
        String message = (String) result.get("returnDesc");
        String code = (String) result.get("returnCode");

        // Only the exact string "0" counts as a failure; after dealBizFailuer, the host's
        // preFilter still decides the return value.
        if ("0".equals(status))
        {
            dealBizFailuer(code, message, config, data);
        }

        if (getActivity() instanceof BizBaseActivity)
        {
            return ((BizBaseActivity) getActivity()).preFilter(config, data);
        }

        // Hosts that are not a BizBaseActivity get false.
        return false;
    }

    @Override
    public void reLoad(RequestConfig config)
    {
        // Sends the given config again unchanged.
        AsyncHttpHelper.sendJsonRequest(config);
    }

    /**
     * 设置空页面提示图标
     * @param img
     */
    public void setNothingImg(int img)
    {
        // Looks inside the inherited layoutView; a layout without imgView makes the call do
        // nothing.
        View v = layoutView.findViewById(R.id.imgView);
        if (v != null)
        {
            v.setBackgroundResource(img);
        }
    }

    /**
     * 设置空页面提示信息
     * @param res
     */
    public void setNothingText(int res)
    {
        // Both setNothingText overloads do nothing when the layout has no tvHint.
        YWTextView tv = layoutView.findViewById(R.id.tvHint);
        if (tv != null)
        {
            tv.setText(res);
        }
    }

    /**
     * 设置空页面提示信息
     * @param text
     */
    public void setNothingText(String text)
    {
        YWTextView tv = layoutView.findViewById(R.id.tvHint);
        if (tv != null)
        {
            tv.setText(text);
        }
    }

    public void setOwnerViewdate(View view, final HouseNumBean bean)
    {
        // A null bean does nothing; otherwise tvHouseNum and tvOwnerName must exist in layoutView,
        // because these lookups are not null-checked and the view argument is not consulted.
        if (bean != null)
        {
            YWTextView tvHouseNum = layoutView.findViewById(R.id.tvHouseNum);

            tvHouseNum.setText(bean.getHouseNo());

            YWTextView tvOwnerName = layoutView.findViewById(R.id.tvOwnerName);

            tvOwnerName.setText(bean.getOwnerName());
        }
    }

    public void setOwnerViewdate(PayAddressModule bean)
    {
        // Same contract as the HouseNumBean overload, filling in the full house info and the name
        // from the address module.
        if (bean != null)
        {
            YWTextView tvHouseNum = layoutView.findViewById(R.id.tvHouseNum);

            tvHouseNum.setText(bean.getHouseAllInfo());

            YWTextView tvOwnerName = layoutView.findViewById(R.id.tvOwnerName);

            tvOwnerName.setText(bean.getName());
        }
    }

    public void setnothingViewVisibility(int visibility)
    {
        // Shows or hides the whole emptyView container; visibility takes a View constant such as
        // View.GONE.
        View view = layoutView.findViewById(R.id.emptyView);
        if (view != null)
        {
            view.setVisibility(visibility);
        }
    }

    public void showImageFillScreen (String image){
        // Wraps one non-blank URL in a one-element array, so the viewer receives extra_image_urls
        // in the same type as the array overload sends; no extra_index is added.
        if(!FormatUtil.isBlank(image)){
            Intent intent = new Intent(getActivity() , ImageShowActivity.class);
            String[] images = new String[]{image};
            intent.putExtra("extra_image_urls" , images);
            getActivity().startActivity(intent);
        }
    }

    public void showImageFillScreen (String[] images , int index){
        // A null or empty array opens nothing; index travels unchanged in extra_index.
        if(!FormatUtil.isEmpty2(images)){
            Intent intent = new Intent(getActivity() , ImageShowActivity.class);
            intent.putExtra("extra_image_urls" , images);
            intent.putExtra("extra_index" , index);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 打电话
     * @param phone
     */
    public void telCall(String phone)
    {
        ((BizBaseActivity) getActivity()).callPhone(phone);
    }

    /**
     * Opens FixChangeOrderActivity with request code 88, so the result comes back to this
     * fragment's onActivityResult; the repair number, submit date, personnel id, open flag, cid as
     * plotId, and pcid travel as extras.
     */
    protected void toChangeOrderActivity(RepairBean mRepairBean )
    {
        Intent intent = new Intent();
        intent.putExtra("billNo", mRepairBean.getRepairNo());
        intent.putExtra("extra_submit_time", mRepairBean.getSubmitDate());
        intent.putExtra("extra_personnel_id", mRepairBean.getPersonnelId());
        intent.putExtra("extra_is_open", mRepairBean.getIsOpen());
        intent.putExtra("plotId", mRepairBean.getCid());
        intent.putExtra("pcid",mRepairBean.getPcid());

        intent.setClass(getActivity(), FixChangeOrderActivity.class);
        startActivityForResult(intent, 88);
        // Applied right after starting, so the new screen uses these enter and exit animations.
        getActivity().overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_no_anim);
    }

    /**
     * Same as toChangeOrderActivity, but it targets FixDistributeActivity with request code 87 and
     * sends no personnel id.
     */
    protected void toFixDistributeActivity(RepairBean mRepairBean )
    {
        Intent intent = new Intent();
        intent.putExtra("billNo", mRepairBean.getRepairNo());
        intent.putExtra("extra_submit_time", mRepairBean.getSubmitDate());
        intent.putExtra("extra_is_open", mRepairBean.getIsOpen());
        intent.putExtra("plotId", mRepairBean.getCid());
        intent.putExtra("pcid",mRepairBean.getPcid());
        intent.setClass(getActivity(), FixDistributeActivity.class);
        startActivityForResult(intent, 87);
        getActivity().overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_no_anim);
    }

    public interface OnSpinnerItemSelectedListener
    {
        /**
         * Receives the zero-based position of the entry chosen in openSpinnerList.
         */
        public void onItemSelected(int index);
    }

}
