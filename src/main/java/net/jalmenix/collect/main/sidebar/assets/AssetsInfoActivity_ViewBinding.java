/*
 * Links AssetsInfoActivity's annotated fields to views inside a given root view, and removes those
 * links on unbind. The constructor looks up each id, checks the type where a concrete class is
 * required, stores the view in the target, and wires sdImage's click to target.sdImage(). unbind
 * works once: it clears the target reference, every bound field and the click listener, and a
 * second call throws IllegalStateException.
 */
package net.jalmenix.collect.main.sidebar.assets;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class AssetsInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private AssetsInfoActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's field is cleared.
     */
    private View sdImageClickView;


    public AssetsInfoActivity_ViewBinding(AssetsInfoActivity target, View source) {
        this.target = target;
        View view;

        // The description string is used in the exception message if no view with this id exists
        // under source.
        view = Utils.findRequiredView(source, R.id.sdImage, "field 'sdImage' and method 'sdImage'");
        // castView throws if the found view is not a SimpleDraweeView.
        target.sdImage = Utils.castView(view, R.id.sdImage, "field 'sdImage'", SimpleDraweeView.class);
        sdImageClickView = view;
        // ButterKnife's debouncing listener drops taps that arrive before the previous click has
        // been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sdImage();
            }
        });
        // Plain View fields skip the type check, while typed fields go through
        // findRequiredViewAsType, which also verifies the class.
        target.rlsdImageView = Utils.findRequiredView(source, R.id.rlsdImageView, "field 'rlsdImageView'");
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", YWTextView.class);
        target.tvAssetsName = Utils.findRequiredViewAsType(source, R.id.tvAssetsName, "field 'tvAssetsName'", YWTextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", YWTextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", YWTextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", YWTextView.class);
        target.tvPlotName = Utils.findRequiredViewAsType(source, R.id.tvPlotName, "field 'tvPlotName'", YWTextView.class);
        target.tvSaveAddress = Utils.findRequiredViewAsType(source, R.id.tvSaveAddress, "field 'tvSaveAddress'", YWTextView.class);
        target.tvSavePeople = Utils.findRequiredViewAsType(source, R.id.tvSavePeople, "field 'tvSavePeople'", YWTextView.class);
        target.tvUsePeople = Utils.findRequiredViewAsType(source, R.id.tvUsePeople, "field 'tvUsePeople'", YWTextView.class);
        target.tvHoldDate = Utils.findRequiredViewAsType(source, R.id.tvHoldDate, "field 'tvHoldDate'", YWTextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", YWTextView.class);
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.tvMark, "field 'tvMark'", YWTextView.class);
        target.svAssetsView = Utils.findRequiredViewAsType(source, R.id.svAssetsView, "field 'svAssetsView'", ScrollView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", YWTextView.class);
        target.tvDateName = Utils.findRequiredViewAsType(source, R.id.tvDateName, "field 'tvDateName'", YWTextView.class);
        target.rlPriceView = Utils.findRequiredView(source, R.id.rlPriceView, "field 'rlPriceView'");
        target.rlEndDateView = Utils.findRequiredView(source, R.id.rlEndDateView, "field 'rlEndDateView'");
        target.rlPlotView = Utils.findRequiredView(source, R.id.rlPlotView, "field 'rlPlotView'");
        target.rlPlaceView = Utils.findRequiredView(source, R.id.rlPlaceView, "field 'rlPlaceView'");
        target.rlSaveView = Utils.findRequiredView(source, R.id.rlSaveView, "field 'rlSaveView'");
        target.rlUseView = Utils.findRequiredView(source, R.id.rlUseView, "field 'rlUseView'");
        target.placeViewLine = Utils.findRequiredView(source, R.id.placeViewLine, "field 'placeViewLine'");
        target.llMarkView = Utils.findRequiredView(source, R.id.llMarkView, "field 'llMarkView'");
        // The top bar image is looked up in the same source, so it must be part of that view tree.
        target.topbarRightImage = Utils.findRequiredViewAsType(source, R.id.topbar_rightimage, "field 'topbarRightImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A local copy is kept so the fields can still be cleared after this.target is set to
        // null.
        AssetsInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdImage = null;
        target.rlsdImageView = null;
        target.tvType = null;
        target.tvAssetsName = null;
        target.tvNumber = null;
        target.tvCompanyName = null;
        target.tvPrice = null;
        target.tvPlotName = null;
        target.tvSaveAddress = null;
        target.tvSavePeople = null;
        target.tvUsePeople = null;
        target.tvHoldDate = null;
        target.tvEndDate = null;
        target.tvMark = null;
        target.svAssetsView = null;
        target.emptyView = null;
        target.tvUrl = null;
        target.tvDateName = null;
        target.rlPriceView = null;
        target.rlEndDateView = null;
        target.rlPlotView = null;
        target.rlPlaceView = null;
        target.rlSaveView = null;
        target.rlUseView = null;
        target.placeViewLine = null;
        target.llMarkView = null;
        target.topbarRightImage = null;

        // Removing the listener stops the view from holding a reference back to the activity.
        sdImageClickView.setOnClickListener(null);
        sdImageClickView = null;

    }
}
