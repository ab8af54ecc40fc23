package com.belrotix.teacher.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.belrotix.teacher.app.ui.dialog.CommonDialog;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;

/**
 * Small view helpers: dialling a number, a one-message tip dialog, measuring wrapped text.
 */
public class ViewUtils {

	/** Opens the dialler with the number filled in; an empty number does nothing. */
	public static void callPhone(Context context, String phone) {
		if (TextUtils.isEmpty(phone)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Shows a message with one button (positiveText) and, when negativeText is given, a second
	 * one that only closes the dialog. A null title shows no title line; a null listener makes the
	 * button just close the dialog.
	 */
	public static CommonDialog showTipDialog(Context context, String title, String message,
											 String positiveText, String negativeText,
											 DialogInterface.OnClickListener positiveListener) {
		CommonDialog dialog = DialogHelper.getCommonDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(true);
		if (negativeText != null) {
			dialog.setNegativeButton(negativeText, null);
		}
		dialog.setPositiveButton(positiveText, positiveListener);
		dialog.show();
		return dialog;
	}

	public static CommonDialog showAlertDialog(Context context, String title, String message,
											   String positiveText, String negativeText,
											   DialogInterface.OnClickListener positiveListener) {
		return showTipDialog(context, title, message, positiveText, negativeText, positiveListener);
	}

	public static CommonDialog showDialog(Context context, String title, String message,
										  String positiveText, String negativeText,
										  DialogInterface.OnClickListener positiveListener) {
		return showTipDialog(context, title, message, positiveText, negativeText, positiveListener);
	}

	/** Height in pixels of the text at textSize pixels when wrapped at width pixels. */
	public static int getTextHeight(Context context, String text, int textSize, int width) {
		TextPaint paint = new TextPaint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.density = context.getResources().getDisplayMetrics().density;
		StaticLayout layout = new StaticLayout(text == null ? "" : text, paint, Math.max(1, width),
				Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		return layout.getHeight();
	}
}
