/*
 * Builds the account ("me") tab: a profile header, rows of entry points shown or hidden by
 * AreaPackageConfig flags and the user's type and dataOption, and unread badges for the learning
 * circle. onCreateView reuses one weakly held root view, injects its views, then initView sets
 * visibility, click handlers and page data, and initReceiver registers two broadcast receivers
 * once. Identity switching reads a stored identity list and shows a LoginDialog. Picking another
 * identity unbinds push, clears the cache and logs in again on a worker thread, then refreshes the
 * page and rebinds push on the handler. The host activity drives partial refreshes through
 * callByActivity.
 */
package com.selmelia.weike.android.tabfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.meizu.cloud.pushsdk.PushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.ioc.ViewUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.AppConstants;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.activity.ClassGraduatedBookActivity;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.activity.MyCollectionActivity;
import com.selmelia.weike.android.activity.MyDocumentActivity;
import com.selmelia.weike.android.activity.ProfileActivity;
import com.selmelia.weike.android.activity.ScheduleActivity;
import com.selmelia.weike.android.activity.SettingActivity;
import com.selmelia.weike.android.activity.account.AccountMergeActivity;
import com.selmelia.weike.android.activity.classSubscription.CityListActivity;
import com.selmelia.weike.android.activity.classSubscription.ClassCircleListActivity;
import com.selmelia.weike.android.activity.classSubscription.SectionsList1Activity;
import com.selmelia.weike.android.activity.clazzcircle.GraduateGuideActivity;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.activity.integral.SignInActivity;
import com.selmelia.weike.android.activity.learning.LearningCircleActivity;
import com.selmelia.weike.android.activity.mychild.MyChildListActivity;
import com.selmelia.weike.android.activity.mycircle.MyCircleListActivity;
import com.selmelia.weike.android.activity.myclass.MyClassActivity;
import com.selmelia.weike.android.adapter.LoginDialogListAdapter;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.LoginUserDaoAdapter;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.SelectUserDto;
import com.selmelia.weike.android.enums.CommandEnum;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.enums.PushModuleEnum;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.model.LoginModel;
import com.selmelia.weike.android.model.SchoolLaunchModel;
import com.selmelia.weike.android.oppo.OppoPushCallBack;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.OSUtils;
import com.selmelia.weike.android.util.ReceiverUtils;
import com.selmelia.weike.android.util.SkinChooseUtil;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.getuipush.GetuiPushUtil;
import com.selmelia.weike.android.view.LoginDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class Fragment4 extends BaseFragment{
	
	/**
	 * Public request codes for other classes; the click handlers here pass the literal codes 41,
	 * 42 and 110 instead.
	 */
	public static final int REQUEST_PROFILE = 999;
	public static final int REQUEST_CHILD_INFO = 888;
	@InjectView(R.id.szUserInfo)
	private RelativeLayout szUserInfo;
	@InjectView(R.id.rightIcon)
	private ImageView rightIcon;

	@InjectView(R.id.changeArea)
	private RelativeLayout changeArea;
	
	@InjectView(R.id.scrollView)
	private ScrollView scrollView;
	
	@InjectView(R.id.seprator_line1)
	private View line1;
	
	@InjectView(R.id.seprator_view2)
	private View sepratorView2;
	
	@InjectView(R.id.layout_hebin)
	private RelativeLayout mergeAccount;

	@InjectView(R.id.new_hebin)
	private ImageView newMerge;
	
	@InjectView(R.id.comm_title)
	private RelativeLayout frameHead;
	@InjectView(R.id.title)
	private TextView title;
	@InjectView(R.id.szUserIcon)
	private ImageView szUserIcon;
	@InjectView(R.id.szUserName)
	private TextView szUserName;
	@InjectView(R.id.szUserWeikehao)
	private TextView szUserWeikehao;
	@InjectView(R.id.collectArea)
	private RelativeLayout collectArea;
	@InjectView(R.id.docArea)
	private RelativeLayout docArea;
	@InjectView(R.id.timetableArea)
	private RelativeLayout timetableArea;
	@InjectView(R.id.integraArea)
	private RelativeLayout integraArea;
	@InjectView(R.id.integralLv)
	private TextView integralLv;
	@InjectView(R.id.signFlag1)
	private ImageView signFlag;
	@InjectView(R.id.signFlag3)
	private ImageView signGraduate;
	@InjectView(R.id.classCircle_layout)
	private RelativeLayout classCircle;
	
	@InjectView(R.id.shezhiArea)
	private RelativeLayout shezhiArea;
	
	@InjectView(R.id.learningCircleArea)
	private RelativeLayout learningCircleArea;
	@InjectView(R.id.tvCirclesNum)
	private TextView circlesNum;
	@InjectView(R.id.tvCirclesPoint)
	private ImageView circlesPoint;
	@InjectView(R.id.ivCirclesAvatar)
	private ImageView circlesAvatar;
	
	@InjectView(R.id.layout_class)
	private RelativeLayout classChildArea;
	@InjectView(R.id.img_class)
	private ImageView classChildImg;
	@InjectView(R.id.tv_class)
	private TextView classChildTv;
	
	@InjectView(R.id.layout_circles)
	private RelativeLayout circleArea;
	
	@InjectView(R.id.qr_img)
	private ImageView qrImg;
	
	@InjectView(R.id.centerLayout)
	private LinearLayout centerLayout;
	
	@InjectView(R.id.topLayout)
	private LinearLayout topLayout;
	
	@InjectView(R.id.graduateArea)
	private RelativeLayout graduateArea;
	@InjectView(R.id.help_layout)
	private RelativeLayout help;

	/**
	 * Besides receiving broadcasts, a non-null value here tells initReceiver that both receivers
	 * are already registered.
	 */
	private BroadcastReceiver studyBaoReceiver;

	private BroadcastReceiver showNewReceiver;

	/**
	 * Synced parent identities from the stored identity list, with the logged-in identity moved to
	 * index 0; rebuilt on every changeUser call.
	 */
	private List<SelectUserDto> newList;

	/**
	 * Pixels per dp, filled by initData in onCreate; stays 0 until then, which would make the
	 * level badge padding 0.
	 */
	private float dp1 = 0;

	/**
	 * Weak so the inflated layout can be reused across onCreateView calls without this fragment
	 * keeping it alive once it is collected.
	 */
	protected WeakReference<View> mRootView;

	private static final String TAG = "Fragment4";
	
	private LoginUserDaoAdapter loginUserDaoAdapter = DBManager.getLoginUserDaoAdapter();

	/**
	 * Cached copy of the per-user graduate "isFirst" preference, refreshed by setSignGraduateFlag
	 * and read when the graduate row is clicked.
	 */
	private boolean isFirst = false;
	
	/**
	 * Runs before onCreateView, so dp1 is ready before setUserData computes the level padding.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtils.debug(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		initData();
		LogUtils.debug(TAG, "onCreate end");
	}
	
	/**
	 * Inflates the layout only when no cached root exists or the weak reference was cleared;
	 * otherwise it reuses the old root. Injection and initView run on both paths, so listeners and
	 * visibility are rebuilt each time the tab's view is created.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		boolean init = false;
		View view;
		if (mRootView == null || mRootView.get() == null) {
			view = inflater.inflate(R.layout.frame_sz, container, false);
			mRootView = new WeakReference<View>(view);
			init = true;
		} else {
			// A view can have only one parent, and Android throws IllegalStateException when a
			// view that still has a parent is added again. The cached root is therefore detached
			// from its old container before it is returned.
			ViewGroup p = (ViewGroup) mRootView.get().getParent();
			if (p != null) {
				p.removeView(mRootView.get());
			}
			init = false;
		}
		if (init) {
			LogUtils.debug(TAG, "onCreateView");
		}
		
		view = mRootView.get();
		ViewUtils.inject(this, view);
		
		// false means the learning-circle badge is filled from the cached unread counts rather
		// than skipped.
		initView(false);
		// Called on every view creation, but the null check inside stops a second registration.
		initReceiver();
		
		if (init) {
			LogUtils.debug(TAG, "onCreateView end");
		}
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Unregisters the receivers registered in initReceiver; their lifetime follows the fragment,
	 * not the view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ReceiverUtils.unregisterReceiver(getContext(), showNewReceiver);
		ReceiverUtils.unregisterReceiver(getContext(), studyBaoReceiver);
	}
	
	private void initData(){
		dp1 = DisplayUtils.getPxByDp(getContext(), 1);
	}

	/**
	 * clicksv is true after an identity switch or a module-list refresh; it only stops initEvent
	 * from reading the cached badge. Order: visibility first, then listeners, then user data, and
	 * finally a posted scroll to the top.
	 */
	private void initView(boolean clicksv) {
		initHeader();
		
		// The whole top row and its separator are hidden only when all four entries (learning
		// circle, class, child, circle) are off. Otherwise each entry is toggled on its own, and
		// class and child share one slot that is visible if either applies.
		if(!AreaPackageConfig.isShowLearningCircle() && !AreaPackageConfig.isShowMyClass(getContext(), getLoginedUser()) 
				&& !AreaPackageConfig.isShowMyChild(getContext(), getLoginedUser()) && !AreaPackageConfig.isShowCircle()){
			line1.setVisibility(View.GONE);
			topLayout.setVisibility(View.GONE);
		}else{
			line1.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.VISIBLE);
			if (!AreaPackageConfig.isShowLearningCircle()) {
				learningCircleArea.setVisibility(View.GONE);
			}else{
				learningCircleArea.setVisibility(View.VISIBLE);
			}
			if(!AreaPackageConfig.isShowMyClass(getContext(), getLoginedUser()) && !AreaPackageConfig.isShowMyChild(getContext(), getLoginedUser())){
				classChildArea.setVisibility(View.GONE);
			}else {
				classChildArea.setVisibility(View.VISIBLE);
			}
			if(!AreaPackageConfig.isShowCircle()){
				circleArea.setVisibility(View.GONE);
			}else{
				circleArea.setVisibility(View.VISIBLE);
			}
		}
		
		if (AreaPackageConfig.isGuanKong()) {
			docArea.setVisibility(View.GONE);
		}else {
			docArea.setVisibility(View.VISIBLE);
		}
		if(!AreaPackageConfig.isShowCollection()){
			collectArea.setVisibility(View.GONE);
		}else{
			collectArea.setVisibility(View.VISIBLE);
		}
		
		if (!AreaPackageConfig.isShowTimetable(getContext(), getLoginedUser())) {
			timetableArea.setVisibility(View.GONE);
		}else {
			timetableArea.setVisibility(View.VISIBLE);
		}
		
		// The centre group is hidden only when integral, graduate book and class circle
		// (dataOption 0) are all off; otherwise each of the three rows follows its own flag.
		if(!AreaPackageConfig.isShowIntegral() && !AreaPackageConfig.isShowGraduateBook(getContext(), getLoginedUser()) && getLoginedUser().getDataOption() == 0){
			centerLayout.setVisibility(View.GONE);
			sepratorView2.setVisibility(View.GONE);
		}else{
			centerLayout.setVisibility(View.VISIBLE);
			sepratorView2.setVisibility(View.VISIBLE);
			if (!AreaPackageConfig.isShowIntegral()) {
				integraArea.setVisibility(View.GONE);
			}else {
				integraArea.setVisibility(View.VISIBLE);
			}
			if(!AreaPackageConfig.isShowGraduateBook(getContext(), getLoginedUser())){
				graduateArea.setVisibility(View.GONE);
			}else{
				graduateArea.setVisibility(View.VISIBLE);
			}
			if(getLoginedUser().getDataOption() == 0){
				classCircle.setVisibility(View.GONE);
			}else{
				classCircle.setVisibility(View.VISIBLE);
			}
		}
		
		initEvent(clicksv);
		
		setPageData();
		
		// Posted to the handler so the scroll runs after the visibility changes above have been
		// applied, leaving the page at the top.
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	/**
	 * Early return keeps a reused view from registering duplicate receivers. The learning-circle
	 * receiver acts only when the boolean extra "learningCirleChanged" is true; a missing extra
	 * counts as false and does nothing. In that case it redraws the badge from the cache and
	 * forwards STUDY_NEW to the activity. The graduate receiver rereads the graduate flag on every
	 * broadcast.
	 */
	private void initReceiver(){
		if (studyBaoReceiver != null) {
			return;
		}
		studyBaoReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtils.debug(TAG, "Receiver:学习宝页面--快捷应用通知");
				boolean newChange = intent.getBooleanExtra("learningCirleChanged", false);
				if (newChange) {
					xxqInfo();
					LogUtils.debug(TAG, "学习圈消息变更");
					callActivity(CommandEnum.STUDY_NEW.getValue());
				}
			}
		};
		
		showNewReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				setSignGraduateFlag();
			}
		};
		
		ReceiverUtils.registerReceiver(getContext(), studyBaoReceiver, Constants.ACTION_STDUY_BAO_CHANGED);
		ReceiverUtils.registerReceiver(getContext(), showNewReceiver, Constants.ACTION_CLASSGRADUATE_CHANGED);
	}
	
	/**
	 * Always applies the default skin's header background; REFRESH_SKIN in callByActivity calls
	 * this again.
	 */
	private void initHeader(){
		SkinChooseUtil.setHeadBackground(getContext(), LoginedUser.SKIN_DEFAULT, frameHead);
		title.setText("我");
	}
	
	/**
	 * Each call replaces the previous listeners. Profile, sign-in and settings are started through
	 * the context's startActivityForResult with codes 41, 42 and 110, so their results arrive at
	 * the host activity, not this fragment.
	 */
	private void initEvent(boolean clicksv) {

		szUserInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ProfileActivity.class);
				getContext().startActivityForResult(intent, 41);
			}
		});
		
		learningCircleArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userId = getLoginedUser().getUserId();
				String realName = getLoginedUser().getNickName();
				//跳转到学习圈主界面
				Intent intent = new Intent();
				intent.setClass(Fragment4.this.getContext(), LearningCircleActivity.class);
				intent.putExtra("userId", userId);
				intent.putExtra("realName", realName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				Fragment4.this.getContext().startActivity(intent);
			}
		});

		 // Parents get the child list and teachers or students get the class screen. Any other
		 // user type keeps whatever image, text and listener the slot already had.
		 if(getLoginedUser().getUserType()==UserType.PARENT){
				classChildImg.setImageResource(R.drawable.my_child_logo);
				classChildTv.setText("孩子");
				classChildArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(getContext(), MyChildListActivity.class);
					getContext().startActivity(intent);
				}
			});
		} else if(getLoginedUser().getUserType() == UserType.TEACHER || getLoginedUser().getUserType() == UserType.STUDENT) {
				classChildImg.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.me_clazz));
				classChildTv.setText("班级");
				classChildArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(getContext(), MyClassActivity.class);
					getContext().startActivity(intent);
				}
			});
		}
		
		circleArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转到圈子列表界面
				Intent intent = new Intent(getContext(), MyCircleListActivity.class);
				getContext().startActivity(intent);
			}
		});
		
		docArea.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v){
				Intent intent = new Intent(getContext(), MyDocumentActivity.class);
				getContext().startActivity(intent);
			}
			
		});
		
		collectArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getContext(), MyCollectionActivity.class);
				getContext().startActivity(intent);
			}
		});
		
		timetableArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Fragment4.this.getContext(), ScheduleActivity.class);
				getContext().startActivity(intent);
			}
		});
		
		integraArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), SignInActivity.class);
				getContext().startActivityForResult(intent, 42);
			}
		});
		
		// The listener is attached only for a nonzero dataOption, matching the row's visibility.
		// The click reads dataOption again: 1 opens the city list, 2 the class-circle list with
		// mainValue true, 3 the sections list, and any other value does nothing.
		if (getLoginedUser().getDataOption() != 0) {
			classCircle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(getLoginedUser().getDataOption() == 1){
						Intent intent = new Intent(getContext(), CityListActivity.class);
						getContext().startActivity(intent);
					}else if(getLoginedUser().getDataOption() == 2){
						Intent intent = new Intent(getContext(), ClassCircleListActivity.class);
						intent.putExtra("mainValue", true);
						getContext().startActivity(intent);
					}else if(getLoginedUser().getDataOption() == 3){
						Intent intent = new Intent(getContext(), SectionsList1Activity.class);
						getContext().startActivity(intent);
					}
				}
			});
		}
		
		graduateArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isFirst holds the value set by the last setSignGraduateFlag call, so a user
				// without the stored flag is sent to the guide.
				if(isFirst){
					Intent intent = new Intent(getContext(), GraduateGuideActivity.class);
					getContext().startActivity(intent);
				}else{
					Intent intent = new Intent(getContext(), ClassGraduatedBookActivity.class);
					getContext().startActivity(intent);
				}
			}
		});

		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: mapType 5 and a user-type value of 2 give
				// "<etohUrl>/help.htm?mapType=5&device=1&ownerType=2".
				String url =getLoginedUser().getWebsiteConfig().getEtohUrl()+"/help.htm?mapType="+getLoginedUser().getMapType()+"&device=1&ownerType="+getLoginedUser().getUserType().getValue();
				CommonWebViewActivity.showWebViewPageByUrl(Fragment4.this.getContext(), url);
			}
		});

		shezhiArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), SettingActivity.class);
				getContext().startActivityForResult(intent, 110);
			}
		});

		// After an identity switch the cache has just been cleared and getServerStudyNewMsg
		// refreshes the badge, so the cached read is skipped.
		if(!clicksv){
			xxqInfo();
		}
		
		// Rebuilds the identity dialog and merge entry on each call, so they follow the current
		// stored identity list.
		changeUser();
	}

	private void xxqInfo(){
		// The cache key is per user ("unread_num" + userId), the same key getServerStudyNewMsg
		// writes, so switching identity never shows another user's counts.
		Object obj = CacheUtils.getObjectFromCache("unread_num" + getLoginedUser().getUserId());
		setLearningCircleMessage(obj);
	}

	/**
	 * Expects a Map with "newMessageCount", "shareCount" and "latestAvatarUrl"; missing entries
	 * become 0, 0 and "". The count badge wins over the share marker. Example: 150 messages shows
	 * "99+", 7 shows "7", and 0 messages with 3 shares shows the dot and the latest avatar
	 * instead. A null object hides all three views.
	 */
	private void setLearningCircleMessage(Object obj){
		if(obj != null){
			// Unchecked cast: an object that is not a Map would throw ClassCastException here, and
			// non-Integer counts would fail the same way below.
			Map<String, Object> unReadMap = (Map<String, Object>) obj;
			Integer newMessageCount = (Integer) unReadMap.get("newMessageCount");
			if (newMessageCount == null) {
				newMessageCount = 0;
			}
			
			Integer shareCount = (Integer) unReadMap.get("shareCount");
			if (shareCount == null) {
				shareCount = 0;
			}

			String latestAvatarUrl = (String) unReadMap.get("latestAvatarUrl");
			if (latestAvatarUrl == null) {
				latestAvatarUrl = "";
			}
			
			if(newMessageCount > 0){
				circlesNum.setVisibility(View.VISIBLE);
				if (newMessageCount > 99) {
					circlesNum.setText("99+");
				} else {
					circlesNum.setText(newMessageCount+"");
				}
				
			}else{
				circlesNum.setVisibility(View.GONE);
			}
			
			if(newMessageCount <= 0 && shareCount > 0){
				circlesPoint.setVisibility(View.VISIBLE);
				circlesAvatar.setVisibility(View.VISIBLE);
				if(!Validators.isEmpty(latestAvatarUrl)){
					BitmapUtils.loadImg4Url(getContext(), circlesAvatar, latestAvatarUrl, ImageEnums.AVATAR_SMALL);
				}else{
					circlesAvatar.setImageResource(R.drawable.avatar_default_80);
				}
			}else{
				circlesPoint.setVisibility(View.GONE);
				circlesAvatar.setVisibility(View.GONE);
			}
			
			
		}else{
			circlesNum.setVisibility(View.GONE);
			circlesPoint.setVisibility(View.GONE);
			circlesAvatar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Posts userId with the user's ticket to /usershare/unReadShareCount.htm. dataCallback turns
	 * the JSON into the badge object, and success stores it under the per-user cache key and draws
	 * it. Failure only logs, leaving the badge unchanged.
	 */
	private void getServerStudyNewMsg(){
		BaseHttpTask task = new BaseHttpTask(getContext(),false);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback(){
			@Override
			public void successCallback(Results results) {
				Object obj = results.getObject();
				CacheUtils.setObjectToCache("unread_num" + getLoginedUser().getUserId(), obj);
				setLearningCircleMessage(obj);
			}
		});
		task.setAsyncTaskFailCallback(new AsyncTaskFailCallback(){
			@Override
			public void failCallback(Results results) {
				LogUtils.debug(TAG, "获取学习圈新消息数失败："+results.getMessage());
			}
		});
		task.setAsyncTaskDataCallback(new AsyncTaskDataCallback(){
			@Override
			public Object dataCallback(JSONObject jsonObject) throws JSONException {
				return JsonEntityUtils.getLearningNewMessageCount(jsonObject);
			}
		});
		
		// The task gets the ticket, the URL and the form map in this order, the same order used by
		// the other tasks here.
		Params ticketParams = new Params(getLoginedUser().getTicket());
		String serverUrl = getLoginedUser().getWebsiteConfig().getEtohUrl()+"/usershare/unReadShareCount.htm";
		Params urlParams = new Params(serverUrl);
		Map<String,String> paramMap = new HashMap<String, String>();
		paramMap.put("userId", getLoginedUser().getUserId());
		Params mapParams = new Params(paramMap);
		
		task.execute(ticketParams, urlParams, mapParams);
	}

	/**
	 * Sends an unbind request to /push/unBind.htm. puserId and channelId both carry one token,
	 * chosen by ROM type when other push channels are supported and from the Getui client id
	 * otherwise. An unsupported OPPO or vivo device, or any other ROM, also falls back to the
	 * Getui id. It runs on the switch worker thread before the new login replaces the user.
	 */
	@SuppressWarnings("deprecation")
	protected void unBindGetuiPush(LoginedUser loginedUser) {
		BaseHttpTask task = new BaseHttpTask(getContext(),false);
		Params ticketParams = new Params(loginedUser.getTicket());
		String serverUrl = loginedUser.getWebsiteConfig().getEtohUrl()+"/push/unBind.htm";
		Params urlParams= new Params(serverUrl);
		Map<String,String> paramMap = new HashMap<String, String>();
		paramMap.put("deviceType", "1");
		paramMap.put("pversion",AreaPackageConfig.getAppGetuiPversion());
		paramMap.put("userId", loginedUser.getUserId());
		if(AreaPackageConfig.isSupportOtherPush()){
			if(OSUtils.getRomType() == OSUtils.ROM_TYPE.MIUI){
				paramMap.put("puserId", MiPushClient.getRegId(getContext().getApplicationContext()));
				paramMap.put("channelId", MiPushClient.getRegId(getContext().getApplicationContext()));
				paramMap.put("pushType", String.valueOf(PushModuleEnum.XIAOMI.getValue()));
				// Besides reporting the token, the MIUI branch also removes the userId alias on
				// the device.
				MiPushClient.unsetAlias(getContext().getApplicationContext(), loginedUser.getUserId(), null);
			}else if (OSUtils.getRomType() == OSUtils.ROM_TYPE.EMUI) {
				paramMap.put("puserId",getPreferenceModel().getString("huawei_token", ""));
				paramMap.put("channelId",getPreferenceModel().getString("huawei_token", ""));
				paramMap.put("pushType", String.valueOf(PushModuleEnum.HUAWEI.getValue()));
			}else if (OSUtils.getRomType() == OSUtils.ROM_TYPE.FLYME) {
				paramMap.put("puserId", PushManager.getPushId(getContext().getApplicationContext()));
				paramMap.put("channelId", PushManager.getPushId(getContext().getApplicationContext()));
				paramMap.put("pushType", String.valueOf(PushModuleEnum.MEIZU.getValue()));
			}else if (OSUtils.getRomType() == OSUtils.ROM_TYPE.OPPO
					&& com.coloros.mcssdk.PushManager.isSupportPush(getContext().getApplicationContext())) {
				LogUtils.debug("pushlog", "OPPO推送解绑");
				//OPPO推送解绑
				try {
					// Exceptions from unRegister are only logged, so the server unbind request is
					// still sent with the register ID read next.
					com.coloros.mcssdk.PushManager.getInstance().unRegister();
				} catch (Exception e) {
					LogUtils.error("IllegalArgumentException", "OPPO推送解绑失败");
					e.printStackTrace();
				}
				paramMap.put("puserId", com.coloros.mcssdk.PushManager.getInstance().getRegisterID());
				paramMap.put("channelId", com.coloros.mcssdk.PushManager.getInstance().getRegisterID());
				paramMap.put("pushType", String.valueOf(PushModuleEnum.OPPO.getValue()));
			}else if (OSUtils.getRomType() == OSUtils.ROM_TYPE.VIVO && GetuiPushUtil.isSupportVivo(getContext())) {
				LogUtils.debug("pushlog", "VIVO推送解绑");
				//VIVO推送解绑
				try {
					// turnOffPush reports asynchronously and its result is only logged; the regId
					// below is read at once, without waiting for it.
					PushClient.getInstance(getContext().getApplicationContext()).turnOffPush(new IPushActionListener() {
						@Override
						public void onStateChanged(int state) {
							// 开关状态处理方法，0代表成功
							if (state != 0) {//不在0表示失败
								LogUtils.debug(TAG, "vivo推送关闭失败，错误码：" + state);
							}else{
								LogUtils.debug(TAG, "vivo推送关闭成功");
							}
						}
					});
				} catch (Exception e) {
					LogUtils.error("IllegalArgumentException", "VIVO推送解绑失败");
					e.printStackTrace();
				}
				paramMap.put("puserId", PushClient.getInstance(getContext().getApplicationContext()).getRegId());
				paramMap.put("channelId", PushClient.getInstance(getContext().getApplicationContext()).getRegId());
				paramMap.put("pushType", String.valueOf(PushModuleEnum.VIVO.getValue()));
			}else{
				paramMap.put("puserId", com.igexin.sdk.PushManager.getInstance().getClientid(getContext().getApplicationContext()));
				paramMap.put("channelId", com.igexin.sdk.PushManager.getInstance().getClientid(getContext().getApplicationContext()));
				paramMap.put("pushType", String.valueOf(PushModuleEnum.GETUI.getValue()));
			}
		}else{
			paramMap.put("puserId", com.igexin.sdk.PushManager.getInstance().getClientid(getContext().getApplicationContext()));
			paramMap.put("channelId", com.igexin.sdk.PushManager.getInstance().getClientid(getContext().getApplicationContext()));
			paramMap.put("pushType", String.valueOf(PushModuleEnum.GETUI.getValue()));
		}
		
		Params mapParams = new Params(paramMap);
		
		task.execute(ticketParams, urlParams, mapParams);
	}
	
	private void changeUser() {
		// The identity list is a JSON array of SelectUserDto stored as a system property. An empty
		// value, an unparsable empty result, or a list with fewer than two entries leaves
		// changeArea and mergeAccount as they were.
		String userString = (String) getPreferenceModel().getSystemProperties("weike.selectedIdentity", "",Types.STRING);
		
		if (!Validators.isEmpty(userString)) {
			final ArrayList<SelectUserDto> list = JSON.parseObject(userString, new TypeReference<ArrayList<SelectUserDto>>(){});
			
			if(list == null || list.size() <= 1){
				return;
			}
			
			final LoginDialog dialog = new LoginDialog(getContext(), R.style.LoginDialog, list, new LoginDialogListAdapter.MyClickListener(){
				@Override
				public void click(final SelectUserDto dto, final LoginDialog currentDialog) {
					int selectSequence = dto.getSequence();
					// The dto sequence is an int and the logged-in sequence a String, so they are
					// compared as text; choosing the current identity just closes the dialog.
					if(Integer.toString(selectSequence).equals(Fragment4.this.getLoginedUser().getSequence())){
						currentDialog.dismiss();
						return;
					}
					
					// Logs in with the chosen sequence as username, and with the dto's password
					// or, when it has none, the current user's password.
					final LoginUser loginUser = new LoginUser();
					loginUser.setUsername(Integer.toString(selectSequence));
					loginUser.setPassword(Validators.isEmpty(dto.getPassword())?Fragment4.this.getLoginedUser().getPassword():dto.getPassword());
					loginUser.setLoginMode(0);
					
					final LoginModel loginModel = new LoginModel(getContext(), Fragment4.this.getLoginedUser().getWebsiteConfig(), loginUser, true, false, Fragment4.this.getHandler());
					// Login and unbinding run on a worker thread. Notifications are cancelled and
					// the old user's push is unbound before CacheUtils.clearAll and the login,
					// because both depend on the user that is still logged in.
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							Fragment4.this.cancelAllNotification();
							Fragment4.this.unBindGetuiPush(Fragment4.this.getLoginedUser());
							CacheUtils.clearAll();
				
							if (loginModel.login().isSuccess()) {
								LogUtils.debug(TAG, "登录成功");
								currentDialog.dismiss();//切换用户后，关闭当前弹框
								// Database and view updates after a successful login are posted
								// back to the handler's thread.
								Fragment4.this.getHandler().post(new Runnable() {
									
									@Override
									public void run() {
										// Takes the first stored login record for the region and
										// saves the password just used; get(0) requires at least
										// one record.
										LoginUser loginUser1 = loginUserDaoAdapter.getLoginUsers(Fragment4.this.getLoginedUser().getWebsiteConfig().getRegionId()).get(0);
										loginUser1.setPassword(loginUser.getPassword());
										loginUserDaoAdapter.modifyLoginUser(loginUser1);
										Fragment4.this.updateNoticeDB();
										BaseActivity.updateNoticeDB();
										// Removes the stored school launch update time and sets
										// the school's launch version to 0.
										Fragment4.this.getNoticeDB().removeKey("school_launch_url_update_time");
										DBManager.getSchoolLaunchDao().updateVersion(new SchoolLaunchModel(Fragment4.this.getLoginedUser()).getSchoolId(), 0L);
										
										// The cache was just cleared, so unread counts are fetched
										// from the server, and initView(true) skips the now-empty
										// cached read.
										Fragment4.this.getServerStudyNewMsg();
										Fragment4.this.initView(true);
										
										// Rebinds push for the new user only on EMUI (bind.htm
										// with the stored token), OPPO (register with
										// OppoPushCallBack) and vivo (turnOnPush, then bindVivo on
										// state 0). Other ROMs and the Getui path get no rebind
										// here.
										if(AreaPackageConfig.isSupportOtherPush()){
											if(OSUtils.getRomType() == OSUtils.ROM_TYPE.EMUI){
												//华为推送绑定
												BaseHttpTask task = new BaseHttpTask(getContext(),false);
												Params ticketParams = new Params(Fragment4.this.getLoginedUser().getTicket());
												String serverUrl = Fragment4.this.getLoginedUser().getWebsiteConfig().getEtohUrl()+"/push/bind.htm";
												Params urlParams = new Params(serverUrl);
												Map<String,String> paramMap = new HashMap<String, String>();
												paramMap.put("deviceType", "1");
												paramMap.put("pversion", AreaPackageConfig.getAppGetuiPversion());
												paramMap.put("userId", Fragment4.this.getLoginedUser().getUserId());
												paramMap.put("puserId", Fragment4.this.getPreferenceModel().getString("huawei_token", ""));
												paramMap.put("channelId", Fragment4.this.getPreferenceModel().getString("huawei_token", ""));
												paramMap.put("pushType", String.valueOf(PushModuleEnum.HUAWEI.getValue()));
												
												Params mapParams = new Params(paramMap);
												
												task.execute(ticketParams, urlParams, mapParams);
											}else if(OSUtils.getRomType() == OSUtils.ROM_TYPE.OPPO){
												//OPPO推送绑定
												if(com.coloros.mcssdk.PushManager.isSupportPush(Fragment4.this.getContext().getApplicationContext())){
													String appKey = getResources().getString(R.string.oppoAppKey);
													String secret = getResources().getString(R.string.oppoAppSecret);
													OppoPushCallBack callback = new OppoPushCallBack(Fragment4.this.getContext(),Fragment4.this.getLoginedUser());
													com.coloros.mcssdk.PushManager.getInstance().register(Fragment4.this.getContext().getApplicationContext(), appKey, secret, callback);
												}
											}else if(OSUtils.getRomType() == OSUtils.ROM_TYPE.VIVO){
												// vivo推送绑定
												if(GetuiPushUtil.isSupportVivo(getContext())){
													PushClient.getInstance(getContext().getApplicationContext()).turnOnPush(new IPushActionListener() {
														@Override
														public void onStateChanged(int state) {
															// 开关状态处理方法，0代表成功
															if (state != 0) {//不在0表示失败
																LogUtils.debug(TAG, "vivo打开推送失败，错误码：" + state);
															}else{
																LogUtils.debug(TAG, "vivo打开推送成功");
																GetuiPushUtil.bindVivo(getContext(), Fragment4.this.getLoginedUser());
															}
														}
													});
												}
											}
										}
										Fragment4.this.callActivity(CommandEnum.ALL_NEW.getValue());
										Fragment4.this.callActivity(CommandEnum.REFRESH_NOTICE2.getValue());
										
										currentDialog.notiftData(Fragment4.this.getLoginedUser());
										ToastUtils.displayTextShort(Fragment4.this.getContext(), "切换身份成功！");
									}
								});
								
							}else{
								Intent intent  = new Intent(Fragment4.this.getContext(), LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
								intent.putExtra("system.auto.login", "false");
								Fragment4.this.getContext().startActivity(intent);
								
								LoginUser loginUser = loginUserDaoAdapter.getLoginUsers(Fragment4.this.getLoginedUser().getWebsiteConfig().getRegionId()).get(0);
								loginUser.setAutoLogin(false);
								loginUser.setPassword("");
								loginUserDaoAdapter.modifyLoginUser(loginUser);
								Fragment4.this.getContext().finish();
							}
						}
					});
					
					thread.setName("frame4Logout");
					thread.start();
				}
			}, Fragment4.this.getLoginedUser());
			
			// The switch entry appears only when at least two identities exist. The dialog width
			// is set to getRealPx(600) after show(), through the window's attributes.
			changeArea.setVisibility(View.VISIBLE);
			changeArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.show();
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					params.width = DisplayUtils.getRealPx(getContext(), 600);
					dialog.getWindow().setAttributes(params);
					
				}
			});
			
			// Example: [parent A synced, teacher, parent B synced and current, parent C with
			// isSync 0] gives [B, A].
			newList = new ArrayList<SelectUserDto>();
			for(SelectUserDto dto : list){
				if(dto.getUserType()==UserType.PARENT && dto.getIsSync()==1){
					if(dto.getUserId().equals(getLoginedUser().getUserId())){
						newList.add(0, dto);
					}else{
						newList.add(dto);
					}
				}
			}
			
			LogUtils.info(TAG,"家长账号长度===="+newList.size());
			// The merge entry needs a logged-in parent whose mapType is not 100 and at least two
			// synced parent identities. Its click stores "accountMerge" true, so setNewMergeFlag
			// keeps the new marker hidden from then on.
			if(getLoginedUser().getUserType()==UserType.PARENT && getLoginedUser().getMapType()!=100 && newList.size()>1){
				mergeAccount.setVisibility(View.VISIBLE);
				setNewMergeFlag();
				mergeAccount.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getNoticeDB().setBooleanValue("accountMerge", true);
						newMerge.setVisibility(View.GONE);
						
						Intent intent = new Intent(getContext(), AccountMergeActivity.class);
						getContext().startActivity(intent);
					}
				});
			}else{
				mergeAccount.setVisibility(View.GONE);
			}
		}
	}

	private void setPageData() {
		setUserData();
		setSignFlag();
		setSignGraduateFlag();
	}
	
	/**
	 * The default avatar is set first so a reused view never keeps the previous identity's picture
	 * while the new one loads or when the user has none. Example: level 3 shows "Lv.3" with 5 dp
	 * of side padding.
	 */
	private void setUserData(){
		szUserIcon.setImageResource(R.drawable.avatar_default_round);
		if(!Validators.isEmpty(getLoginedUser().getHeadIcon())){
			BitmapUtils.loadImg4Url(getContext(),szUserIcon, getLoginedUser().getHeadIcon(),ImageEnums.AVATAR_SMALL_5R);
		}
		
		integralLv.setText("Lv."+getLoginedUser().getLevel());
		integralLv.setIncludeFontPadding(false);
		int p = (int) (5 * dp1);
		integralLv.setPadding(p, 0, p, 0);
		
		// The name's maximum width needs the measured widths of the level badge, right icon and QR
		// image, so it is computed after layout. The listener removes itself after its first run.
		// Example: screen 1080 px, badge 90, 127 dp at density 3 = 381, icon 30, QR 60 gives 1080
		// − 90 − 381 − 30 − 60 = 519 px.
		rightIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int width = integralLv.getWidth();
				int tvWidth = AppConstants.screenWidth - width - (int)DisplayUtils.getPxByDp(getContext(), 127) - rightIcon.getWidth() - qrImg.getWidth();
				szUserName.setMaxWidth(tvWidth);
				szUserName.setText(getLoginedUser().getNickName());
				szUserName.setIncludeFontPadding(false);
				rightIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		
		szUserWeikehao.setText(AreaPackageConfig.getAppShortNumber()+ "：" + getLoginedUser().getSequence());
	}
	/**
	 * The sign-in marker is shown only while isSignFlag() is false.
	 */
	private void setSignFlag(){
		if(isSignFlag()){
			signFlag.setVisibility(View.GONE);
		}else{
			signFlag.setVisibility(View.VISIBLE);
		}
	}
	
	private void setSignGraduateFlag(){
		// The SharedPreferences file is per user ("graduate" + userId) and "isFirst" defaults to
		// true, so a user with no stored value sees the marker and the guide screen.
		isFirst = getContext().getSharedPreferences("graduate" + getLoginedUser().getUserId(), Context.MODE_PRIVATE).getBoolean("isFirst", true);
		if(isFirst){
			signGraduate.setVisibility(View.VISIBLE);
		}else{
			signGraduate.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The merge "new" marker stays visible until the "accountMerge" notice flag has been set by
	 * the merge click.
	 */
	private void setNewMergeFlag(){
		if(!getNoticeDB().getBooleanValue("accountMerge")){
			newMerge.setVisibility(View.VISIBLE);
		}else{
			newMerge.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Commands are handled only after views are injected (frameHead non-null); otherwise they go
	 * straight to the base class. Both paths return the base class's result. MY_INFO redraws user
	 * data and the identity list, MY_INTEGRA the level and sign marker, REFRESH_SKIN the header,
	 * ALL_NEW the cached badge, and REFRESH_FUNCTION_MODULE_LIST rebuilds the whole page without
	 * the cached badge read.
	 */
	@Override
	public boolean callByActivity(int cmd, Object... objs) {
		LogUtils.debug( TAG ,"command = " + cmd);
		if(frameHead != null){
			if(CommandEnum.MY_INFO.getValue() == cmd){
				setUserData();
				changeUser();
			}else if(CommandEnum.MY_INTEGRA.getValue() == cmd){
				integralLv.setText("Lv."+getLoginedUser().getLevel());
				setSignFlag();
			}else if(CommandEnum.REFRESH_SKIN.getValue() == cmd){
				//重新设置皮肤
				initHeader();
			}else if(CommandEnum.ALL_NEW.getValue() == cmd){
				xxqInfo();
			}else if(CommandEnum.REFRESH_FUNCTION_MODULE_LIST.getValue() == cmd){
				initView(true);
			}
		}else{
			return super.callByActivity(cmd, objs);
		}
		return super.callByActivity(cmd, objs);
	}
}
