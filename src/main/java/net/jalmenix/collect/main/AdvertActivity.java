/*
 * Shows one advertisement image taken from the launching Intent, with a close button, in a window
 * that fills the screen. The image is 65% of the screen width at a 3:4 width-to-height ratio, and
 * the close button is sized from that width. Tapping the image passes the ad to handleAdClick and
 * closes the screen one second later.
 */
package net.jalmenix.collect.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.lib.db.entity.Advertisement;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util.DisplayUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class AdvertActivity extends BizBaseActivity {

    @BindView(R.id.img_advert)
    SimpleDraweeView imgAdvert;
    @BindView(R.id.img_close)
    ImageView imgClose;
    private Advertisement advertisement;


    /**
     * Empty body, so checkUpdate does nothing on this screen.
     */
    @Override
    public void checkUpdate(boolean isLoading) {

    }

    /**
     * The transition is set after super.finish() so that closing plays the scale animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.enter_scale_anim, R.anim.exit_scale_anim);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_advert_layout);

        // -1 is MATCH_PARENT for both dimensions, so the window fills the screen.
        getWindow().setLayout(-1, -1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgAdvert.getLayoutParams();
        // imgAdvert and imgClose must already be bound here. For a 1080 px wide screen: width 702,
        // height 936, and the close button's side and top margin are 702*4/30 = 93 after integer
        // division.
        int width = (int) (DisplayUtils.getScreenWidth() * 0.65);
        params.width = width;
        params.height = width * 4 / 3;
        imgAdvert.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) imgClose.getLayoutParams();
        params2.width = width * 4 / 30;
        params2.height = width * 4 / 30;
        params2.setMargins(0, width * 4 / 30, 0, 0);
        imgClose.setLayoutParams(params2);

        // May be null; then no image loads and tapping the image does nothing.
        advertisement = (Advertisement) getIntent().getSerializableExtra(BeanTableNames.advertisementTableName);

        if (advertisement != null) {
            String imgUrl = advertisement.getImageUrl() + "M" + advertisement.getPromotionId() + ".png";
            if (!FormatUtil.isBlank(imgUrl)) {
                ImageLoader.loadImage(imgAdvert, imgUrl);
            }
        }

    }

    @OnClick({R.id.img_advert, R.id.img_close})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.img_advert:
                if (advertisement != null){
                    handleAdClick(advertisement, advertisement.getPromotionId(), advertisement.getImageUrl());
                    // After 1000 ms a simulated click on imgClose runs the close branch, which
                    // calls finish.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imgClose.performClick();
                        }
                    },1000);
                }

                break;
            case R.id.img_close:
                finish();
                break;
        }
    }
}
