/*
 * Runs the first of two steps for adding a class lesson. It collects a title, a subject, a lesson
 * count, a per-person price, a head-count range, an address, an age group and a start date, and it
 * keeps a live total price on screen. Text watchers on the edit fields post messages to
 * messageHandler, which recomputes the total (what 0) or replaces a zero head count (what 1 and
 * 2). The subject arrives by a broadcast that is registered in onCreate and unregistered in
 * onDestroy, and the address arrives through onNewIntent. On next, checkAndNext validates the
 * form, starts AddClassLessonTwoActivity and stores the server parameters in requestParams.
 */
package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.ui.dialog.CustomTimeSelectDialog;
import com.belrotix.teacher.app.ui.dialog.OpenClassDateDialog;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * description：
 * <br>添加课程(班课)  课程设置1/2
 */

public class AddClassLessonActivity extends BaseActivity implements View.OnClickListener{

	/** 选择课程 **/
	@InjectView(R.id.choose_lesson_layout) RelativeLayout choose_lesson_layout;
	
	/** 设置开课时间 **/
	@InjectView(R.id.set_open_lesson_time_layout) RelativeLayout	set_open_lesson_time_layout;
	/**
	 * Holds the chosen start date as year/month/day text written by showOpenDateDialog.
	 * checkAndNext blocks when it is empty and otherwise sends it unchanged as
	 * estimated_begin_time.
	 */
	@InjectView(R.id.plan_open_time_tv)  CustomerBrandTextView plan_open_time_tv;
	
	/** 选择具体的课程 **/
	@InjectView(R.id.show_lesson_tv) CustomerBrandTextView show_lesson_tv;
	/** 课程数量 **/
	@InjectView(R.id.show_number_tv) CustomerBrandEditText show_number_tv;
	/**
	 * These are the minus and plus buttons, which step show_number_tv by one in onClick; totail_tv
	 * shows lesson count times per-person price, refreshed by messageHandler case 0.
	 */
	@InjectView(R.id.count_left_tv) CustomerBrandTextView count_left_tv;
	@InjectView(R.id.count_right_tv) CustomerBrandTextView count_right_tv;
	@InjectView(R.id.totail_tv) CustomerBrandTextView totail_tv;
	
	/** 课程标题 **/
	@InjectView(R.id.input_title_edtv) CustomerBrandEditText input_title_edtv;
	
	/** 人数范围 **/
	@InjectView(R.id.input_scope_money_edtv) CustomerBrandEditText input_scope_money_edtv;
	/**
	 * Upper bound of the head-count range; input_scope_money_edtv holds the lower bound.
	 * checkAndNext rejects a maximum below the minimum, and messageHandler case 2 replaces a typed
	 * 0 here.
	 */
	@InjectView(R.id.input_most_people_edtv) CustomerBrandEditText input_most_people_edtv;
	
	/** 单人课时费标准**/
	@InjectView(R.id.input_money_edtv) CustomerBrandEditText input_money_edtv;
	
	/** 上课地点 **/
	@InjectView(R.id.class_address_layout) RelativeLayout class_address_layout;
	/**
	 * Filled only from the chooseAddress extra in onNewIntent; no code in this class makes it
	 * typeable.
	 */
	@InjectView(R.id.input_address_tv) CustomerBrandTextView input_address_tv;
	
	/** 适龄人群 **/
	@InjectView(R.id.input_people_age_edtv) CustomerBrandEditText input_people_age_edtv;
	
	/** 退款协议 **/  
	@InjectView(R.id.yonghu_xieyi_tv) CustomerBrandTextView yonghu_xieyi_tv;
	
	/** 下一步按钮 **/
	@InjectView(R.id.publish_lesson_next_tv)  CustomerBrandTextView publish_lesson_next_tv;
	
	/** 顶部左上角退出返回，提示对话框 **/
	@InjectView(R.id.tuichu_xinxi_rl)   RelativeLayout tuichu_xinxi_rl;
	
	private String unusedText;
	/** 课程数量,计数器  **/
	private float selectedCount = 0;
	/**
	 * Text captured by the title watcher's onTextChanged; afterTextChanged compares its length
	 * with maxTitleLength (20) to decide whether to delete a character.
	 */
	CharSequence lastTitleText;
	int maxTitleLength = 20;
	/**
	 * Cursor range read in afterTextChanged after newlines are stripped, then used as the delete
	 * range and the restored cursor position.
	 */
	int titleSelectionStart;
	int titleSelectionEnd;
	
	/** 具体排课周 **/
	String classWeek; 
	/** 具体排课时间 **/
	String classTime; 
	/** 具体排课时长 **/
	String classDuration; 
	/** 选择的课程ID **/
	String classId = "";
	
	private Intent chooseLessonIntent;

	
	/**
	 * Turned on only when the subject broadcast arrives, and never turned off here; it decides
	 * whether leaving the screen first shows a confirmation dialog.
	 */
	boolean lessonChosen = false;//是否选择了课程
	
	//向服务器提交请求的参数
	Map<String, String> requestParams = new HashMap<String,String>();
	
	/**
	 * Set to the newest instance in onCreate.
	 */
	public static AddClassLessonActivity instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The order matters: setContentView must run before ButterKnife.inject so the ids exist,
		// and inject must run before bindListeners, which uses the injected fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_class_lesson);
		setTitleText("课程设置-添加课程(班课)(1/2)");
		instance = this;
		ButterKnife.inject(this);
		bindListeners();
		AppManager.getInstance().addActivity(this);
		
		// Listens for the subject-choice action; onReceive checks the same action string, and
		// onDestroy unregisters the receiver.
		IntentFilter intentFilter = new IntentFilter("com.belrotix.teacherapp.action.CHOOSE_LESSON");
    	registerReceiver(chooseLessonReceiver, intentFilter);
		
	}
	
	private void bindListeners()
	{
		// Eight views route their clicks to onClick. After them, text watchers are added: price
		// and count edits post what 0, minimum count posts 1, maximum count posts 2, and the title
		// watcher edits its text in place.
		set_open_lesson_time_layout.setOnClickListener(this);
		count_right_tv.setOnClickListener(this);
		count_left_tv.setOnClickListener(this);
		publish_lesson_next_tv.setOnClickListener(this);
		choose_lesson_layout.setOnClickListener(this);
		tuichu_xinxi_rl.setOnClickListener(this);
		class_address_layout.setOnClickListener(this);
		
		yonghu_xieyi_tv.setOnClickListener(this);
		
		//金额输入框 监听，限制小数位数和前导0
		input_money_edtv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				 // These rules apply only while the text is at most 8 characters; longer text is
				 // cut in afterTextChanged. For example, in "12.345" the dot is at index 2 and
				 // 6-1-2=3 > 2, so the text becomes subSequence(0,5) = "12.34" with the cursor at
				 // the end.
				 if (s.toString().length() <= 8) {
				        if (s.toString().contains(".")
				                && s.length() - 1 - s.toString().indexOf(".") > 2) {//2代表小数点保留位数
				            s = s.toString().subSequence(0,
				                    s.toString().indexOf(".") + 2+1);
				            input_money_edtv.setText(s);
				            input_money_edtv.setSelection(s.length());
				        }
				 
				        // A lone "." becomes "0." with the cursor after it. Each setText here
				        // fires this watcher again, so the corrections repeat until the text is
				        // stable.
				        if (s.toString().trim().substring(0).equals(".")) {
				            s = "0" + s;
				            input_money_edtv.setText(s);
				            input_money_edtv.setSelection(2);
				        }
				 
				        // Leading-zero cases: "05" becomes "5" because the second character is not
				        // '0'; "00.5" becomes "0.5" through the two-zero branch because it is
				        // longer than 2 and contains a dot; "0.5" is left alone.
				        if (s.toString().startsWith("0")
				                && s.toString().trim().length() > 1) {
				            if (!s.toString().startsWith("0.")) {
				                if (!s.toString().substring(1, 2).equals("0")) {
				                    input_money_edtv.setText(s.subSequence(1, s.length()));
				 
				                } else {// 2个0时
				                    if (s.toString().substring(1, 2).equals(".")) {
				                    } else {
				                        if (s.toString().trim().length() > 2) {
				                            if (s.toString().contains(".")) {
				                                input_money_edtv.setText(s.subSequence(1, s.length()));
				                            }
				                        } else {
				                            s.toString().trim().length();
				                        }
				                    }
				                }
				            }
				        }else if (s.toString().startsWith(".")) {
				            s = "0" + s;
				            input_money_edtv.setText(s);
				        }
				    }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			@Override
			public void afterTextChanged(Editable s)
			{
				// Beyond 8 characters, the character just before the cursor, normally the one just
				// typed, is deleted; then the text is set again and the cursor is restored.
				if (s.length() > 8)
				{//8为最大长度
					s.delete(input_money_edtv.getSelectionStart() - 1, input_money_edtv.getSelectionEnd());
					int tempSelection = input_money_edtv.getSelectionEnd();
					input_money_edtv.setText(s);
					input_money_edtv.setSelection(tempSelection);
				}
				
				
				// Every price change posts what 0, so the total is recomputed on the handler after
				// this callback returns rather than inside it.
				Message msg = new Message();
				msg.what = 0;
				messageHandler.sendMessage(msg);
				
			}
		});
		
		// 课程个数 监听
		show_number_tv.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s)
			{
				// Count changes also post what 0; the handler may rewrite an empty or "0" count as
				// "1", which fires this watcher once more.
				Message msg = new Message();
				msg.what = 0;
				messageHandler.sendMessage(msg);
				
			}
		});
		
		// 课程标题 监听 
		input_title_edtv.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count)
			{
				lastTitleText=s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s)
			{
				 // Walks from the end to the start and removes every newline, so the title stays
				 // on one line. Math.min keeps i in range after a removal shortens the text; for
				 // example, "a\nb" becomes "ab" with i going 3, 2, 1.
				 for (int i = s.length(); i > 0; i = Math.min(i - 1, s.length())) {
                     if (s.subSequence(i - 1, i).toString().equals("\n"))
                         s.replace(i - 1, i, "");
                 }
				 
				 titleSelectionStart = input_title_edtv.getSelectionStart();
				 titleSelectionEnd = input_title_edtv.getSelectionEnd();
				 
				 // When the title is longer than maxTitleLength, the character before the cursor
				 // is deleted, the text is set again and the cursor is restored.
				 if (lastTitleText.length() > maxTitleLength) {
	                    s.delete(titleSelectionStart - 1, titleSelectionEnd);
	                    int tempSelection = titleSelectionEnd;
	                   input_title_edtv.setText(s);
	                   input_title_edtv.setSelection(tempSelection);
	                }
				
			}
		});
		
		/** 最少人数 监听 **/
		input_scope_money_edtv.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,	int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			@Override
			public void afterTextChanged(Editable s)
			{
				// Each change to the minimum count posts what 1 for the zero check.
				Message msg = new Message();
				 msg.what = 1;
				 messageHandler.sendMessage(msg);
			}
		});
		/** 最多人数 监听 **/
		input_most_people_edtv.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,	int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			@Override
			public void afterTextChanged(Editable s)
			{
				// Each change to the maximum count posts what 2, which compares the maximum with
				// the current minimum.
				Message msg = new Message();
				 msg.what = 2;
				 messageHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * Created without a Looper argument during field initialisation, so it runs on the thread that
	 * builds the activity, and the watchers' messages are handled after the current text change
	 * finishes.
	 */
	Handler messageHandler = new Handler() {

		 @Override
		 public void handleMessage(Message msg) {
			  switch (msg.what) {
			  case 0:
					// 对EditText数值的数字控制
					String sCountString = show_number_tv.getText().toString();
					String sMoneyString = input_money_edtv.getText().toString();
					// An empty or "0" count is treated as 1 and written back as "1". For example,
					// count "3" and price "12.5" give "37.50" as the total per person.
					int count = 1;
					double money =0.00; 
					if(!StringUtils.isEmpty(sCountString) && !sCountString.equals("0"))   count = Integer.parseInt(sCountString);
					else show_number_tv.setText("1");
					
					if(!StringUtils.isEmpty(sMoneyString)) money = Double.parseDouble(sMoneyString);
					else money = 0;
					// The pattern "######0.00" always prints two decimals and at least one integer
					// digit, so a zero price shows "0.00".
					DecimalFormat df = new DecimalFormat("######0.00");  
					totail_tv.setText("总价:"+ df.format((count*money)) + "元/人");
				break;
			  case 1:
				  String minCap = input_scope_money_edtv.getText().toString();
				  // A minimum of 0 is replaced by "1" with the cursor after it; an empty minimum
				  // is left empty.
				  if(!StringUtils.isEmpty(minCap) && Integer.parseInt(minCap)==0 ){
					  input_scope_money_edtv.setText("1");
					  input_scope_money_edtv.setSelection(1);
				  }
			  break;
			  case 2:
				  // A maximum of 0 is replaced by the current minimum, or by "1" when the minimum
				  // is empty. For example, minimum "5" and maximum "0" make the maximum "5".
				  String minCap1 = input_scope_money_edtv.getText().toString();
				  String maxCap = input_most_people_edtv.getText().toString();
				  int val_min = -1;
				  if(!StringUtils.isEmpty(minCap1))  val_min =Integer.parseInt(minCap1);
				  if(!StringUtils.isEmpty(maxCap) && Integer.parseInt(maxCap)==0 ){
					  if(val_min!=-1){
						  input_most_people_edtv.setText(val_min+"");
						  input_most_people_edtv.setSelection((input_most_people_edtv.getText().toString().length()));
					  }else {
						  input_most_people_edtv.setText("1");
						  input_most_people_edtv.setSelection(1);
					  }
				    
				  }
			  break;
			
			  }
			  
			super.handleMessage(msg);
		 };
		};
	
	
	
	
	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override 
	protected void onDestroy()
	{
		super.onDestroy();
		// Undoes the receiver registration made in onCreate.
		unregisterReceiver(chooseLessonReceiver);
		AppManager.getInstance().finishActivity(this);
	}
	
	private final BroadcastReceiver chooseLessonReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			String title = intent.getStringExtra("name");
			// classId is read before the action check and is what checkAndNext requires as the
			// subject; the receiver is registered only for this action, so the check normally
			// passes.
			classId = intent.getStringExtra("classId");
			if (action.equals("com.belrotix.teacherapp.action.CHOOSE_LESSON") )
			{
				show_lesson_tv.setText(title);
				// Turning this on makes the back key and the top-left exit ask for confirmation.
				lessonChosen = true;
			}
		}
	};
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// onNewIntent runs only when an intent is delivered to this existing instance. An empty or
		// missing chooseAddress extra leaves the current address unchanged.
		String address = intent.getStringExtra("chooseAddress");
		if(!StringUtils.isEmpty(address))
		{
			input_address_tv.setText(address);
		}
		
	}

	@Override
	public void onClick(View v)
	{
		// Every click first reads the count field again, so plus and minus work from the current
		// text, including text typed by hand.
		String count = show_number_tv.getText().toString();
		if(!StringUtils.isEmpty(count)) selectedCount = Float.valueOf(count);
		else selectedCount = 0;
		
		switch (v.getId())
		{
		case R.id.set_open_lesson_time_layout:
			showOpenDateDialog();
			break;
		

		case R.id.count_right_tv:
			selectedCount = selectedCount +1 ; // 加号
			show_number_tv.setText(""+(int)selectedCount);
			break;

		case R.id.count_left_tv: // 减号
			// Minus stops at 1, so the count cannot be decreased below one by the buttons.
			if(selectedCount>1){
				selectedCount = selectedCount -1 ;
				show_number_tv.setText(""+(int)selectedCount);
			}
			break;
			
		case R.id.publish_lesson_next_tv: //下一步
			checkAndNext();
			break;
			
		case R.id.choose_lesson_layout: //选择课程
			
			// Started without asking for a result; this class gets the chosen subject only from
			// the CHOOSE_LESSON broadcast.
			chooseLessonIntent = new Intent();
			chooseLessonIntent.setClass(AddClassLessonActivity.this,ChooseLessonActivity.class);
			startActivity(chooseLessonIntent);
			
			break;
			
		// Same rule as the back key: ask for confirmation only after a subject is chosen,
		// otherwise close at once.
		case R.id.tuichu_xinxi_rl:
			// 只有选择了课程, 退出界面才需要提示
			if(lessonChosen) showTipDialog("温馨提示");
			else finish();
			break;
		
		case R.id.yonghu_xieyi_tv:
			// Opens the refund agreement page in WebViewBrowserActivity, selected by the h5 value
			// "refundAgreement" and shown with the given title.
			Intent intent3 = new Intent();
			intent3.putExtra("h5","refundAgreement");
			intent3.putExtra("title", "星辰课堂退费协议");
			intent3.setClass(AddClassLessonActivity.this,WebViewBrowserActivity.class);
			startActivity(intent3);
			
			break;
		case R.id.class_address_layout:
			Intent intent1 = new Intent();
			// This class reads the chosen address only through the chooseAddress extra in
			// onNewIntent.
			intent1.setClass(AddClassLessonActivity.this,ChooseClassAddressActivity.class);
			startActivity(intent1);
			
			break;
			
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Handles only the first back press (repeat count 0) and consumes it; repeated key events
		// and other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// 只有选择了课程, 退出界面才需要提示
			if(lessonChosen) showTipDialog("温馨提示");
			else finish();
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * description： 提示退出对话框(填写的信息，点击顶部左上角退出，或者手机返回键)
	 * @param title
	 */
	private void showTipDialog(String title) {
        // Inflates the custom dialog layout, sets its title and shows it in a dark device-default
        // AlertDialog without padding. Cancel only closes the dialog; OK closes the activity.
        LayoutInflater inflater = LayoutInflater.from(this);
        final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.setting_quit_addlesson_dialog_layout, null);
        CustomerBrandTextView id_text = (CustomerBrandTextView) layout.findViewById(R.id.dialog_title_text);
        id_text.setText(title);
        
        final AlertDialog dialog = new AlertDialog.Builder(AddClassLessonActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
        dialog.setView(layout, 0, 0, 0, 0);
        dialog.show();

        Button cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = (Button) layout.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs before dismiss, so the dialog is closed while the activity is
                // finishing.
                AddClassLessonActivity.this.finish();
                dialog.dismiss();
            }
        });
    }
	
	//构建排课时间Dialog
	private void showTimeSelectDialog()
	{
		// Presets the weekly schedule picker to a day, a time of 8:30 and a duration of 1.5; the
		// selected values are stored in classWeek, classTime and classDuration.
		CustomTimeSelectDialog mSelectDialog = new CustomTimeSelectDialog(AddClassLessonActivity.this);
		mSelectDialog.setDefaultTime("周三", "8:30", "1.5");
		mSelectDialog.show();

		mSelectDialog.setOnBirthListener(new CustomTimeSelectDialog.OnBirthListener() {
			@Override
			public void onSelected(String week, String time, String duration) {
				classWeek = week;
				classTime =time;
				classDuration = duration;
			}
		});
	}
	
	
	//构建开课时间Dialog
	private void showOpenDateDialog()
	{
		// Today's year, month and day are read from the clock to preset the date picker.
		int curYear = Integer.parseInt(StringUtils.formatDate(System.currentTimeMillis(), "yyyy"));
		int curMonth = Integer.parseInt(StringUtils.formatDate(System.currentTimeMillis(), "MM"));
		int curDay = Integer.parseInt(StringUtils.formatDate(System.currentTimeMillis(), "dd"));
		
		final OpenClassDateDialog openDialog = new OpenClassDateDialog(AddClassLessonActivity.this);
		openDialog.setDate(curYear, curMonth, curDay);
		openDialog.show();
		
		openDialog.setListener(new OpenClassDateDialog.OnListener() {
			
			@Override
			public void onDateSelected(String year, String month, String day) {
				// The start date is kept only as this display text, and checkAndNext sends it as
				// it stands.
				plan_open_time_tv.setText(year + "年" + month + "月" +day + "日");
			}
		});
	}
	
	//------------------------每一步校验：
	/**
	 * description：
	 * 点击下一步，校验信息并保存请求参数
	 */
	private void checkAndNext()
	{
		/** 必填信息是否未填（如果未填中断执行，给出提示） **/
		//1.课程标题(必填)
		String title = input_title_edtv.getText().toString();
		// Checks run in a fixed order and stop at the first failure with a toast: title, subject,
		// count, price, head counts, address, age group, start date. Only one message shows per
		// tap.
		if(StringUtils.isEmpty(title))
		{
			AppContext.showToast("您还没设置班课标题哦~");
			return;
		}
		
		//2.科目
		if(StringUtils.isEmpty(classId))
		{
			AppContext.showToast("您还没选择科目类别哦~");
			return;
		}
		
		
		//3.课时数
		String class_hour_num  = show_number_tv.getText().toString();
		// An empty count or exactly "0" is rejected before the price is checked.
		if(StringUtils.isEmpty(class_hour_num) || class_hour_num.equals("0"))
		{
			AppContext.showToast("课节数不能为0哦~");
			return;
		}
		
		//4.课时费
		String money = input_money_edtv.getText().toString().trim();
		
		// An empty or zero value counts as no price.
		if(StringUtils.isEmpty(money)||Double.parseDouble(money)==0)
		{
			AppContext.showToast("您还没设置班课价格哦~");
			return;
		}
		// The price is normalised to two decimals and written unquoted as a JSON number; for
		// example, "12.5" gives [{"type":"4","typeprice":12.50}].
		DecimalFormat  df   = new DecimalFormat("######0.00");  
		double d =Double.parseDouble(money);
		String formatMoney=df.format(d);
		String teachTypePriceJson = "[{\"type\":\"4\",\"typeprice\":"+formatMoney+"}]";
		
		//5. 人数范围  
		String min_user_number = input_scope_money_edtv.getText().toString();
		String max_user_number = input_most_people_edtv.getText().toString();
		
		if(StringUtils.isEmpty(min_user_number) || StringUtils.isEmpty(max_user_number))
		{
			AppContext.showToast("您还没设置人数范围哦~");
			return;
		}
		// Both bounds are parsed as int; a maximum below the minimum is rejected first, then a
		// minimum of 0. For example, 3..2 fails the range check and 0..5 fails the minimum check.
		int cap_min_num = Integer.parseInt(min_user_number);
		int cap_max_num = Integer.parseInt(max_user_number);
		if(cap_max_num<cap_min_num){
			AppContext.showToast("人数范围的最大值不能小于最小值哦~");
			return;
		}
		if(cap_min_num == 0){
			AppContext.showToast("最少人数不得少于1人哦~");
			return;
		}
		
		String class_address = input_address_tv.getText().toString();
		if(StringUtils.isEmpty(class_address))
		{
			AppContext.showToast("上课地址还没设置哦~");
			return;
		}
		
		String classCrowd = input_people_age_edtv.getText().toString();
		if(StringUtils.isEmpty(classCrowd))
		{
			AppContext.showToast("您还没设置适龄人群哦~");
			return;
		}
		
		if(StringUtils.isEmpty(plan_open_time_tv.getText().toString()))
		{
			AppContext.showToast("您还没设置开班时间哦~");
			return;
		}
		
		// The next screen is only queued here; requestParams is filled later in this same call,
		// before the new activity's lifecycle can run on this thread.
		Intent intent = new Intent();
		intent.setClass(AddClassLessonActivity.this,AddClassLessonTwoActivity.class);
		startActivity(intent);
		
		//点击下一步后,保存请求参数
		buildRequestParams(AppContext.getInstance().loadUser().getUserId(), class_address , "", class_hour_num , 
				max_user_number , classId, "2",	"", "",	"",	title, min_user_number,
				"", teachTypePriceJson ,"", classCrowd, "",	plan_open_time_tv.getText().toString());
		
		
	}
	
	
	private void buildRequestParams(String user_id,String class_address, String class_note,String class_number,
			String user_number,String class_type,String mode,String type,String fixedAvatar,
			String classTimeList,String class_title,String min_user_number,
			String class_hour_num, String teach_typeprice_json, String enroll_deadline, String class_crowd, 
			String estimated_time, String estimated_begin_time) {
		
		// A fresh map replaces requestParams as a whole on each call, so values from an earlier
		// tap do not remain. Required keys are always put; optional ones only when they are
		// non-empty.
		Map<String, String> params = new HashMap<String,String>();
		
		params.put("user_id", user_id);
		params.put("class_address", class_address);
		if(!StringUtils.isEmpty(class_note)) params.put("class_note", class_note);
		params.put("class_number", class_number);
		params.put("user_number", user_number);
		params.put("class_type", class_type);
		params.put("mode", mode);
		//type 参数未使用
		if(!StringUtils.isEmpty(fixedAvatar))  params.put("fixedAvatar", fixedAvatar);
		if(!StringUtils.isEmpty(classTimeList))  params.put("classTimeList", classTimeList);
		
		params.put("class_title", class_title);
		params.put("min_user_number", min_user_number);
		if(!StringUtils.isEmpty(class_hour_num)) params.put("class_hour_num", class_hour_num);
		params.put("teach_typeprice_json", teach_typeprice_json);
		if(!StringUtils.isEmpty(enroll_deadline)) params.put("enroll_deadline", enroll_deadline);
		if(!StringUtils.isEmpty(class_crowd)) params.put("class_crowd", class_crowd);
		if(!StringUtils.isEmpty(estimated_time)) params.put("estimated_time", estimated_time);
		if(!StringUtils.isEmpty(estimated_begin_time)) params.put("estimated_begin_time", estimated_begin_time);
		
		//赋值给全局变量
		requestParams = params;
	
	}
	
}
