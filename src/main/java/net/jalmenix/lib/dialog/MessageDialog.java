/*
 * Builds a text dialog with an optional title and up to two buttons, keeping the values in fields
 * until onCreateView applies them. Each button notifies the DialogClickListener, if one is set,
 * and then dismisses the dialog. The constructors that take no title also switch the title off.
 */
package net.jalmenix.lib.dialog;

import android.content.Context;
import android.view.View;

import com.b.a.c.b;
import com.b.a.e.a_2;

public class MessageDialog extends a_2 {

	private String content;
	private String btnLeft;
	private String btnRight;

	private DialogClickListener dialogClickListener;

	/**
	 * Package-private like most constructors here, so outside this package only the six-argument
	 * constructor that starts with content is reachable.
	 */
	MessageDialog(Context context, String title, String content, String btnLeft, String btnRight, DialogClickListener dialogClickListener) {
		super(context);
		this.title = title;
		this.content = content;
		this.btnLeft = btnLeft;
		this.btnRight = btnRight;
		this.dialogClickListener = dialogClickListener;

		setCancelable(true);
	}

	MessageDialog(Context context, String title, String content, String btnLeft, String btnRight, boolean canCel_Outside, DialogClickListener dialogClickListener) {
		super(context);
		this.title = title;
		this.content = content;
		this.btnLeft = btnLeft;
		this.btnRight = btnRight;
		this.dialogClickListener = dialogClickListener;

		setCancel(canCel_Outside);
	}

	/**
	 * Delegates with both button labels null.
	 */
	MessageDialog(Context context, String title, String content, DialogClickListener dialogClickListener) {
		this(context, title, content, null, null, dialogClickListener);
	}

	/**
	 * Delegates to the constructor below with both labels null, so this dialog shows no title.
	 */
	MessageDialog(Context context, String content, DialogClickListener dialogClickListener) {
		this(context, content, null, null, dialogClickListener);
	}

	MessageDialog(Context context, String content, String btnLeft, String btnRight, DialogClickListener dialogClickListener) {
		super(context);
		this.content = content;
		this.btnLeft = btnLeft;
		this.btnRight = btnRight;
		this.dialogClickListener = dialogClickListener;

		setCancelable(true);
		isTitleShow(false);
	}

	public MessageDialog(Context context, String content, String btnLeft, String btnRight, boolean canCel_Outside, DialogClickListener dialogClickListener) {
		super(context);
		this.content = content;
		this.btnLeft = btnLeft;
		this.btnRight = btnRight;
		this.dialogClickListener = dialogClickListener;
		setCancel(canCel_Outside);
		isTitleShow(false);
	}

	@Override
	public View onCreateView() {

		// The stored values are applied here rather than in the constructors, just before the
		// inherited onCreateView is called and its view returned.
		setTitle(title);
		content(content);
		btnText(btnLeft, btnRight);

		// Both handlers notify first and dismiss after, so the listener runs while the dialog is
		// still open; with a null listener the button only closes the dialog.
		setOnBtnLeftClickL(new com.b.a.c.a_2() {

			@Override
			public void onBtnLeftClick() {
				if (dialogClickListener != null) {
					dialogClickListener.leftClickListener();
				}
				dismiss();
			}
		});

		setOnBtnRightClickL(new b() {

			@Override
			public void onBtnRightClick() {
				if (dialogClickListener != null) {
					dialogClickListener.rightClickListener();
				}
				dismiss();
			}
		});
		return super.onCreateView();
	}
}
