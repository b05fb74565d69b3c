/*
 * Connects an AdvertActivity to its layout: the constructor finds img_advert and img_close in the
 * source view, stores them in the activity's fields and gives each one a debouncing click listener
 * that forwards to onViewClicked. unbind reverses all of this and may run only once per instance.
 */
package net.jalmenix.collect.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;

public class AdvertActivity_ViewBinding implements Unbinder {
    private AdvertActivity target;

    private View advertView;
    private View closeView;

    public AdvertActivity_ViewBinding(final AdvertActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView fail when the id is absent or the view has another type;
        // the text names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.img_advert, "field 'imgAdvert' and method 'onViewClicked'");
        target.imgAdvert = Utils.castView(view, R.id.img_advert, "field 'imgAdvert'", SimpleDraweeView.class);
        // Kept so unbind can detach the listener later.
        advertView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A second call finds target null and throws IllegalStateException; otherwise it clears the
     * activity's view fields and both listeners.
     */
    @Override
    public void unbind() {
        AdvertActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.imgAdvert = null;
            target.imgClose = null;
            this.advertView.setOnClickListener(null);
            this.advertView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
