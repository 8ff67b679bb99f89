/*
 * Central table of constants for the app: a local storage folder and photo file name, default
 * screen size, directory names, Chinese error messages shown to the user for network and service
 * failures, and the server endpoint URLs grouped by feature. Every endpoint is built by appending
 * a relative path to APP_URL when the class is initialised, so the full set of URLs is fixed at
 * that moment. Apart from FILE_PATH and PHOTO_FILE_NAME, every field is a mutable static, so each
 * one is process-wide shared state that any class can read or overwrite. Several names resolve to
 * the same path: App_RollCallTwo and App_STUDENTSIGN both end in sign/step2, and APP_memberInfo
 * and APP_solomemberInfo both end in solo/memberInfo.
 */
package com.welnotra.cn.university;

/**
 * Holds no instance state, since every member is static, so callers use AppConfig.FIELD directly
 * and never need an instance. Static initializers run in textual order, which is why APP_URL is
 * declared above every URL built from it.
 */
public class AppConfig {
    /**
     * As a compile-time constant, this value is copied into each class that uses it when that
     * class is compiled, so changing it means recompiling those callers. The trailing slash lets a
     * file name be appended directly: FILE_PATH + PHOTO_FILE_NAME gives /mnt/sdcard/WelnoTra.jpg.
     */
    public static final String FILE_PATH = "/mnt/sdcard/";
    /**
     * A bare file name with no directory part. Like FILE_PATH it is final, so unlike the fields
     * below it cannot be reassigned at runtime.
     */
    public static final String PHOTO_FILE_NAME = "WelnoTra.jpg";
    // 屏幕宽度
    public static int UI_WIDTH = 720;
    // 屏幕高度
    public static int UI_HEIGHT = 1280;
    // 屏幕的密度
    public static int UI_DENSITY = 2;
    /**
     * This name and the two below are bare relative names with no slashes, so whatever base path
     * they are joined to must supply its own separator.
     */
    public static String SHARED_PATH = "app_share";
    public static String CACHE_DIR = "cache";
    public static String DB_DIR = "db";
    /**
     * The strings from here to UNTREATED_EXCEPTION are Chinese text shown to the user for each
     * kind of failure. This one says the network cannot be reached, UNKNOWN_HOST_EXCEPTION says
     * connecting to the remote address failed, and SOCKET_EXCEPTION and SOCKET_TIMEOUT_EXCEPTION
     * ask the user to retry after a connection error or a timeout.
     */
    public static String CONNECT_EXCEPTION = "无法连接到网络";
    public static String UNKNOWN_HOST_EXCEPTION = "连接远程地址失败";
    public static String SOCKET_EXCEPTION = "网络连接出错，请重试";
    public static String SOCKET_TIMEOUT_EXCEPTION = "连接超时，请重试";
    /**
     * Holds the same text as REMOTE_SERVICE_EXCEPTION (sorry, the remote service failed), so a
     * null pointer and a remote service error look identical to the user. NULL_MESSAGE_EXCEPTION
     * instead says the program itself failed.
     */
    public static String NULL_POINTER_EXCEPTION = "抱歉，远程服务出错了";
    public static String NULL_MESSAGE_EXCEPTION = "抱歉，程序出错了";
    /**
     * Says the HTTP request parameters were wrong, while MISSING_PARAMETERS says the parameters
     * did not contain enough values.
     */
    public static String CLIENT_PROTOCOL_EXCEPTION = "Http请求参数错误";
    public static String MISSING_PARAMETERS = "参数没有包含足够的值";
    public static String REMOTE_SERVICE_EXCEPTION = "抱歉，远程服务出错了";
    /**
     * The page-not-found text. UNTREATED_EXCEPTION below is the catch-all text for an unhandled
     * exception.
     */
    public static String NOT_FOUND_EXCEPTION = "页面未找到";
    public static String UNTREATED_EXCEPTION = "未处理的异常";

    public static String APP_URL = "http://backend.example/";
    // 注册
    public static String APP_CODE = APP_URL + "regist/getCode";
    /**
     * This field and APP_CODE above share the regist/ prefix, as do APP_logincode and
     * APP_RETRIEVE. APP_RETRIEVE's path segment is altercode, which differs from its field name.
     */
    public static String APP_REGISTER = APP_URL + "regist/regist";
    public static String APP_logincode = APP_URL + "regist/logincode";
    public static String APP_RETRIEVE = APP_URL + "regist/altercode";
    // 登录
    public static String APP_LOGIN = APP_URL + "login/login";
    /**
     * The auto and out variants sit under the same login/ prefix as APP_LOGIN. APP_logiVersion
     * further down also resolves under login/, even though it is declared among the solo
     * endpoints.
     */
    public static String APP_AUTOLOGIN = APP_URL + "login/auto";
    public static String APP_AUTOLOGIN_OUT = APP_URL + "login/out";
    // 个人信息（修改昵称）
    public static String APP_INFO = APP_URL + "person/info";
    /**
     * Paths are appended exactly as written, so letter case carries through to the URL. This one
     * ends in person/edit, while APP_Binding ends in person/Binding with a capital B, and
     * APP_PersonBalance further down uses Person/ with a capital P.
     */
    public static String APP_IModifiedNickName = APP_URL + "person/edit";
    /**
     * The path segment here is getcoll under person/, not under the buddy/ prefix used by the
     * school and class binding endpoints below.
     */
    public static String APP_School = APP_URL + "person/getcoll";
    public static String APP_Personal = APP_URL + "person/personal";
    public static String APP_Binding = APP_URL + "person/Binding";
    // 绑定（学校、班级）
    public static String APP_BuddySchool = APP_URL + "buddy/school";
    /**
     * Differs from APP_BuddySchool only by a trailing s (buddy/schools versus buddy/school), so
     * the two are separate endpoints that are easy to swap by mistake.
     */
    public static String APP_BuddySchools = APP_URL + "buddy/schools";
    /**
     * The path segment is the plural classes, while the field name is singular.
     */
    public static String APP_BuddyClass = APP_URL + "buddy/classes";
    // 课程表
    public static String App_Curriculum = APP_URL + "schedule/schelist";
    // 签到
    // 签到记录
    public static String App_AttendanceRecord = APP_URL + "sign/mylist";
    // 签到第一步
    public static String App_RollCall = APP_URL + "sign/step1";
    // 签到第二步
    public static String App_RollCallTwo = APP_URL + "sign/step2";
    // 签到详情
    public static String App_SignInfo = APP_URL + "sign/info";
    // 从服务器拿课程表
    public static String App_SignReplace = APP_URL + "sign/replace";
    // 学生签到、签退
    public static String App_signsignExit = APP_URL + "sign/signExit";
    // 结束签到
    public static String App_SignClearing = APP_URL + "sign/clearing";
    // 签到中 缺勤
    public static String APP_SignNotsign = APP_URL + "sign/notsign";
    // 请假
    // 学生发起请假
    public static String APP_leave_ask = APP_URL + "leave/ask";
    // 批准请假
    public static String APP_leave_allow = APP_URL + "leave/allow";
    // 停止请假
    public static String APP_leave_stop = APP_URL + "leave/stop";
    // 通知列表
    public static String APP_NOTIFICTION = APP_URL + "message/steplist";
    // 新建通知
    public static String APP_SNEDCHOICE = APP_URL + "message/step1";
    // 发送消息
    public static String APP_SENDNOTIFICTION = APP_URL + "message/step2";
    // 好友列表
    public static String APP_friends = APP_URL + "buddy/friend";
    // 签到搜索
    public static String APP_SIGNSEARCH = APP_URL + "sign/search";
    // 学生签到
    public static String App_STUDENTSIGN = APP_URL + "sign/step2";
    // 签到班级
    public static String APP_TEACHERCLASS = APP_URL + "sign/classes";
    // 班级统计
    public static String APP_CLASSSTATISTICS = APP_URL + "sign/classcount";
    // 借贷
    // 查询积分
    public static String APP_LoangetScore = APP_URL + "Loan/getScore";
    public static String APP_LoangetUserInfo = APP_URL + "Loan/getUserInfo";
    // 完善个人信息
    public static String APP_LoanaddUserInfo = APP_URL + "Loan/addUserInfo";
    // 同意申请
    public static String APP_LoanaddApply = APP_URL + "Loan/addApply";
    // 获取申请情况
    public static String APP_LoangetApply = APP_URL + "Loan/getApply";
    // 上传视频
    public static String APP_LoanaddVideo = APP_URL + "Loan/addVideo";
    // 创业潜力
    public static String APP_Loanpotential = APP_URL + "Loan/potential";
    // 团队介绍
    public static String APP_Teamintroduces = APP_URL + "Team/introduces";
    // 添加团队介绍
    public static String APP_Teamintroduce = APP_URL + "Team/introduce";
    // 上传视频
    public static String APP_ADDVIDEO = APP_URL + "Loan/addVideo";
    // 找兼职
    public static String APP_WebPart = APP_URL + "Web/part";
    // 招聘信息
    public static String APP_WebEmploy = APP_URL + "Web/employ";
    // 修改创业团队信息
    public static String APP_Teamsetinfo = APP_URL + "Team/setinfo";
    // 创业故事
    public static String APP_Teamposition = APP_URL + "Team/position";
    // 随机问题
    public static String APP_Teamquestion = APP_URL + "Team/question";
    // 回答问题
    public static String APP_Teamanswer = APP_URL + "Team/answer";
    // 申请兼职、招聘信息
    public static String APP_APPLICA = APP_URL + "Web/applica";
    //创业扶持
    //首页
    public static String APP_Supportindex= APP_URL + "Support/index";
    //更多项目
    public static String APP_SupportorgMore= APP_URL + "Support/orgMore";
    //项目介绍
    public static String APP_SupportorgInfo= APP_URL + "Support/orgInfo";
    //申请项目
    public static String APP_SupportisGrants= APP_URL + "Support/isGrants";
    //同意申请
    public static String APP_SupportaddGrants= APP_URL + "Support/addGrants";
    //简历管理
    public static String APP_WebResume= APP_URL + "Web/resume";
    //个人资料
    public static String APP_WebInfo= APP_URL + "Web/info";
    //个人编辑
    public static String APP_WebEditinfo= APP_URL + "Web/editinfo";
    //创投加速器
    //首页
    public static String APP_VentureIndex= APP_URL + "Venture/index";
    //更多项目
    public static String APP_VentureStarMore= APP_URL + "Venture/starMore";
    //更多校企合作
    public static String APP_VentureCompanyMore= APP_URL + "Venture/companyMore";
    //更多跨境投资
    public static String APP_VentureInvestmentMore= APP_URL + "Venture/investmentMore";
    //创业明星详情
    public static String APP_VenturestarInfo= APP_URL + "Venture/starInfo";
    //校企合作详情
    public static String APP_VentureCompanyInfo= APP_URL + "Venture/companyInfo";
    //跨境投资详情
    public static String APP_VentureInvestmentInfo= APP_URL + "Venture/investmentInfo";
    //创建项目
    public static String APP_VentureIsVenture= APP_URL + "Venture/isVenture";
    //同意创建项目
    public static String APP_VentureAddVenture= APP_URL + "Venture/addVenture";
    //创业帮助
    //创建团队
    public static String APP_TEAMCREATE=APP_URL + "Team/create";
    //管理团队
    public static String APP_TEAMINFO=APP_URL + "Team/teaminfo";
    //组队分组
    public static String APP_TEAMLIST=APP_URL + "Team/teamlist";
    //查看组队
    public static String APP_MEMBERLIST=APP_URL + "Team/memberlist";
    //进入团队
    public static String APP_IntoActive=APP_URL + "Team/intoActive";
    //团队申请
    public static String APP_TEAMASK=APP_URL + "Team/teamask";
    //同意团队
    public static String APP_TEAMAPPLY=APP_URL + "Team/teamapply";
    //团队变更
    public static String APP_TEAMCHANGE=APP_URL + "Team/teamchange";
    //团队辞职
    public static String APP_TEAMOUT=APP_URL + "Team/teamout";
    //同意邀请
    public static String APP_TEAMMESSAGE=APP_URL + "Team/message";
    //同意加入
    public static String APP_TEAMADDTEAM=APP_URL + "Team/dealMessage";
    //查找签约分组
    public static String APP_SIGNACTIVEFIND=APP_URL + "SignActive/find";
    //签约分组签约
    public static String APP_SIGNACTIVESIGN=APP_URL + "SignActive/sign";
    //发起签约
    public static String APP_SIGNACTIVEINITIATE=APP_URL + "SignActive/initiate";
    //查找签名列表
    public static String APP_SIGNACTIVESIGNLIST=APP_URL + "SignActive/signlist";
    //查找签名详情
    public static String APP_SIGNACTIVESIGNINFO=APP_URL + "SignActive/signinfo";
    //结束签名
    public static String APP_SIGNACTIVESTOPSIGN=APP_URL + "SignActive/stopsign";
    //投票
    public static String APP_TEAMVOTE=APP_URL + "Team/vote";
    //演讲列表
    public static String APP_TEAMSPEECHLIST=APP_URL + "Team/speechList";
    //添加演讲
    public static String APP_TEAMSPEECH=APP_URL + "Team/speech";
    //创业帮助(创业日志)
    //创业日志列表
    public static String APP_SOLOLIST=APP_URL + "solo/soloList";
    //创建创业
    public static String APP_SOLOADD=APP_URL + "solo/soloAdd";
    //创业详情
    public static String APP_soloInfo= APP_URL + "solo/soloInfo";
    //成员信息
    public static String APP_memberInfo= APP_URL + "solo/memberInfo";
    //部门成员信息
    public static String APP_soloMemberInfo= APP_URL + "solo/departInfo";
    //删除部门
    public static String APP_soloDepartDel= APP_URL + "solo/departDel";
    //部门列表
    public static String APP_solodepartMent= APP_URL + "solo/department";
    //构建部门
    public static String APP_solodepartAdd= APP_URL + "solo/departAdd";
    //部门修改
    public static String APP_solodepartEdit= APP_URL + "solo/departEdit";
    //成员增加
    public static String APP_solomemberAdd= APP_URL + "solo/memberAdd";
    //候选成员
    public static String APP_soloWaitEdit= APP_URL + "solo/waitEdit";
    //删除候选人
    public static String APP_soloWaitDel= APP_URL + "solo/waitDel";
    //成员删除
    public static String APP_solomemberDel= APP_URL + "solo/memberDel";
    //申请加入
    public static String APP_solomemberApply= APP_URL + "solo/memberApply";
    //信息列表
    public static String APP_solomsgList= APP_URL + "solo/msgList";
    //顾问添加
    public static String APP_soloadviserAdd= APP_URL + "solo/adviserAdd";
    //顾问修改
    public static String APP_soloadviserEdit= APP_URL + "solo/adviserEdit";
    //顾问列表
    public static String APP_soloadviserList= APP_URL + "solo/adviserList";
    //成员(信息)修改
    public static String APP_solomemberEdit= APP_URL + "solo/memberEdit";
    //成员信息
    public static String APP_solomemberInfo= APP_URL + "solo/memberInfo";
    //删除顾问
    public static String APP_soloadviserDel= APP_URL + "solo/adviserDel";
    //主任务分解列表
    public static String APP_solotasklist= APP_URL + "solo/tasklist";
    //计划创建
    public static String APP_solotask= APP_URL + "solo/task";
    //创业编辑
    public static String APP_SOLOEdit= APP_URL + "solo/soloEdit";
    //创业修改
    public static String APP_SOLOApproveEdit= APP_URL + "solo/approveEdit";
    //创业审批
    public static String APP_SOLOApproveinfo= APP_URL + "solo/approveInfo";
    //信息处理
    public static String APP_SOLOmsgDeal= APP_URL + "solo/msgDeal";
    //申请处理
    public static String APP_SOLOdealApply= APP_URL + "solo/dealApply";
    //创始任务类型
    public static String APP_SOLOtaskType= APP_URL + "solo/taskType";
    //版本号
    public static String APP_logiVersion= APP_URL + "login/version";
    //创业计划详情
    public static String APP_soloprojectinfo= APP_URL + "solo/projectinfo";
    //创业计划编辑
    public static String APP_soloprojectEdit= APP_URL + "solo/projectEdit";
    //创业计划添加
    public static String APP_soloprojectAdd= APP_URL + "solo/projectAdd";
    //新闻（新鲜事）
    public static String APP_newsNewslist= APP_URL + "news/newslist";

    //创业工资
    //首页
    public static String APP_Wagesindex= APP_URL + "Wages/index";
    //支出
    public static String APP_Wagesexpense= APP_URL + "Wages/expense";
    //已发未发列表
    public static String APP_WagestaskList= APP_URL + "Wages/taskList";
    //绑定微信
    public static String APP_BingWeiXin= APP_URL + "Regist/bindingWeixin";
    //微信余额
    public static String APP_PersonBalance= APP_URL + "Person/balance";
    //雇主待处理列表
    public static String APP_WageswaitList= APP_URL + "Wages/waitList";
    //工资列表
    public static String APP_Wageswages= APP_URL + "Wages/wages";
    //薪水评定列表
    public static String APP_SoloFourList= APP_URL + "Solo/soloFourList";
    //薪水评定详情
    public static String APP_SoloFourInfo= APP_URL + "Solo/soloFourInfo";
    //薪水进度调节
    public static String APP_Solofouradd= APP_URL + "Solo/fouradd";
    //微信端发布任务
    public static String APP_Wechat= APP_URL + "Wages/wechat";
    //用户流水
    public static String APP_userBill= APP_URL + "Wages/userBill";
    //群主收款流水
    public static String APP_SoloBill= APP_URL + "Wages/soloBill";
    //任务详情
    public static String APP_Solotask= APP_URL + "Wages/task";
    //投标
    public static String APP_Bidding= APP_URL + "Wages/bidding";
    //合作协议(已接受列表)
    public static String APP_Agreement= APP_URL + "Wages/agreement";
    //合同
    public static String APP_Wagescontract= APP_URL + "Wages/contract";
    //我方拒绝
    public static String APP_Wagesrefuse= APP_URL + "Wages/refuse";
    //我方同意
    public static String APP_Wagesagree= APP_URL + "Wages/agree";
    //对方拒绝（再次提交）
    public static String APP_Appeal= APP_URL + "Wages/appeal";
    //确认完成/指定项目经理（中间人）
    public static String APP_Complete= APP_URL + "Wages/complete";

}
