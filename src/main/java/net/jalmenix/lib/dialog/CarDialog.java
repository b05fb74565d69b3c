/*
 * Confirmation dialog asking whether to add the plate number passed to the constructor.
 * onCreateView inflates the layout and fills in the prompt. setUiBeforShow wires the buttons to
 * the views found there, so it depends on onCreateView having run first. Cancel only dismisses the
 * dialog. Confirm dismisses it and then calls the optional listener with the clicked view.
 */
package net.jalmenix.lib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.a.b.d.a.a_2;

import net.jalmenix.lib.R;
import net.jalmenix.lib.widget.YWTextView;

public class CarDialog extends a_2 {
	
    private TextView tv_cancel;
    private TextView tv_exit;
    private YWTextView tv_content;
    /**
     * Inserted as-is into the prompt; a null value prints as "null".
     */
    String tvContent;
    
    /**
     * Optional; when it is unset, the confirm button only closes the dialog.
     */
    View.OnClickListener exitListener;
 
    public CarDialog(Context context,String tvContent) {
        super(context);
        this.tvContent = tvContent;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new com.a.a.a.a_2());
        View view = View.inflate(context, R.layout.car_dialog_layout, null);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_exit = view.findViewById(R.id.tv_exit);
        tv_content = view.findViewById(R.id.tvContent);
        
        // For example, tvContent "ABC123" gives "您确认新增ABC123车牌号？".
        tv_content.setText("您确认新增"+tvContent+"车牌号？");
        
        view.setBackgroundDrawable(com.a.b.c.a_2.a(Color.parseColor("#ffffff"), dp2px(5.0f)));
        return view;
    }

    public void setExitListener(View.OnClickListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public boolean setUiBeforShow() {
    	tv_cancel.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
    	tv_exit.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so the listener acts after the
				// dialog has started closing.
				dismiss();
				if (exitListener != null) {
		            exitListener.onClick(v);
		        }
			}
		});
        return false;
    }
}
