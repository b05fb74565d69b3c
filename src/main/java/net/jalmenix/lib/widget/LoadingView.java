/*
 * Overlay that inflates a layout with an animated loading image and a retry panel and switches
 * between them. showLoadingView shows the image and hides the panel. showRetryView does the
 * reverse and stores the RequestConfig that the retry button replays through its callback. While
 * shown it consumes every touch, and setMarginTop requires a FrameLayout parent.
 */
package net.jalmenix.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.lib.ResourceIds.ColorRes;
import net.jalmenix.lib.ResourceIds.IdRes;
import net.jalmenix.lib.ResourceIds.LayoutRes;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;

public class LoadingView extends RelativeLayout{
    private Context context;

    private RelativeLayout retryView;
    private YWTextView retryTv;
    private YWTextView tv_fail;
    private SimpleDraweeView loadingSv;
    private static final String loadingUrl = "asset:///loading.gif";
    /**
     * Request last passed to showRetryView; null until then, and read by the retry click handler.
     */
    RequestConfig request;

    public LoadingView(Context context){
        super(context);
        this.context = context;
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView(){

        LayoutInflater.from(context).inflate(LayoutRes.loading_view, this);

        retryView = findViewById(IdRes.rl_retry);
        retryTv = findViewById(IdRes.tv_retry);
        tv_fail = findViewById(IdRes.tv_fail);
        loadingSv = findViewById(IdRes.loading_iv);
        // The asset GIF is requested once, at construction, through ImageLoader.
        ImageLoader.loadImage(loadingSv, loadingUrl);
        // retryListener is already set here, because field initializers run right after super()
        // and before the rest of the constructor body.
        retryTv.setOnClickListener(retryListener);

        // consume all touches so that views underneath are not reachable
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
    private OnClickListener retryListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // reLoad is called only when a request was stored, it reports isSilent, and it has a
            // callback; in every other case the tap does nothing.
            if(request!=null&&request.isSilent()){
                if(request.getCallback()!=null)
                request.getCallback().reLoad(request);
            }
        }
    };


    public void setFailureText(String errStr){
        // Blank input, as judged by FormatUtil.isBlank, falls back to a fixed default message.
        if(FormatUtil.isBlank(errStr)){
            tv_fail.setText("加载失败");
        }else {
            tv_fail.setText(errStr);
        }
    }

    public void setMarginTop(int top){
        // The cast throws ClassCastException unless the parent supplied FrameLayout params; the
        // new top margin applies at the parent's next layout pass.
        FrameLayout.LayoutParams flp=(FrameLayout.LayoutParams)getLayoutParams();
        flp.setMargins(0,top,0,0);
    }

    public void setRetryText(String str){
        if(retryTv!=null){
            retryTv.setText(str);
        }
    }

    public void showBgNoTransparent(boolean isTransparent){
        // true gives a transparent background and false gives white.
        if(isTransparent){
            this.setBackgroundColor(getResources().getColor(ColorRes.transparent));
        }else{
            this.setBackgroundColor(getResources().getColor(ColorRes.white));
        }
    }
    public void showLoadingView(){
        setVisibility(View.VISIBLE);
        if(loadingSv!=null){
            loadingSv.setVisibility(View.VISIBLE);
        }
        if(retryView!=null){
            retryView.setVisibility(View.GONE);
        }
    }

    public void showRetryView(RequestConfig requestConfig){
        // Stored before the panel is shown, so the retry button replays this request.
        this.request = requestConfig;
        setVisibility(View.VISIBLE);
        if(loadingSv!=null){
            loadingSv.setVisibility(View.GONE);
        }
        if(retryView!=null){
            retryView.setVisibility(View.VISIBLE);
        }
    }
}
