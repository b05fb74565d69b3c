package net.jalmenix.collect.propertyinfo.fragment;

import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.charge.arrearages.ArrearagesContainFragmentActivity;

/**
 * Right-hand title of the property-info home page: opens the company arrears statistics (query
 * type 3), as the other info tabs' right-hand titles open theirs.
 */
class RightNameClickListener implements View.OnClickListener {

    private final InfoMainFragment host;

    RightNameClickListener(InfoMainFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getContext(), ArrearagesContainFragmentActivity.class);
        intent.putExtra("extra_query_type", 3);
        host.startActivity(intent);
    }
}
