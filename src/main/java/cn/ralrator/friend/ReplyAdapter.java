/*
 * Renders each Reply as one line of coloured HTML text: the sender's name, then either ": content"
 * or "回复", the addressee and ": content". getView reuses holders through the view tag and stores
 * the reply for the position in currentReply. bindViewHolder reads that field, so it must run
 * after the assignment. Names and content go through normalizeText and are HTML-escaped before
 * Html.fromHtml builds the styled text.
 */
package cn.ralrator.friend;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.bean.Reply;
import com.belrotix.teacher.app.util.StringUtils;

import java.util.List;
import java.util.regex.Pattern;

public class ReplyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared between getView and bindViewHolder; holds the reply most recently bound.
	 */
	private Reply currentReply;
  private List<Reply> replies;

	public ReplyAdapter(Context context) {
		this.context = context;
	}

	public void setReplies(List<Reply> replies) {
		this.replies = replies;
	}

	public int getCount() {
		return replies == null ? 0 : replies.size();
	}

	public Object getItem(int position) {
		return replies == null ? null : replies.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.friend_reply_item, null);
			holder = createViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With replies null, getCount is 0, and a view returned here keeps whatever text it last
		// had.
		if(replies != null){
			currentReply = replies.get(position);
			bindViewHolder(holder);
		}
		return convertView;
	}

	private void bindViewHolder(ViewHolder holder) {
		if(currentReply != null){
			String content = normalizeText(currentReply.content);
			// Each name is normalized and passed through StringUtils.formatName only when
			// StringUtils.shouldFormat accepts the normalized form.
			String replayer = StringUtils.shouldFormat(normalizeText(currentReply.replyName)) ? StringUtils.formatName(normalizeText(currentReply.replyName)) : normalizeText(currentReply.replyName);
			String sender = StringUtils.shouldFormat(normalizeText(currentReply.sendName)) ? StringUtils.formatName(normalizeText(currentReply.sendName)) : normalizeText(currentReply.sendName);
			// "-1" means the reply is not addressed to anyone
			if(StringUtils.isEmpty(currentReply.replyName) || currentReply.replyName.equals("-1")){
				// The name and content are escaped, so a '<' in them shows as text instead of
				// being read as markup. For example, sender "A" and content "hi" give "A: hi" with
				// A in blue and the rest in dark grey.
				holder.contentText.setText(
						Html.fromHtml("<font color=\"#159eff\">"+TextUtils.htmlEncode(sender)+"</font>"+"<font color=\"#303030\">: " + TextUtils.htmlEncode(content)+"</font>"));
			}else{
				// For sender "A", replyName "B" and content "hi", the result reads "A回复B: hi",
				// with both names in blue. This check uses the raw replyName, while the displayed
				// name is the normalized one.
				holder.contentText.setText(
						Html.fromHtml("<font color=\"#159eff\">"+TextUtils.htmlEncode(sender)+"</font>"+"<font color=\"#303030\">回复</font>"
								+"<font color=\"#159eff\">"+TextUtils.htmlEncode(replayer)+"</font>"+"<font color=\"#303030\">: " + TextUtils.htmlEncode(content)+"</font>"));
			}
		}
	}

	private class ViewHolder {
		public TextView contentText;
	}

	private ViewHolder createViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.contentText = (TextView) convertView.findViewById(R.id.reply_content_tv);
		return viewHolder;
	}

    /**
     * Maps the full-width bracket, exclamation, colon and comma characters to ASCII and deletes 『
     * and 』, then trims. For example, "『Hi』！" becomes "Hi!". A null text throws at the first
     * replaceAll.
     */
    public static String normalizeText(String text) {
		String normalizeText = text.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":").replaceAll("，", ",");
		// The pattern is compiled anew on every call.
		Pattern pattern = Pattern.compile("[『』]");
		return pattern.matcher(normalizeText).replaceAll("").trim();
    }
}
