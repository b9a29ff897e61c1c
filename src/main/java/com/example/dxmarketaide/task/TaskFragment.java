package com.example.dxmarketaide.task;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dxmarketaide.HomeActivity;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.AgentRuleBean;
import com.example.dxmarketaide.bean.ContentResolverBean;
import com.example.dxmarketaide.custom.AnyEventType;
import com.example.dxmarketaide.custom.CallDurationUtilityClass;
import com.example.dxmarketaide.custom.FormatUtil;
import com.example.dxmarketaide.custom.MoveScaleRotateView;
import com.example.dxmarketaide.custom.ParamConstant;
import com.example.dxmarketaide.custom.ProgressBaseFragment;
import com.example.dxmarketaide.custom.SPUtil;
import com.example.dxmarketaide.custom.ToastUtil;
import com.example.dxmarketaide.custom.ValidatorUtils;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.beandao.Upload;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.dao.utility.UploadDao;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.example.dxmarketaide.mode.TaskCreationActivity;
import com.example.dxmarketaide.task.uploading.UploadCallRecordsActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * fragment任务列表界面
 */

public class TaskFragment extends TaskBaseFragment implements View.OnClickListener {

    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.iv_floating_btn)
    MoveScaleRotateView ivFloatingBtn;
    @BindView(R.id.tv_empty_data)
    TextView tvEmptyData;
    @BindView(R.id.rv_task_list)
    RecyclerView recyclerView;
    @BindView(R.id.rl_upload_temporary_storage)
    RelativeLayout rlUploadTemporaryStorage;
    @BindView(R.id.tv_upload_temporary_storage)
    TextView tvUploadTemporaryStorage;
    @BindView(R.id.iv_task_derive_mode)
    ImageView ivTaskDeriveMode;
    @BindView(R.id.civ_task_head_portrait)
    CircleImageView civTaskHeadPortrait;

    private int retryCount = 0;
    private String uploadPhone;
    private String sessionId;
    View view;
    private TelephonyManager telephonyManager;//判断通话状态
    private PhoneStateListener phoneStateListener;
    private List<Task> tasks;
    private MyAdapter adapter;
    private List<Upload> uploads;
    private TaskDao taskDao;
    private TaskDetailDao taskDetailDao;
    private UploadDao uploadDao;
    private TaskCallPhone taskCallPhone = null;
    private Unbinder unbinder;

    @Override
    public View initView() {
        view = View.inflate(mContext, R.layout.fragment_task, null);
        // Views must be bound before onInstantiation and the refresh setup, since both use the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);
        taskDao = new TaskDao(mContext);
        uploadDao = new UploadDao(mContext);
        taskDetailDao = new TaskDetailDao(mContext);
        taskCallPhone = new TaskCallPhone(mContext, bottomDialogCenter);
        onInstantiation();
        // 下拉刷新
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The adapter, if the list has one yet, is notified, the spinner is stopped, and
                // then the list is rebuilt from the database.
                if (adapter != null) adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                onUpdateView();
            }
        });
        // 上拉加载
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more only stops the footer, because the whole list is loaded at once.
                refreshLayout.finishLoadMore();
            }
        });
        initPhoneStateListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, the empty view becomes a login prompt and the floating button is
        // hidden. Taps then go to the login screen in onClick.
        if (!isLoggedIn) {
            tvEmptyData.setText("去登录");
            llEmptyData.setVisibility(View.VISIBLE);
            ivFloatingBtn.setVisibility(View.GONE);
        } else {
            ivFloatingBtn.setVisibility(View.VISIBLE);
            onUpdateView();
            uploads = uploadDao.queryAll();
            if (uploads == null || uploads.size() == 0) {
                rlUploadTemporaryStorage.setVisibility(View.GONE);
            } else {
                rlUploadTemporaryStorage.setVisibility(View.VISIBLE);
                // The banner count is the stored uploads minus the comma-separated entries in the
                // "uploadProblem" preference. For example, 5 stored rows and "a,b" show 3. An
                // empty preference subtracts nothing.
                int numberTimes = uploads.size();
                String number = (String) SPUtil.getData(mContext, "uploadProblem", "");
                if (!TextUtils.isEmpty(number)) {
                    int size = Arrays.asList(number.split(",")).size();
                    numberTimes = numberTimes - size;
                }
                tvUploadTemporaryStorage.setText("您有" + numberTimes + "条通话记录未上传成功");
            }
        }
    }

    // 全部更新
    private void onUpdateView() {
        List<Task> list = taskDao.queryAll();
        if (list == null || list.size() == 0) {
            tvEmptyData.setText("添加");
            llEmptyData.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        } else {
            llEmptyData.setVisibility(View.GONE);
            String userId = (String) SPUtil.getData(mContext, "userId", "");
            // When userId is null, this method calls itself up to five more times. On the sixth
            // try the counter resets and it returns, leaving the list as it was.
            if (userId == null) {
                retryCount++;
                if (retryCount > 5) {
                    retryCount = 0;
                    return;
                } else {
                    onUpdateView();
                }
            } else {
                // userId must be a decimal integer string, since Integer.parseInt throws
                // otherwise. Only the tasks of this user are listed, even though the empty-state
                // check above looked at all tasks.
                tasks = taskDao.queryUserId(Integer.parseInt(userId));
                if (tasks == null || tasks.size() == 0) {
                    tvEmptyData.setText("添加");
                    llEmptyData.setVisibility(View.VISIBLE);
                } else {
                    llEmptyData.setVisibility(View.GONE);
                }
                // A new adapter is built and attached on every update, so any listener set on the
                // old adapter is dropped.
                adapter = new MyAdapter(R.layout.adapter_swipe_view, tasks);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        adapter.notifyDataSetChanged();
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (isLoggedIn) {
            switch (v.getId()) {
                //添加数据
                case R.id.tv_empty_data:
                    enterActivity(TaskCreationActivity.class);
                    break;
                //批量导入
                case R.id.iv_task_derive_mode:
                    popupWindowTool.showPopupWindow(v, "task");
                    break;
                //通话记录上传
                case R.id.rl_upload_temporary_storage:
                    // The explanation dialog appears only when some permission is missing. The Acp
                    // request is always issued, and both of its outcomes dismiss the dialog if one
                    // exists.
                    if (!checkSelfPermission(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    })) {
                        bottomDialogCenter.onPermissionDialog("获取通话记录权限，用于拨打统计的数据\n\n获取联系人权限，用于添加通讯录联系人，获取通讯录联系人加入收藏\n\n获取拨打电话权限，用于软件拨打电话\n\n获取访问媒体存储权限，用于获取指定文件进行号码识别导入\n\n获取通话状态和移动网络信息权限，用于监听通话状态进行上传统计数据");
                    }
                    Acp.getInstance(mContext).request(new AcpOptions.Builder().
                                    setPermissions
                                            (Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                                            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                                    ).build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    if (bottomDialogCenter.bottomDialog != null) {
                                        bottomDialogCenter.bottomDialog.dismiss();
                                    }
                                    enterActivity(UploadCallRecordsActivity.class);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    if (bottomDialogCenter.bottomDialog != null) {
                                        bottomDialogCenter.bottomDialog.dismiss();
                                    }
                                    ToastUtil.showToast(mContext, "因您拒绝此权限，无法上传通话记录");
                                }
                            });
                    break;
            }
        } else {
            // Every click while logged out leads to login, whatever view was tapped.
            enterActivity(LoginPhoneActivity.class);
            ToastUtil.showToast(mContext, "请登录您的账号");
        }
    }

    /**
     * 点击事件初始化
     */
    private void onInstantiation() {
        tvEmptyData.setOnClickListener(this);//空数据
        ivTaskDeriveMode.setOnClickListener(this);//批量导入
        ivFloatingBtn.setOnClickListener(this);//悬浮点击
        rlUploadTemporaryStorage.setOnClickListener(this);//通话记录上传
        ivFloatingBtn.onFloatViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without customer info, ACTION_DIAL only fills the system dialer and does not
                // place the call. Otherwise a customer-service chat is opened through the WeChat
                // SDK.
                if (HomeActivity.customerInfoBeanData == null) {// 普通
                    ///系统拨号键盘
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    //赋予号码
                    dialIntent.setData(Uri.parse("tel:4000000000"));
                    //开启系统拨号器
                    startActivity(dialIntent);
                    // 没有企微
                } else {// 企微
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                    int wxSdkVersion = api.getWXAppSupportAPI();
                    // The request is sent only when the installed WeChat reports a supported API
                    // level at or above this constant. Below it, the tap does nothing.
                    if (wxSdkVersion >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = HomeActivity.customerInfoBeanData.getAppid(); // 企业ID
                        req.url = HomeActivity.customerInfoBeanData.getUrl(); // 客服URL
                        api.sendReq(req);// 打开客服会话
                    }
                }
            }
        });
    }

    /**
     * 接收事件，刷新对应界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType msg) {
        // Each message is matched by exact string equality on getDataA. Senders must use these
        // literals unchanged.
        if (msg != null) {
            if (msg.getDataA().equals("修改标题")) {
                onUpdateView();
            }
        }
        if (msg != null) {
            if (msg.getDataA().equals("任务归档")) {
                onUpdateView();
            }
        }
        if (msg != null) {
            if (msg.getDataA().equals("数据库更新")) {
                onUpdateView();
            }
        }
        // 键盘拨号
        if (msg != null) {
            if (msg.getDataA().equals("键盘拨号")) {
                // This uses the same permission list and dialog as the upload banner. The keypad
                // opens only after every permission is granted.
                if (!checkSelfPermission(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                        Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                })) {
                    bottomDialogCenter.onPermissionDialog("获取通话记录权限，用于拨打统计的数据\n\n获取联系人权限，用于添加通讯录联系人，获取通讯录联系人加入收藏\n\n获取拨打电话权限，用于软件拨打电话\n\n获取访问媒体存储权限，用于获取指定文件进行号码识别导入\n\n获取通话状态和移动网络信息权限，用于监听通话状态进行上传统计数据");
                }
                Acp.getInstance(mContext).request(new AcpOptions.Builder().
                                setPermissions
                                        (Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                                        Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                                ).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                if (bottomDialogCenter.bottomDialog != null) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                }
                                mDialog = new KeyBoardDialog(mContext);
                                ((KeyBoardDialog) mDialog).setViewListener(new KeyBoardDialog.ViewListener() {
                                    @Override
                                    public void call(String phone) {
                                        uploadPhone = phone;
                                        // The number must pass ValidatorUtils.isMobile. Otherwise
                                        // no analytics event is sent and no call is placed.
                                        if (!ValidatorUtils.isMobile(uploadPhone)) {
                                            ToastUtil.showToast(mContext, "请输入正确手机号码!");
                                            return;
                                        }
                                        MobclickAgent.onEvent(mContext, "081326");
                                        // CALL_OUT must be set before callPhone. If it is not, the
                                        // off-hook event finds another value and no Upload row is
                                        // stored.
                                        ParamConstant.CALL_OUT = "uploadPhone";
                                        taskCallPhone.callPhone(uploadPhone);
                                    }
                                }).show();
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                if (bottomDialogCenter.bottomDialog != null) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                }
                                ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拨打电话");
                            }
                        });
            }
        }
    }

    //初始化状态监听器
    private void initPhoneStateListener() {
        //得到telephonyManager对象
        telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener and the keyboard dialer share the static ParamConstant.CALL_OUT as a small
        // state machine. The dialer sets "uploadPhone", off-hook moves it to "task_Call", and idle
        // uploads and then sets "external". Any other value makes both branches return early, so
        // calls started elsewhere are never recorded here.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:  //空闲状态

                        // Idle also fires when no call was made, for example when the listener is
                        // registered. The "task_Call" check means only a call that passed through
                        // the off-hook branch gets uploaded.
                        if (!ParamConstant.CALL_OUT.equals("task_Call")) {
                            return;
                        }
                        // onCallRecords runs before CALL_OUT is reset, and it reads sessionId right
                        // away. A second off-hook cannot overwrite the id until this call has
                        // ended.
                        onCallRecords(sessionId);
                        ParamConstant.CALL_OUT = "external";
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK: // 摘机（接听电话或拨号）

                        // Off-hook only counts when the keyboard dialer set "uploadPhone" just
                        // before dialing. This branch stores a pending Upload row and remembers
                        // its session id in sessionId, which the idle branch uses to find the row
                        // again.
                        if (!ParamConstant.CALL_OUT.equals("uploadPhone")) {
                            return;
                        }
                        ParamConstant.CALL_OUT = "task_Call";
                        Upload upload = new Upload(uploadPhone, uploadPhone, "0", FormatUtil.currentTime(), "否", "否", "否", "否", "未标记", "0", 0, 0, 0, "异常", "键盘", "是");
                        // The session id is the current time in milliseconds followed by
                        // FormatUtil.onSession(false, 7). The same id is sent as session_id when
                        // the row is uploaded.
                        sessionId = ValidatorUtils.getTimeMillis() + FormatUtil.onSession(false, 7);
                        upload.setSessionId(sessionId);
                        uploadDao.insert(upload);
                        break;

                    case TelephonyManager.CALL_STATE_RINGING:  //响铃

                        break;

                    default:
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        //调用listen来监听通话的状态
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 通话记录上传
     */
    private void onCallRecords(String sessionId) {
        final Upload upload = uploadDao.queryBySessionId(sessionId);
        Handler handler = new Handler();
        // The call log is read 1500 ms after the call goes idle, not at once. Any exception is
        // printed and swallowed, and the stored row then stays in uploadDao.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String phone = upload.getPhone();
                    ArrayList<ContentResolverBean> contentResolverBeanArrayList = CallDurationUtilityClass.getDataList(mContext, phone);
                    upload.setPhone(phone);
                    // 当前时间
                    String currentTime = FormatUtil.currentTime();
                    upload.setIsCalled("否");
                    // If the call log has no entry for the number, the row is changed only in
                    // memory and is never sent. It stays stored and is counted in the
                    // pending-upload banner.
                    if (contentResolverBeanArrayList.size() == 0) {
                        upload.setCalledLong("0");
                        upload.setLastCallTime(currentTime);
                    } else {
                        if (!TextUtils.isEmpty(contentResolverBeanArrayList.get(0).getDate())) {
                            upload.setLastCallTime(contentResolverBeanArrayList.get(0).getDate());
                        }
                        if (!TextUtils.isEmpty(contentResolverBeanArrayList.get(0).getDuration())) {
                            upload.setCalledLong(contentResolverBeanArrayList.get(0).getDuration());
                            // Only the first call-log entry is used. A duration of "0" leaves
                            // isCalled at "否", and any other non-empty duration marks it "是".
                            if (!contentResolverBeanArrayList.get(0).getDuration().equals("0")) {
                                upload.setIsCalled("是");
                            }
                        }
                        onUploadCallServer(upload);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
    }

    /**
     * 通话记录上传到服务器
     */
    private void onUploadCallServer(Upload upload) {
        // mapParam is a shared map that is filled again on each upload. Every key sent must be put
        // here, or a value left over from an earlier request is sent.
        mapParam.put("name", upload.getName() + "");// 联系人
        mapParam.put("phone", upload.getPhone() + "");// 手机号码
        mapParam.put("calledLong", upload.getCalledLong());// 通话时长
        mapParam.put("isConnect", upload.getIsCalled());// 是否通话
        mapParam.put("isCollect", "否");// 是否收藏
        mapParam.put("isMsg", "否");// 是否备注
        mapParam.put("isWechat", "否");// 是否微信
        mapParam.put("gray", "否");
        mapParam.put("callDateTime", upload.getLastCallTime());// 呼叫时间
        mapParam.put("taskID", "0");//任务id
        mapParam.put("id", upload.getId() + "");// ID
        mapParam.put("session_id", upload.getSessionId() + "");// 会话ID
        requestPostToken("/task/uploadCallLog", mapParam, false, new ProgressBaseFragment.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                AgentRuleBean agentRuleBean = JSON.parseObject(data, AgentRuleBean.class);
                if (agentRuleBean.getCode() == 0) {
                    // On code 0 the server returns an id in data. That id is parsed as an int and
                    // passed to uploadDao.deleteAll, so a non-numeric data value throws here.
                    uploadDao.deleteAll(Integer.parseInt(agentRuleBean.getData()));
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        });
    }

    //界面销毁
    @Override
    public void onDestroy() {
        // Stops call-state callbacks. Otherwise they would keep changing CALL_OUT and writing
        // Upload rows after this fragment is gone.
        super.onDestroy();
        //取消监听
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    // 适配器
    private class MyAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<Task> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final Task data) {
            // 点击
            holder.getView(R.id.ll_task_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("id", data.getId());
                    // A callType of 0 opens the single-call details screen. Any other value opens
                    // the double-call screen. Only the task id is passed.
                    if (ParamConstant.userBean.getUserInfo().getCallType() == 0) {
                        enterActivity(mBundle, TaskParticularsActivity.class);
                    } else {
                        enterActivity(mBundle, TaskParticularsDoubleCallActivity.class);
                    }
                }
            });
            // 重命名
            holder.getView(R.id.tv_task_rename).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogEditText.onRenameDialog(data.getId());
                }
            });
            // 归档
            holder.getView(R.id.tv_task_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A task with a mission whose taskCompanyType is not "否" is shown as "(按劳)"
                    // and cannot be archived.
                    if (data.getMission() != null && !data.getTaskCompanyType().equals("否")) {
                        ToastUtil.showToast(mContext, "按劳任务不可归档!");
                        return;
                    }
                    onTaskArchive(data);
                }
            });
            //删除
            holder.getView(R.id.tv_task_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialogCenter.onConfirmDialog("是否删除“" + data.getTaskName() + "”", "删除后无法恢复，请慎重！", "否", "是")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    // A "(按劳)" task can be deleted only when queryNoCalledSize
                                    // returns no rows for it. Other tasks are deleted without this
                                    // check.
                                    if (data.getMission() != null && !data.getTaskCompanyType().equals("否")) {
                                        if (taskDetailDao.queryNoCalledSize(data.getId()).size() != 0) {
                                            ToastUtil.showToast(mContext, "按劳任务存在未完成号码，不可删除!");
                                            return;
                                        }
                                    }

                                    // The task row and its detail rows are removed before the list
                                    // is rebuilt. This keeps the counts from showing deleted
                                    // details.
                                    taskDao.deleteAll(data.getId());
                                    taskDetailDao.deleteAll(data.getId());
                                    onUpdateView();
                                }
                            });
                }
            });
            // 添加日期
            TextView tvTaskTime = holder.getView(R.id.tv_task_time);
            tvTaskTime.setText(data.getTime());
            // 接通量
            TextView tvTaskPhoneConnect = holder.getView(R.id.tv_task_phone_connect);
            // Each bind runs three TaskDetailDao queries for this task, and only the size of each
            // result is shown.
            tvTaskPhoneConnect.setText("接通量:" + taskDetailDao.queryIsCalledSize(data.getId()).size());
            // 收藏量
            TextView tvTaskPhoneCollect = holder.getView(R.id.tv_task_phone_collect);
            tvTaskPhoneCollect.setText("收藏量:" + taskDetailDao.queryIsCollectSize(data.getId()).size());
            // 号码量
            TextView tvTaskPhoneSize = holder.getView(R.id.tv_task_phone_size);
            // The fraction is graySize over calledNum.
            tvTaskPhoneSize.setText(data.getGraySize() + "/" + data.getCalledNum());
            // 提示
            if (holder.getAdapterPosition() == tasks.size() - 1) {
                holder.getView(R.id.tv_task_hint).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_task_hint).setVisibility(View.GONE);
            }
            // 任务名称
            TextView tvTaskName = holder.getView(R.id.tv_task_name);
            if (data.getMission() == null) {
                tvTaskName.setText(data.getTaskName());
            } else {
                if (data.getTaskCompanyType().equals("否")) {
                    tvTaskName.setText(data.getTaskName() + "  " + "(平)");
                } else {
                    tvTaskName.setText(data.getTaskName() + "  " + "(按劳)");
                }
            }
        }
    }

}
