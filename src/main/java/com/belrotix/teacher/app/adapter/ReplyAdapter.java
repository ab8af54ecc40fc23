/*
 * Renders each Reply as one line of coloured text built from HTML font tags: the sender in blue,
 * then optionally a connecting word and the recipient, then the content in dark grey. Names and
 * content first pass through normalizeContent, and names flagged by StringUtils.needsFormatting
 * are rewritten with formatName. While binding, the adapter also measures text: totalHeight sums
 * the heights of rows bound since position 0, and maxLineWidth holds a measurement of a fixed
 * sample string.
 */
package com.belrotix.teacher.app.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.Reply;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.util.ViewUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplyAdapter extends ListBaseAdapter<Reply> {

	/**
	 * Set to false only when position is not below the list size. Nothing sets it back to true.
	 */
	private boolean needMeasure = true;
	private int maxLineWidth = 0;
	/**
	 * Reset when position 0 is bound and increased by every later bind, including rebinds of rows
	 * already counted.
	 */
	private int totalHeight = 0;

	public int getMaxLineWidth() {
		return maxLineWidth;
	}
	
	public int getTotalHeight() {
		return totalHeight;
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.friend_reply_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Reply reply = dataList.get(position);
		String replyContent = "";
		String replyName = "";
		String sendName = "";
		if (needMeasure && position < dataList.size()) {
			// Measures a fixed sample string at the row's text size, within the screen width less
			// 75dp. That width is the same one used for totalHeight.
			maxLineWidth = ViewUtils.getTextHeight(parent.getContext(), "临时常量", (int)holder.reply_content_tv.getTextSize(), (int)(TDevice.getScreenWidth() - StringUtils.dip2px(parent.getContext(), 75)));
		} else {
			needMeasure = false;
		}
		// reply.content and sendName must be non-null, because normalizeContent calls
		// methods on its argument. A null replyName is left as an empty name.
		replyContent = normalizeContent(reply.content);
		if (reply.replyName == null)
			replyName = "";
		else if (StringUtils.needsFormatting(normalizeContent(reply.replyName)))
			replyName = StringUtils.formatName(normalizeContent(reply.replyName));
		else
			replyName = normalizeContent(reply.replyName);
		if (StringUtils.needsFormatting(normalizeContent(reply.sendName)))
			sendName = StringUtils.formatName(normalizeContent(reply.sendName));
		else
			sendName = normalizeContent(reply.sendName);
		// An empty replyName or the literal "-1" selects the form with no recipient.
		if (StringUtils.isEmpty(reply.replyName) || reply.replyName.equals("-1")) {
			// htmlEncode escapes the user text, so characters such as < or & show as written
			// instead of being read as tags by Html.fromHtml.
			holder.reply_content_tv.setText(Html.fromHtml("<font color=\"#159eff\">" + TextUtils.htmlEncode(sendName) + "</font><font color=\"#303030\">: " + TextUtils.htmlEncode(replyContent) + "</font>"));
		} else {
			holder.reply_content_tv.setText(Html.fromHtml("<font color=\"#159eff\">" + TextUtils.htmlEncode(sendName) + "</font><font color=\"#303030\">回复</font><font color=\"#159eff\">" + TextUtils.htmlEncode(replyName) + "</font><font color=\"#303030\">: " + TextUtils.htmlEncode(replyContent) + "</font>"));
		}
		if (position == 0) {
			totalHeight = 0;
		}
		// Measured after setText, so the height reflects the exact string the row displays.
		totalHeight += ViewUtils.getTextHeight(parent.getContext(), holder.reply_content_tv.getText().toString(), (int)holder.reply_content_tv.getTextSize(), (int)(TDevice.getScreenWidth() - StringUtils.dip2px(parent.getContext(), 75)));
		return convertView;
	}
	
	/**
	 * Replaces the full-width characters 【 】 ！ ： ， with their ASCII forms, removes 『 and 』, then
	 * trims. For example, "  【A】！" becomes "[A]!". The argument must be non-null.
	 */
	public static String normalizeContent(String content) {
		// 全角标点转为半角，英文"[]"不替换
		content = content.replaceAll("【", "[").replaceAll("】", "]")
				.replaceAll("！", "!").replaceAll("：", ":")
				.replaceAll("，", ",");
		Pattern pattern = Pattern.compile("[『』]");
		Matcher matcher = pattern.matcher(content);
		content = matcher.replaceAll("");
		return content.trim();
	}
	
	static class ViewHolder {
        @InjectView(R.id.reply_content_tv) CustomerBrandTextView reply_content_tv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
