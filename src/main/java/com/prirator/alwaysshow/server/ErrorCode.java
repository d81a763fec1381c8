package com.prirator.alwaysshow.server;

/**
 * Each constant carries a fixed numeric code. Go by getValue(), not ordinal(): ParamInvalid has
 * ordinal 6 but value 10001, and adding a constant shifts ordinals but never values.
 */
public enum ErrorCode {
	/**
	 * 0 means success. Codes 1 to 4 are database-level failures.
	 */
	OK(0),
	DBUpdateCollects(1),
	DBReadWorksCover(2),
	DBCollect(3),
	DBCancelCollect(4),

	/**
	 * Codes from 10000 up are general request errors.
	 */
	Undefined(10000),
	ParamInvalid(10001),//参数无效
	
	/**
	 * The 11000 range is for the account centre.
	 */
	Account_Failed(11000),//用户中心未知错误
	Account_ParamInvalid(11001),//参数无效
	Account_EmailorPhoneIsEmpty(11002),//邮箱或手机号为空
	Account_EmailorPhoneNotMatch(11003),//邮箱与手机号不匹配
	Account_UserNameExist(11004),	//用户名已存在
	Account_NicknameExist(11005),
	Account_PhoneNumberExist(11006),//手机号已存在
	Account_EmailAddressExist(11007),//邮箱已存在
	Account_UserNotExist(11008),//账号不存在
	Account_SetPWFailed(11009),
	Account_ResetPWFailed(11010),
	Account_SetEmailFailed(11011),
	Account_SetPhoneNumberFailed(11012),
	Account_PassWordDiff(11013),//密码与确认密码不一致
	Account_EditFail(11014),//更新用户信息失败
	Account_WrongExternalAccessToken(11015),//第三方登陆错误
	Account_ExternalLogin_NotRegister(11016),//第三方登陆未绑定

	/**
	 * The 12000 range is for user records, follows, likes and pollen.
	 */
	User_NotExist(12000),//玩家未注册
	User_TargetUserNotExist(12001),//关注的目标不存在
	User_Exist(12002),//玩家已注册
	User_CreateExtensionFailed(12003),//创建用户扩展信息失败
	User_FollowAuthorExist(12004),//已经存在关注记录
	User_FollowAuthorFailed(12005),//添加关注失败
	User_LikeAuthorExist(12006),//已经添加点赞记录
	User_LikeAuthorFailed(12007),//添加点赞失败
	User_NowPollenNotEnough(12008),//当前花粉不够
	User_DeleteExtensionFailed(12009),//删除用户扩展信息失败
	User_FollowAuthorNotExist(12010),//关注目标不存在
	User_DeleteFollowAuthorFailed(12011),//删除关注信息失败
	User_FollowMax(12012),//已达到最大关注数量

	/**
	 * The 13000 range is for works, chapters, pictures and collects.
	 */
	Works_Failed(13000),//作品错误
	Works_CommitFailed(13001),//投稿失败
	Works_ParamError(13002),//作品创建的字段为空
	Works_ParamInvalid(13003),//字段错误
	Works_UserNotExist(13004),//玩家未注册
	Works_FileIsEmpty(13005),//上传文件为空
	Works_NotCurrentUser(13006),//不是当前登陆的玩家
	Works_NoCover(13007),//该作品无封面
	Works_NoChapter(13008),//该作品无章节
	Works_WrongChapterCount(13009),//错误的章节数量
	Works_WrongChapterData(13010),//返回的数据不能对的上
	Works_UpdatePictureFail(13011),//修改图片失败
	Works_DeletePictureFail(13012),//删除图片失败
	Works_InsertPictureFail(13013),//插入图片失败
	Works_NotNovelType(13014),
	
	Works_NovelContentIsEmpty(13015),//小说内容为空	
	Works_ReadWorksCoverExist(13016),//已经读过作品的封面
	Works_ReadWorksCoverFailed(13017),//增加读记录失败
	Works_LikeWorksCoverExist(13018),//已经赞过作品的封面
	Works_LikeWorksCoverFailed(13019),//点赞失败
	Works_CollectWorksCoverExist(13020),//已经收藏该作品
	Works_CollectWorksCoverNotExist(13021),
	Works_CollectWorksCoverFailed(13022),//作品收藏失败
	Works_NotEnouhgCount(13023),
	Works_DeleteUpdateRemindFail(13024),
	Works_WrongWorksType(13025),
	Works_WrongWorksSubType(13026),
	Works_CollectWorksMax(13027),//收藏数量达到上线
	Works_InserttWorksMax(13028),//投稿数量达到上线
	Works_NoVerify(13029),//没有被审核成功
	Works_NameAlready(13030),//作品名称未改变
	Works_DescriptionNotChange(13031),//作品描述未改变
	Works_WrongPictureType(13032),//上传图片格式错误
	Works_AddCommicFailed(13033),//添加漫画信息失败
	Works_AddIllustrationFailed(13034),//添加插画信息失败
	Works_AddNovelFailed(13035),//添加小说信息失败
	Works_GivePollenFailed(13036),//赠送花粉失败
	Works_AcceptTerms(13037),//添加已经同意了规则
	Works_ComicOrderCountFailed(13038),//序号不匹配
	Works_ComicContentError(13039),//漫画内容错误
	Works_ContentCountMax(13040),//内容数量达到上限
	
	
	

	/**
	 * The 14000 to 14499 range is for work and chapter messages and their replies.
	 */
	Message_ParamInvalid(14000),//留言参数错误
	Message_ParamError(14001),//留言参数为空
	Message_CoverNotExist(14002),//封面不存在
	Message_AddWorksMessageFailed(14003),//封面留言提交失败
	Message_WorksMessageNotExist(14004),//留言内容不存在
	Message_AppraiseFailed(14005), //评价失败
    Message_AppraiseParamInvalid(14006),
	Message_AppraiseRepeat(14007), //不能重复评价
	Message_ChapterNotExist(14008),
	Message_AddChapterMessageFailed(14009),
	ReplyMessage_ParamInvalid(14010),
	ReplyMessage_AppraiseRepeat(14011), //不能重复评价
	ReplyMessage_NotExist(14012), //评价内容不存在
	ReplyMessage_AddReplyMessageFailed(14013),//添加评论失败
	Message_ChapterMessageNotExist(14014),//留言内容不存在
	ChapterReplyMessage_NotExist(14015),//章节留言回复不存在

	/**
	 * The 14500 range is for verification.
	 */
	Verify_InFirstVerify(14500),//处于第一轮审核
	Verify_EraseVerifyCountFail(14501),//删除评论审核数量失败
	Verify_AddVerifyRecordFail(14502),//添加审核记录失败
	Verify_EditVerifyFail(14503),//修改我的审核记录失败
	Verify_NotInNotVerifyorRejectChapter(14504),//章节没有在未审核与被拒绝中
	
	
	/**
	 * The 14600 range is for reports.
	 */
	Report_Dupliacate(14600),//重复的举报类型
	Report_ChapterCommitFail(14601),//章节内容提交失败
	Report_WorksMessageCommitFail(14602),//作品留言提交失败
	Report_ChapterMessageCommitFail(14603),//章节留言提交失败
	Report_PersonalMessageCommitFail(14604),//个人留言提交失败
	Report_WorksMessageReplyCommitFail(14605),//作品留言回复提交失败
	Report_ChapterMessageReplyCommitFail(14606),//章节留言回复提交失败
	Report_PersonalMessageReplyCommitFail(14607),//个人留言回复提交失败
	Report_ReasonWrong(14608),//举报原因过长
	Report_ParamError(14609),// 参数错误
	Report_ParamInvalid(14610),// 参数无效
	
	
	/**
	 * The 15000 range is for personal messages and their replies.
	 */
	PersonalMessage_ParamError(15000),//增加个人留言参数为空
	PersonalMessage_ParamInvalid(15001),//增加个人留言参数无效
	PersonalMessage_UserNotExist(15002),//个人留言获取用户信息失败
	PersonalMessage_AddMessageFailed(15003),//个人留言添加失败
	PersonalMessage_AppraiseRepeat(15004),//不能收到自己的留言评价
	PersonalMessage_MessageNotExist(15005),//个人留言不存在
	PersonalMessage_AppraiseParamInvalid(15006),//个人留言是否点赞为空
	PersonalMessage_AppraiseFailed(15007),//个人留言点赞失败

	PersonalReplyMessage_ParamInvalid(15008),//回复个人留言参数无效
	PersonalReplyMessage_AppraiseRepeat(15009),//不能收到自己的回复填补
	PersonalReplyMessage_NotExist(15010),//回复留言不存在
	PersonalReplyMessage_AddReplyMessageFailed(15011),//给个人留言添加回复失败
	PersonalReplyMessage_AppraiseFailed(15012),//点赞回复失败
	
	/**
	 * The 16000 range is for announcements.
	 */
	Announce_IdError(16000),//id为空



	/**
	 * The 50000 range is for video.
	 */
	Video_MainTypeError(50000),//视频主题分类错误
	Video_SubTypeError(50001),
	
	/**
	 * 90000 sits above every other range.
	 */
	TBD(90000),
	
	/**
	 * This semicolon ends the constant list, so new constants go above it.
	 */
	;
	
	
	private int value;

	private ErrorCode(int value) {
		this.value = value;
	}

	/**
	 * Returns the assigned code, for example 11008 for Account_UserNotExist.
	 */
	public int getValue() {
		return value;
	}
}
