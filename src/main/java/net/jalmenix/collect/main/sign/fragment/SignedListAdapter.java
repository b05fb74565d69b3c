/*
 * Shows signed-list entries as rows. The base adapter asks for a row view and a holder, then
 * passes each item to bindItemView. That method casts the item and fills the title, the customer
 * name and a status label looked up by signed type.
 */
package net.jalmenix.collect.main.sign.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.sign.bean.SignedListBean;
import net.jalmenix.lib.widget.YWTextView;

public class SignedListAdapter extends YWBaseAdapter {

    public SignedListAdapter(Context context, List list) {
        super(context, list);
    }

    public ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Status text comes from a DictInfo dictionary chosen by type: "02" reads "signedPStatus" and
     * "03" reads "signedCStatus". For any other type, setText is not called on the status view.
     */
    public void bindBean(int position, YWBaseAdapter.ViewHolder viewHolder, SignedListBean data) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.tvSigendTitle.setText(data.getSigneTitle());
        holder.tvClientCompany.setText(data.getEncustName());
        //根据签单类型设置状态
        if("02".equals(data.getSigneType())){
            holder.tvSignedStatus.setText(DictInfo.getInstance().getName("signedPStatus",data.getSigneStatus()));
        }else if("03".equals(data.getSigneType())){
            holder.tvSignedStatus.setText(DictInfo.getInstance().getName("signedCStatus",data.getSigneStatus()));
        }
    }

    @Override
    public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object data) {
        // Every item in the list must be a SignedListBean, otherwise this cast throws
        // ClassCastException.
        bindBean(position, holder, (SignedListBean) data);
    }

    @Override
    public View createItemView(Context context, int position) {
        return LayoutInflater.from(context).inflate(R.layout.item_signed_list, null);
    }

    @Override
    public YWBaseAdapter.ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    protected class ViewHolder extends YWBaseAdapter.ViewHolder {


        /**
         * These field names must match the ones the binding class assigns by the same ids.
         */
        @BindView(R.id.tv_signed_title)
        YWTextView tvSigendTitle;

        @BindView(R.id.tv_client_company)
        YWTextView tvClientCompany;

        @BindView(R.id.tv_signed_status)
        YWTextView tvSignedStatus;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
