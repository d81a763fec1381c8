/*
 * Builds the client side of the app's server calls: each public method copies its arguments into a
 * request object, picks a server path and response type, and passes them with jsonHeaders() to the
 * inherited requestJsonWithBase. Every request here is a POST; login sends form text through
 * requestText, the avatar, registration and feedback uploads send multipart bytes through
 * requestBytes, and getAppUrl alone goes through requestJson. The two rank-list methods first ask
 * ManagerHub's read data manager for a stored list and answer the caller directly when one exists.
 * Several calls wrap the caller's callback in a nested callback object given this instance and the
 * ids involved. The login token is shared state: init stores it, clearLoginState empties it and
 * isLoggedIn tests it.
 */
package com.prirator.alwaysshow.server;

import android.content.Context;

import com.google.common.base.Strings;
import com.prirator.alwaysshow.entity.CheckVersionBindingModel;
import com.prirator.alwaysshow.entity.Enum.BrowserType;
import com.prirator.alwaysshow.entity.Enum.DeviceType;
import com.prirator.alwaysshow.entity.Enum.EnumAppPlatform;
import com.prirator.alwaysshow.entity.Enum.EnumAppRegion;
import com.prirator.alwaysshow.entity.Enum.EnumOrderby;
import com.prirator.alwaysshow.entity.Enum.EnumReportType;
import com.prirator.alwaysshow.entity.Enum.EnumWorksSortType;
import com.prirator.alwaysshow.entity.Enum.GenderType;
import com.prirator.alwaysshow.entity.Enum.InternetType;
import com.prirator.alwaysshow.entity.Enum.QuestionType;
import com.prirator.alwaysshow.entity.MessageViewModel;
import com.prirator.alwaysshow.entity.UserInfo;
import com.prirator.alwaysshow.entity.UsersRankViewModel;
import com.prirator.alwaysshow.entity.WorksRankViewModels;
import com.prirator.alwaysshow.server.base.BaseService;
import com.prirator.alwaysshow.server.base.HttpMethod;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;
import com.prirator.alwaysshow.server.base.entity.IHttpRequest;
import com.prirator.alwaysshow.server.entity.AddChapterMessageRequest;
import com.prirator.alwaysshow.server.entity.AddPersonalMessageRequest;
import com.prirator.alwaysshow.server.entity.AddWorksMessageRequest;
import com.prirator.alwaysshow.server.entity.AnnounceNewUpdateBindingModelRequest;
import com.prirator.alwaysshow.server.entity.AnnounceNewUpdateViewModelResponse;
import com.prirator.alwaysshow.server.entity.AppraiseChapterMessageRequest;
import com.prirator.alwaysshow.server.entity.AppraisePersonalMessageRequest;
import com.prirator.alwaysshow.server.entity.AppraisePersonalReplyMessageRequest;
import com.prirator.alwaysshow.server.entity.AppraiseReplyMessageRequest;
import com.prirator.alwaysshow.server.entity.AppraiseWorksMessageRequest;
import com.prirator.alwaysshow.server.entity.CancelCollectNewUpdateRequest;
import com.prirator.alwaysshow.server.entity.CancelCollectWorksCoverRequest;
import com.prirator.alwaysshow.server.entity.CancelFollowNewUpdateBindingModelRequest;
import com.prirator.alwaysshow.server.entity.CheckBindingModel;
import com.prirator.alwaysshow.server.entity.CollectWorksCoverRequest;
import com.prirator.alwaysshow.server.entity.ContactUsCoopBindingModel;
import com.prirator.alwaysshow.server.entity.FollowAuthorRequest;
import com.prirator.alwaysshow.server.entity.ForgetPasswordRequest;
import com.prirator.alwaysshow.server.entity.ForgetPasswordResponse;
import com.prirator.alwaysshow.server.entity.GetActivityAnnListRequest;
import com.prirator.alwaysshow.server.entity.GetActivityAnnListResponse;
import com.prirator.alwaysshow.server.entity.GetActivityAnnNumResponse;
import com.prirator.alwaysshow.server.entity.GetChapterMessageBindingModelRequest;
import com.prirator.alwaysshow.server.entity.GetClientVersionViewModelResponse;
import com.prirator.alwaysshow.server.entity.GetCollectWorksCoverRequest;
import com.prirator.alwaysshow.server.entity.GetCollectWorksCoverResponse;
import com.prirator.alwaysshow.server.entity.GetFollowListViewModelResponse;
import com.prirator.alwaysshow.server.entity.GetHotWorksCoverRequest;
import com.prirator.alwaysshow.server.entity.GetHotWorksCoverResponse;
import com.prirator.alwaysshow.server.entity.GetNewUpdateCountViewModelResponse;
import com.prirator.alwaysshow.server.entity.GetPersonalMessageBindingModelRequest;
import com.prirator.alwaysshow.server.entity.GetPersonalMessageCountBindingModelRequest;
import com.prirator.alwaysshow.server.entity.GetReplyMessageBindingModelRequest;
import com.prirator.alwaysshow.server.entity.GetReplyPersonalMessageBindingModelRequest;
import com.prirator.alwaysshow.server.entity.GetServerURLByVersionViewModel;
import com.prirator.alwaysshow.server.entity.GetSystemAnnListRequest;
import com.prirator.alwaysshow.server.entity.GetSystemAnnListResponse;
import com.prirator.alwaysshow.server.entity.GetSystemAnnNumResponse;
import com.prirator.alwaysshow.server.entity.GetTopRankListResponse;
import com.prirator.alwaysshow.server.entity.GetUsersRankListRequest;
import com.prirator.alwaysshow.server.entity.GetUsersRankListResponse;
import com.prirator.alwaysshow.server.entity.GetWorksContentRequest;
import com.prirator.alwaysshow.server.entity.GetWorksContentResponse;
import com.prirator.alwaysshow.server.entity.GetWorksCoverRequest;
import com.prirator.alwaysshow.server.entity.GetWorksCoverResponse;
import com.prirator.alwaysshow.server.entity.GetWorksMessageBindingModelRequest;
import com.prirator.alwaysshow.server.entity.GetWorksRankListRequest;
import com.prirator.alwaysshow.server.entity.GetWorksRankListResponse;
import com.prirator.alwaysshow.server.entity.GivePollenRequest;
import com.prirator.alwaysshow.server.entity.MessageCountResponse;
import com.prirator.alwaysshow.server.entity.ObtainTokenBindingModelRequest;
import com.prirator.alwaysshow.server.entity.OfflineDownloadRequest;
import com.prirator.alwaysshow.server.entity.OfflineDownloadResponse;
import com.prirator.alwaysshow.server.entity.RegisterExternalBindingModelRequest;
import com.prirator.alwaysshow.server.entity.ReplyMessagePageViewModelResponse;
import com.prirator.alwaysshow.server.entity.ReplyMessageRequest;
import com.prirator.alwaysshow.server.entity.ReplyPersonalMessageRequest;
import com.prirator.alwaysshow.server.entity.ReportChapterBindingModelsRequest;
import com.prirator.alwaysshow.server.entity.ReportMessageBindingModelsRequest;
import com.prirator.alwaysshow.server.entity.SearchUserByKeyWordFlowRequest;
import com.prirator.alwaysshow.server.entity.SearchUserByKeyWordFlowResponse;
import com.prirator.alwaysshow.server.entity.SearchWorksByKeyWordRequest;
import com.prirator.alwaysshow.server.entity.SearchWorksByKeyWordResponse;
import com.prirator.alwaysshow.server.entity.TokenResponse;
import com.prirator.alwaysshow.server.entity.UpdateUserPhoneNumberRequest;
import com.prirator.alwaysshow.server.entity.UpdateUserProfileRequest;
import com.prirator.alwaysshow.server.entity.UserBindingModelsRequest;
import com.prirator.alwaysshow.server.entity.UserCabinInfoViewModel;
import com.prirator.alwaysshow.server.entity.WorksRecentlyResponse;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.ImageData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Relies on BaseService for the token, header builders, multipart part builders and the request
 * methods; this class adds only the server paths, the request objects and the callback wrapping.
 */
public class ServerApi extends BaseService {

    /**
     * Supplies the token path to BaseService; login posts its form to the same "/Token" literal,
     * so a change to one must be made to the other.
     */
    @Override
    public String getTokenName() {
        return "/Token";
    }

    /**
     * 作品榜单（先读本地缓存，没有再请求服务器）
     * @param worksType
     * @param dateType
     * @param rankType
     * @param worksSubType
     * @param callback
     */
    public void getWorksRankList(int worksType, int dateType, int rankType, int worksSubType, ResultCallback<GetWorksRankListResponse> callback) {
        // The read call takes rankType, dateType, worksType, worksSubType, which is not the order
        // of this method's own parameters (worksType, dateType, rankType, worksSubType); keep the
        // mapping by name when editing either signature.
        List<WorksRankViewModels> readWorksRankViewModels = ManagerHub.getReadDataManager().readWorksRankList(rankType,dateType,worksType,worksSubType);

        // Only null sends the request; a non-null but empty stored list goes to the else branch
        // and reaches the caller as an empty RankList, with no network call.
        if(readWorksRankViewModels ==null){
            GetWorksRankListRequest getWorksRankListRequest = new GetWorksRankListRequest();
            getWorksRankListRequest.WorksType = worksType;
            getWorksRankListRequest.DateType = dateType;
            getWorksRankListRequest.RankType = rankType;
            getWorksRankListRequest.WorksSubType = worksSubType;
            // The wrapper gets the four selectors in readWorksRankList's order (rankType,
            // dateType, worksType, worksSubType), not in this method's parameter order, together
            // with the caller's callback.
            requestJsonWithBase(HttpMethod.POST, "/Rank/GetWorksRankList", jsonHeaders(), getWorksRankListRequest, GetWorksRankListResponse.class, false, false, new WorksRankCallback(this,rankType,dateType,worksType, worksSubType,callback));
        }else{
            //1设置返回结果 对象
            GetWorksRankListResponse response = new GetWorksRankListResponse();
            // The stored list is placed into a fresh response object unchanged, so the caller sees
            // the same shape whether the data came from local storage or from the server.
            response.RankList = readWorksRankViewModels;
            // On the local branch the callback runs synchronously, before getWorksRankList returns
            // and on the caller's thread; a null callback is tolerated here and the result is
            // simply dropped.
            if (callback != null) {
                callback.onSuccess(response);
            }
        }
    }


    /**
     * 获取作品分页列表（热门作品）
     * POST: /Works/GetHotWorksCover
     */
    public void getHotWorksCover(int type,int worksSubType ,int nowPage, EnumWorksSortType sort, ResultCallback<GetHotWorksCoverResponse> callback){
        // nowPage is passed through unchecked, so zero or negative values reach the server as they
        // are.
        GetHotWorksCoverRequest requestParams = new GetHotWorksCoverRequest();
        requestParams.WorksType = type;
        requestParams.WorksSubType = worksSubType;
        requestParams.NowPage = nowPage;
        // The enum object itself goes into the request, unlike getClientVersion, which sends an
        // ordinal; how it is written out is left to whatever serializes the request.
        requestParams.Sort = sort;

        // This call passes false, false as the two trailing flags, where most calls in this class
        // pass false, true.
        requestJsonWithBase(HttpMethod.POST,"/Works/GetHotWorksCover",jsonHeaders(),requestParams,GetHotWorksCoverResponse.class,false,false,callback);
    }

    /**
     * 读取收藏列表
     * @param type
     * @param order
     * @param callback
     */
    public void getCollectWorksCover(int type,long lastCollectId, EnumOrderby order,ResultCallback<GetCollectWorksCoverResponse> callback){
        GetCollectWorksCoverRequest requestParams = new GetCollectWorksCoverRequest();
        requestParams.WorksType = type;
        // The list pages by the last collect id it received.
        requestParams.CollectId = lastCollectId;

        // The field is named order in lower case, unlike the capitalised fields beside it, and
        // holds the enum object itself rather than its ordinal.
        requestParams.order = order;
        // No callback wrapper is used here, so the server reply goes straight to the caller's
        // callback.
        requestJsonWithBase(HttpMethod.POST,"/Works/GetCollectWorksCover",jsonHeaders(),requestParams,GetCollectWorksCoverResponse.class,false,true,callback);
    }

    /**
     * 读取活动公告列表
     * @param page
     * @param callback
     */
    public void getActivityAnnList(int page,ResultCallback<GetActivityAnnListResponse> callback){
        // The page number is copied as given and is not checked for range before sending.
        GetActivityAnnListRequest getActivityAnnListRequest = new GetActivityAnnListRequest();
        getActivityAnnListRequest.Page = page;
        requestJsonWithBase(HttpMethod.POST,"/ActivityAnn/GetActivityAnnList",jsonHeaders(),getActivityAnnListRequest,GetActivityAnnListResponse.class,false,false,callback);
    }

    /**
     * 漫画搜索
     * @param type
     * @param keyword
     * @param workID
     * @param callback
     */
    public void searchWorksByKeyWord(int type, String keyword,long workID, ResultCallback<SearchWorksByKeyWordResponse> callback){
        // The keyword is sent as given; a null or empty keyword is not rejected here, and workID
        // travels in the same body as the keyword.
        SearchWorksByKeyWordRequest searchWorksByKeyWordRequest = new SearchWorksByKeyWordRequest();
        searchWorksByKeyWordRequest.WorksType = type;
        searchWorksByKeyWordRequest.keyword = keyword;
        searchWorksByKeyWordRequest.workID = workID;

        // One of the calls in this class that passes true, true as the two trailing flags.
        requestJsonWithBase(HttpMethod.POST,"/Search/SearchWorksByKeyWord",jsonHeaders(),searchWorksByKeyWordRequest, SearchWorksByKeyWordResponse.class,true,true,callback);
    }

    /**
     * 点赞与点踩个人留言或回复接口
     * @param messageId
     * @param appraise
     * @param callback
     */
    public void appraisePersonalMessage(long messageId,int appraise, ResultCallback callback){
        // appraise is an int passed through unchecked; five other appraise methods in this class
        // follow the same shape and differ only in request class and path.
        AppraisePersonalMessageRequest appraisePersonalMessageRequest = new AppraisePersonalMessageRequest();
        appraisePersonalMessageRequest.MessageId = messageId;
        appraisePersonalMessageRequest.Appraise = appraise;

        // The callback is a raw ResultCallback, so the caller's declared type is not checked
        // against the IHttpActionResult response type.
        requestJsonWithBase(HttpMethod.POST,"/PersonalMessage/AppraiseMessage",jsonHeaders(),appraisePersonalMessageRequest, IHttpActionResult.class,false,true,callback);
    }

    /**
     * 读取个人留言
     * @param userId
     * @param msgId
     * @param sort
     * @param callback
     */
    public void fetchPersonalMessages(long userId,long msgId,int sort, ResultCallback<ArrayList<MessageViewModel>> callback){
        // msgId goes into the MsgID field beside the user id and the sort value, so a single
        // request carries all three.
        GetPersonalMessageBindingModelRequest getPersonalMessageBindingModelRequest = new GetPersonalMessageBindingModelRequest();
        getPersonalMessageBindingModelRequest.UserId = userId;
        getPersonalMessageBindingModelRequest.MsgID = msgId;
        getPersonalMessageBindingModelRequest.Sort = sort;

        // A java.lang.reflect.Type is passed instead of a class literal because
        // ArrayList<MessageViewModel>.class cannot be written; erasure would lose the element
        // type, and the token subclass keeps it.
        Type type = new PersonalMessageListTypeToken(this).getType();
        requestJsonWithBase(HttpMethod.POST,"/PersonalMessage/GetMessage",jsonHeaders(),getPersonalMessageBindingModelRequest,type,true,true,callback);
    }

    /**
     * 读取章节留言
     * @param coverId
     * @param chapterId
     * @param msgId
     * @param sort
     * @param callback
     */
    public void fetchChapterMessages(long coverId,long chapterId,long msgId,int sort, ResultCallback<ArrayList<MessageViewModel>> callback){
        // This request class names its sort field in lower case, while the personal-message
        // request uses Sort; the field names must match each request class.
        GetChapterMessageBindingModelRequest getChapterMessageBindingModelRequest = new GetChapterMessageBindingModelRequest();
        getChapterMessageBindingModelRequest.CoverId = coverId;
        getChapterMessageBindingModelRequest.MsgID = msgId;
        // sort is an int passed through unchecked; no range is enforced here.
        getChapterMessageBindingModelRequest.sort = sort;
        getChapterMessageBindingModelRequest.ChapterId = chapterId;

        // Each message list has its own token class, but all of them describe the same
        // ArrayList<MessageViewModel> result type.
        Type type = new ChapterMessageListTypeToken(this).getType();
        requestJsonWithBase(HttpMethod.POST,"/Message/GetChapterMessage",jsonHeaders(),getChapterMessageBindingModelRequest,type,false,true,callback);
    }

    /**
     * 读取章节内容
     * @param coverId
     * @param chapterId
     * @param callback
     */
    public void getWorksContent(long coverId,long chapterId, ResultCallback<GetWorksContentResponse> callback) {
        // Both ids go into the request body; the same two ids are also handed to the callback
        // wrapper below.
        GetWorksContentRequest getWorksContentRequest = new GetWorksContentRequest();
        getWorksContentRequest.CoverId = coverId;
        getWorksContentRequest.ChapterId = chapterId;

        // WorksContentCallback takes chapterId before coverId, the reverse of this method's
        // parameters. Keep that order when editing.
        requestJsonWithBase(HttpMethod.POST, "/Works/GetWorksContent", jsonHeaders(), getWorksContentRequest, GetWorksContentResponse.class, true, true, new WorksContentCallback(this,chapterId,coverId,callback));
    }

    /**
     * 发表章节留言
     * @param chapterId
     * @param message
     * @param callback
     */
    public void sendChapterMessage(long coverId,long chapterId,String message, ResultCallback callback){
        // The cover id is stored in the request's WorksId field; sendWorksMessage fills the same
        // field name from its coverId.
        AddChapterMessageRequest addChapterMessageRequest = new AddChapterMessageRequest();
        addChapterMessageRequest.WorksId = coverId;
        addChapterMessageRequest.ChapterId = chapterId;
        addChapterMessageRequest.Message = message;

        requestJsonWithBase(HttpMethod.POST,"/Message/AddChapterMessage",jsonHeaders(),addChapterMessageRequest,IHttpActionResult.class,false,true,callback);
    }

    /**
     * 举报章节接口
     * @param chapterId
     * @param reportType
     * @param reportReason
     * @param callback
     */
    public void reportChapter(long chapterId, EnumReportType reportType, String reportReason, ResultCallback<IHttpActionResult> callback){
        // Uses its own request class keyed by ChapterId, unlike the message report methods, which
        // all share ReportMessageBindingModelsRequest.
        ReportChapterBindingModelsRequest reportChapterBindingModelsRequest = new ReportChapterBindingModelsRequest();
        reportChapterBindingModelsRequest.ChapterId = chapterId;
        reportChapterBindingModelsRequest.ReportType = reportType;
        reportChapterBindingModelsRequest.ReportReason = reportReason;

        requestJsonWithBase(HttpMethod.POST,"/Report/ReportChapter",jsonHeaders(),reportChapterBindingModelsRequest,IHttpActionResult.class,false,true,callback);
    }

    /**
     * 读取作品章节列表
     * @param coverId
     * @param callback
     */
    public void getWorksCover(long coverId,ResultCallback<GetWorksCoverResponse> callback){
        // Only the cover id is sent; WorksCoverCallback receives the same id so it can be used
        // when the reply arrives.
        GetWorksCoverRequest getWorksCoverRequest  = new GetWorksCoverRequest();
        getWorksCoverRequest.CoverId = coverId;
        requestJsonWithBase(HttpMethod.POST,"/Works/GetWorksCover",jsonHeaders(),getWorksCoverRequest,GetWorksCoverResponse.class,true,true,new WorksCoverCallback(this,coverId,callback));
    }

    /**
     * 发表个人留言
     * @param userId
     * @param message
     * @param callback
     */
    public void sendPersonalMessage(long userId, String message, ResultCallback callback){
        // The target user's id goes into PersonalId, not a field named UserId.
        AddPersonalMessageRequest addPersonalMessageRequest = new AddPersonalMessageRequest();
        addPersonalMessageRequest.PersonalId = userId;
        addPersonalMessageRequest.Message = message;

        requestJsonWithBase(HttpMethod.POST,"/PersonalMessage/AddMessage",jsonHeaders(),addPersonalMessageRequest, IHttpActionResult.class,false,true,callback);
    }

    /**
     * 离线下载
     */
    public void requestChapters(long coverId,List<Long> chapterIdList,ResultCallback<OfflineDownloadResponse> callback){

        // The list reference is stored as given; a null or empty list is not checked here and
        // reaches the request unchanged.
        OfflineDownloadRequest offlineDownloadRequest = new OfflineDownloadRequest();
        offlineDownloadRequest.CoverId = coverId;
        offlineDownloadRequest.ChapterIdList = chapterIdList;

        requestJsonWithBase(HttpMethod.POST,"/Works/OfflineDownload",jsonHeaders(),offlineDownloadRequest,OfflineDownloadResponse.class,false,false,callback);

    }

    /**
     * 关注作者接口
     * @param authorId
     * @param isFollow
     * @param callback
     */
    public void toggleFollow(long authorId,boolean isFollow,ResultCallback<IHttpActionResult> callback){

        // The same path is used whether isFollow is true or false; only the IsFollow flag in the
        // body differs.
        FollowAuthorRequest followAuthorRequest = new FollowAuthorRequest();
        followAuthorRequest.FollowUserID = authorId;
        followAuthorRequest.IsFollow = isFollow;

        requestJsonWithBase(HttpMethod.POST,"/User/FollowAuthor",jsonHeaders(),followAuthorRequest,IHttpActionResult.class,false,true,callback);

    }

    /**
     * Takes the same connection settings as BaseService.init plus the token.
     */
    public void init(Context context,String certAsset,String pathPrefix,
                           String host, int connectTimeout, int readTimeout,String token) {
        // The base setup runs first and the token is set only afterwards, so a failure in
        // super.init leaves the token unset.
        super.init(context,certAsset,pathPrefix,host,
                connectTimeout,readTimeout);
        // Whatever token is passed here, even null or empty, decides what isLoggedIn reports until
        // clearLoginState or a new init.
        setToken(token);
    }

    public void uploadAvatar(ImageData uploadImage, ResultCallback<String> callback) {
        // A fresh random UUID per upload serves as the multipart boundary; the same string must go
        // to every part, to the closing marker and to multipartHeaders.
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream requestData = new ByteArrayOutputStream();
        try {
            // The single image part is named Photo; the form end follows it, and no text fields
            // are sent with it.
            requestData.write(buildFilePart(boundary, "Photo", uploadImage));
            requestData.write(buildFormEnd(boundary));
            // Closing a ByteArrayOutputStream has no effect; its bytes stay readable through
            // toByteArray afterwards.
            requestData.close();
            // Runs inside the try, so the request goes out only when every part was written.
            requestBytes(HttpMethod.POST, "/Account/UploadUserPicture", multipartHeaders(boundary), requestData.toByteArray(), String.class, false, true, callback);
        } catch (IOException ex) {
            // On IOException the stack trace is printed and nothing is sent, and the callback is
            // never called, so callers get neither success nor failure.
            ex.printStackTrace();
        }
    }

    /***
     * 检查客户端最新版本
     * @param callback
     */
    public void getClientVersion(EnumAppPlatform platform, ResultCallback<GetClientVersionViewModelResponse> callback){
        // The request class comes from the entity package rather than server.entity, unlike the
        // other request objects here.
        CheckVersionBindingModel requestParams = new CheckVersionBindingModel();
        // The ordinal is sent, so reordering or inserting EnumAppPlatform constants changes the
        // number the server receives; a null platform throws NullPointerException before any
        // request.
        requestParams.Platform = platform.ordinal();

        requestJsonWithBase(HttpMethod.POST,"/Check/GetClientVersion",jsonHeaders(),requestParams,
                GetClientVersionViewModelResponse.class,false,false,callback);
    }

    /**
     * 检查服务地址并获取新地址
     */
    public void getAppUrl(EnumAppRegion enumRegion, int version, EnumAppPlatform platform, ResultCallback<GetServerURLByVersionViewModel> callback){
        // All three values are numbers: two enum ordinals and the client version passed through as
        // given.
        CheckBindingModel requestParams = new CheckBindingModel();
        // Region and platform both go out as ordinals, so their enum constant order is part of the
        // wire format.
        requestParams.AppRegion = enumRegion.ordinal();
        requestParams.CurrentClientVersion = version;
        requestParams.Platform = platform.ordinal();

        // The only call in this class made through requestJson instead of requestJsonWithBase; the
        // reply passes through ServerUrlCallback, which wraps the caller's callback.
        requestJson(HttpMethod.POST,"/Check/GetServerURLByVersion",jsonHeaders(),requestParams,
                GetServerURLByVersionViewModel.class,false,false,new ServerUrlCallback(this,callback));
    }
    /**
     * 获取用户登出
     * @param callback
     */
    public void logout(final ResultCallback<IHttpActionResult> callback){
        // No request body is sent (null); ClearCacheCallback wraps the caller's callback, so
        // anything done on logout runs in the wrapper, not here.
        requestJsonWithBase(HttpMethod.POST,"/Account/Logout",jsonHeaders(),null,
                IHttpActionResult.class,false,true,new ClearCacheCallback(this,callback));
    }
    /**
     * 获取用户信息UserInfo(使用CacheFlag)
     * @param callback
     */
    public void requestUserInfo(final ResultCallback callback, boolean isCache){

        //图片缓存
        UserInfo currentLoginUserInfo = ManagerHub.getUserSession().getUserInfo();
        // The session may hold no user, for example before any login; then no image cache entry is
        // touched and the request still goes out.
        if(currentLoginUserInfo != null) {
            // The picture URL is evicted before the request is sent, so this happens even if the
            // request later fails.
            ManagerHub.getImageLoaderHelper().clearImageCache(currentLoginUserInfo.UserPicutureUrl);
        }
        // isCache fills both trailing flags, so they are always equal here: true, true or false,
        // false; fetchUserInfo passes false.
        requestJsonWithBase(HttpMethod.POST, "/Account/userInfo", jsonHeaders(),
                null, UserInfo.class, isCache, isCache, new UserInfoCallback(this, callback));
    }

    /**
     * id travels beside the keyword in the body; neither is checked here, and the reply goes
     * straight to the caller.
     */
    public void searchUserByKeyWord(String keyword,long id, ResultCallback<SearchUserByKeyWordFlowResponse> callback){
        SearchUserByKeyWordFlowRequest searchUserByKeyWordFlowRequest = new SearchUserByKeyWordFlowRequest();

        searchUserByKeyWordFlowRequest.KeyWord = keyword;
        searchUserByKeyWordFlowRequest.Id = id;

        requestJsonWithBase(HttpMethod.POST, "/Search/SearchUserByKeyWordFlow", jsonHeaders(), searchUserByKeyWordFlowRequest, SearchUserByKeyWordFlowResponse.class,false,true, callback);
    }

    /**
     * 修改用户个人简介
     * @param profile
     * @param callback
     */
    public void updateProfile(String profile,ResultCallback<IHttpActionResult> callback){
        // Only the profile text is sent; a null or empty profile is not rejected here.
        UpdateUserProfileRequest request = new UpdateUserProfileRequest();
        request.Profile= profile;

        // Passes true, true as the two trailing flags and uses the response class given on this
        // line.
        requestJsonWithBase(HttpMethod.POST,"/Account/UpdateUserProfile",jsonHeaders(),request,
                GetTopRankListResponse.class,true,true,callback);
    }

    /**
     * 用户登录
     * @param callback 接受成功失败的回调接口
     */
    public void login(String userName, String password, ResultCallback callback) {
        // Headers are built by hand instead of jsonHeaders(), since the token endpoint receives a
        // URL-encoded form, not JSON.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // Both values are encoded first, so for user "a b" and password "p&q=1" the body is
        // grant_type=password&userName=a+b&password=p%26q%3D1, and the & and = in the password
        // cannot split the form.
        String formBody = String.format("grant_type=password&userName=%s&password=%s", formEncode(userName), formEncode(password));

        // The body is form text, not JSON, so it goes through requestText with the form content
        // type set above. The path is the same one getTokenName returns. The reply passes through
        // LoginTokenCallback, which wraps the caller's callback.
        requestText(HttpMethod.POST, "/Token", headers, formBody, TokenResponse .class, true, true, new LoginTokenCallback(
                this, callback));
    }

    // 表单值做 URL 编码，null 仍按 "null" 发送
    private static String formEncode(String value) {
        String text = String.valueOf(value);
        try {
            // URLEncoder follows the form-encoding rules: a space becomes '+', '&' becomes %26 and
            // '=' becomes %3D; letters, digits and the characters . - * _ are left unchanged.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is one of the charsets every Java platform must support, so in practice this
            // fallback of returning the raw text is not reached.
            return text;
        }
    }

    /**
     * 本地账户注册接口
     *
     * @param userName
     * @param password
     * @param email
     * @param nickName
     * @param photo
     * @param callback
     */
    public void register(String userName, String password, String email,String nickName, GenderType gender, ImageData photo,ResultCallback<String> callback) {
        // A new boundary per call, shared by every text part, the photo part, the closing marker
        // and multipartHeaders below.
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream requestData = new ByteArrayOutputStream();
        try {
            // Six text parts are written in this order before the photo: UserName, Nickname,
            // Email, Password, ConfirmPassword, Gender.
            requestData.write(buildTextFormPart(boundary, "UserName", userName));
            requestData.write(buildTextFormPart(boundary, "Nickname", nickName));
            requestData.write(buildTextFormPart(boundary, "Email", email));
            requestData.write(buildTextFormPart(boundary, "Password", password));
            // ConfirmPassword is filled from the same password argument, so the two fields always
            // match.
            requestData.write(buildTextFormPart(boundary, "ConfirmPassword", password));
            // Gender is sent as gender.toString() text, while registerExternal sends
            // gender.ordinal(); a null gender throws NullPointerException before anything is sent.
            requestData.write(buildTextFormPart(boundary, "Gender", gender.toString()));
            // The photo part is written after all text parts and before the form end.
            requestData.write(buildFilePart(boundary, "Photo", photo));
            //结束 boundary
            requestData.write(buildFormEnd(boundary));
        } catch (IOException ex) {
            // The stack trace is printed, but execution continues to requestBytes below with
            // whatever bytes were written before the failure.
            ex.printStackTrace();
        }
        // Sits outside the try, so registration is sent even after an IOException, unlike
        // uploadAvatar and submitFeedback, which send nothing in that case.
        requestBytes(HttpMethod.POST, "/Account/Register", multipartHeaders(boundary),
                requestData.toByteArray(), String.class, false, true, callback);
    }

    /**
     * 第三方账户首次登陆并注册接口
     *
     * @param provider
     * @param externalAccessToken
     * @param email
     * @param nickName
     * @param accessTokenSecret
     * @param callback
     */
    public void registerExternal(String provider, String externalAccessToken, String email,String nickName, GenderType gender, String accessTokenSecret,ResultCallback callback) {
        // The nickname goes into NickName here, while register uses the part name Nickname.
        RegisterExternalBindingModelRequest  requestParams= new RegisterExternalBindingModelRequest ();
        requestParams.Provider = provider;
        requestParams.ExternalAccessToken = externalAccessToken;
        requestParams.Email = email;
        requestParams.NickName = nickName;
        // Gender goes out as its ordinal, so the constant order of GenderType is part of this
        // request's meaning.
        requestParams.Gender = gender.ordinal() ;
        requestParams.AccessTokenSecret = accessTokenSecret;

        // The reply goes through ExternalRegisterTokenCallback, which wraps the caller's callback.
        requestJsonWithBase(HttpMethod.POST, "/Account/RegisterExternal", jsonHeaders(), requestParams,
                TokenResponse .class, false, false, new ExternalRegisterTokenCallback(this,callback));
    }

    /**
     * 第三方登录接口
     *
     * @param provider
     * @param userId
     * @param externalAccessToken
     * @param accessTokenSecret
     * @param callback
     */
    public void externalLogin(String provider, String userId,String externalAccessToken, String accessTokenSecret, ResultCallback callback) {

        // UserId is a String here, unlike the long user ids used elsewhere in this class.
        ObtainTokenBindingModelRequest request = new ObtainTokenBindingModelRequest ();
        request.Provider = provider;
        request.ExternalAccessToken = externalAccessToken;
        request.UserId = userId;
        // The secret is copied as given; null is passed along when the provider has none.
        request.AccessTokenSecret = accessTokenSecret;

        // The reply goes through ExternalLoginTokenCallback, which wraps the caller's callback.
        requestJsonWithBase(HttpMethod.POST, "/Account/ObtainLocalAccessToken", jsonHeaders(), request,
                TokenResponse.class, true, true, new ExternalLoginTokenCallback(this,callback));
    }

    /**
     * 商务合作咨询
     * @param name  姓名
     * @param company   公司
     * @param email 邮箱
     * @param phone 手机
     * @param description 描述
     * @param callback  回调
     */
    public void submitContact(String name,String company,String email,String phone, String description, ResultCallback<IHttpRequest> callback){
        // The five form values map onto the Coop_ fields, with the email going into Coop_EMail.
        ContactUsCoopBindingModel requestParam = new ContactUsCoopBindingModel();
        requestParam.Coop_Name = name;
        requestParam.Coop_Company = company;
        requestParam.Coop_Description = description;
        requestParam.Coop_EMail = email;
        requestParam.Coop_Phone = phone;

        // The response type here is IHttpRequest, matching the callback's declared type.
        requestJsonWithBase(HttpMethod.POST,"/Contact/ContactCoop",jsonHeaders(),requestParam,IHttpRequest.class,false,false,callback);
    }

    /**
     * 客服留言
     * @param userName
     * @param nickName
     * @param email
     * @param workName
     * @param chapterName
     * @param description
     * @param questionType
     * @param deviceType
     * @param browserType
     * @param internetType
     * @param images
     * @param callback
     */
    public void submitFeedback(String userName,String nickName,String email,String workName, String chapterName, String description,
                            QuestionType questionType,DeviceType deviceType, BrowserType browserType, InternetType internetType,List<ImageData> images,  ResultCallback<IHttpRequest> callback){

        // The boundary is shared by every text part, every image part and multipartHeaders.
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream requestData = new ByteArrayOutputStream();
        try {
            requestData.write(buildTextFormPart(boundary, "UserName", userName));
            requestData.write(buildTextFormPart(boundary, "NickName", nickName));
            requestData.write(buildTextFormPart(boundary, "Email", email));
            requestData.write(buildTextFormPart(boundary, "WorkName", workName));
            requestData.write(buildTextFormPart(boundary, "ChapterName", chapterName));
            requestData.write(buildTextFormPart(boundary, "Description", description));
            // All four enum fields go out as ordinals through buildIntFormPart; a null question,
            // device or browser type throws NullPointerException before any request.
            requestData.write(buildIntFormPart(boundary, "QuestionType", questionType.ordinal()));

            requestData.write(buildIntFormPart(boundary, "DeviceType", deviceType.ordinal()));
            requestData.write(buildIntFormPart(boundary, "BrowserType", browserType.ordinal()));
            // A null internet type throws NullPointerException before any request goes out.
            requestData.write(buildIntFormPart(boundary, "InternetType", internetType.ordinal()));

            // Image parts are named Photo0, Photo1 and so on by list position; an empty list sends
            // no image part, and a null list throws NullPointerException.
            for(int i=0;i<images.size();i++){
                ImageData photo = images.get(i);
                requestData.write(buildFilePart(boundary, "Photo"+i, photo));
            }
            //结束 boundary
            requestData.write(buildFormEnd(boundary));
            // The form end is written after the last image, so the closing boundary always comes
            // last.
            requestData.close();
            // Runs inside the try, so the feedback is sent only when every part was written.
            requestBytes(HttpMethod.POST, "/Contact/ContactQuestion", multipartHeaders(boundary),
                    requestData.toByteArray(), IHttpRequest.class, false, true, callback);
        } catch (IOException ex) {
            // On IOException nothing is sent and the callback is never called.
            ex.printStackTrace();
        }

    }


    /**
     * 读取新版数量
     * @param lastDate
     * @param callback
     */
    public void getAllNewUpdateNum(Date lastDate,ResultCallback<AnnounceNewUpdateViewModelResponse> callback){
        // The Date is assigned as given; a null date is not replaced here and reaches the request
        // unchanged.
        AnnounceNewUpdateBindingModelRequest requestParam = new AnnounceNewUpdateBindingModelRequest();
        requestParam.Time = lastDate;

        // AnnounceUpdateCallback wraps the caller's callback, so the reply reaches the caller
        // through that wrapper.
        requestJsonWithBase(HttpMethod.POST,"/SystemAnn/GetAllNewUpdateNum",jsonHeaders(),requestParam, AnnounceNewUpdateViewModelResponse.class,false,false,new AnnounceUpdateCallback(this, callback));
    }

    /**
     * 用户榜单
     * @param rankType
     * @param dateType
     * @param worksType
     * @param worksSubType
     * @param callback
     */
    public void loadRankList(int rankType, int dateType, int worksType, int worksSubType, ResultCallback<GetUsersRankListResponse> callback) {
        // Here the read call takes its arguments in the same order as this method's parameters,
        // unlike getWorksRankList.
        List<UsersRankViewModel> usersRankViewModels =  ManagerHub.getReadDataManager().readUsersRankList(rankType,dateType,worksType,worksSubType);
        // Only null leads to the server request; an empty stored list is returned to the caller as
        // an empty result.
        if(usersRankViewModels ==null){
            GetUsersRankListRequest getUsersRankListRequest = new GetUsersRankListRequest();
            getUsersRankListRequest.RankType = rankType;
            getUsersRankListRequest.DateType = dateType;
            getUsersRankListRequest.WorksType = worksType;
            getUsersRankListRequest.WorksSubType = worksSubType;
            // UsersRankCallback is given rankType, dateType and worksType but not worksSubType.
            requestJsonWithBase(HttpMethod.POST, "/Rank/GetUsersRankList", jsonHeaders(), getUsersRankListRequest, GetUsersRankListResponse.class, false, false, new UsersRankCallback(this,rankType,dateType,worksType,callback));
        }else{
            //1设置返回结果 对象
            GetUsersRankListResponse response = new GetUsersRankListResponse();
            response.RankList = usersRankViewModels;
            if (callback != null) {
                // On the local branch the callback fires synchronously before loadRankList
                // returns; a null callback is skipped.
                callback.onSuccess(response);
            }
        }
    }

    /**
     * 读取系统公告列表
     */
    public void getSystemAnnList(int page,ResultCallback<GetSystemAnnListResponse> callback){
        // Same page-only request shape as getActivityAnnList, but it passes false, true as the two
        // trailing flags where that method passes false, false.
        GetSystemAnnListRequest getSystemAnnListRequest = new GetSystemAnnListRequest();
        getSystemAnnListRequest.Page = page;
        requestJsonWithBase(HttpMethod.POST,"/SystemAnn/GetSystemAnnList",jsonHeaders(),getSystemAnnListRequest,GetSystemAnnListResponse.class,false,true,callback);
    }

    /**
     * 点赞与点踩个人留言回复接口
     * @param replyMessageId
     * @param appraise
     * @param callback
     */
    public void appraisePersonalReply(long replyMessageId,int appraise, ResultCallback callback){

        // Keyed by ReplyMessageId rather than MessageId, which separates it from
        // appraisePersonalMessage.
        AppraisePersonalReplyMessageRequest appraisePersonalReplyMessageRequest = new AppraisePersonalReplyMessageRequest();
        appraisePersonalReplyMessageRequest.ReplyMessageId = replyMessageId;
        appraisePersonalReplyMessageRequest.Appraise = appraise;

        requestJsonWithBase(HttpMethod.POST,"/PersonalMessage/AppraiseReplyMessage",jsonHeaders(),appraisePersonalReplyMessageRequest, IHttpActionResult.class,false,true,callback);

    }

    /**
     * 读取个人留言回复列表
     * @param msgId
     * @param replyId
     * @param sort
     * @param callback
     */
    public void getPersonalReplyMessages(long msgId,long replyId,int sort, ResultCallback<ReplyMessagePageViewModelResponse> callback){

        // msgId selects the message and replyId goes alongside it in the body; none of the three
        // values is checked here.
        GetReplyPersonalMessageBindingModelRequest getReplyPersonalMessageBindingModelRequest = new GetReplyPersonalMessageBindingModelRequest();

        getReplyPersonalMessageBindingModelRequest.MsgID = msgId;
        getReplyPersonalMessageBindingModelRequest.ReplyID = replyId;
        getReplyPersonalMessageBindingModelRequest.Sort = sort;

        requestJsonWithBase(HttpMethod.POST,"/PersonalMessage/MessageReplyList",jsonHeaders(),getReplyPersonalMessageBindingModelRequest, ReplyMessagePageViewModelResponse.class,false,true,callback);
    }

    /**
     * 举报作品留言接口
     * @param messageId
     * @param reportType
     * @param reportReason
     * @param callback
     */
    public void reportWorkMessage(long messageId, EnumReportType reportType,String reportReason, ResultCallback<IHttpActionResult> callback){
        // Uses the same request class as five other report methods; only the path decides what
        // kind of message is reported.
        ReportMessageBindingModelsRequest reportMessageBindingModelsRequest = new ReportMessageBindingModelsRequest();
        reportMessageBindingModelsRequest.MessageId = messageId;
        reportMessageBindingModelsRequest.ReportType = reportType;
        reportMessageBindingModelsRequest.ReportReason = reportReason;

        requestJsonWithBase(HttpMethod.POST,"/Report/ReportWorksMessage",jsonHeaders(),reportMessageBindingModelsRequest,IHttpActionResult.class,false,true,callback);
    }

    /**
     * 收藏作品封面
     */
    public void collectWorks(long coverId,ResultCallback callback){

        // Passes true, true as the two trailing flags, whereas cancelCollectWorks passes false,
        // true.
        CollectWorksCoverRequest collectWorksCoverRequest = new CollectWorksCoverRequest();
        collectWorksCoverRequest.CoverId = coverId;
        requestJsonWithBase(HttpMethod.POST,"/Works/CollectWorksCover",jsonHeaders(),collectWorksCoverRequest,IHttpActionResult.class,true,true,callback);
    }

    /**
     * 发表个人留言回复
     * @param msgID
     * @param replyMessage
     * @param callback
     */
    public void  sendPersonalReply(long msgID,String replyMessage, ResultCallback callback){
        // The personal reply has its own request class; sendWorksReply and sendChapterReply share
        // ReplyMessageRequest instead.
        ReplyPersonalMessageRequest  replyPersonalMessageRequest  = new ReplyPersonalMessageRequest();
        replyPersonalMessageRequest.MsgID = msgID;
        replyPersonalMessageRequest.ReplyMessage = replyMessage;

        requestJsonWithBase(HttpMethod.POST,"/PersonalMessage/ReplyMessage",jsonHeaders(),replyPersonalMessageRequest,IHttpActionResult.class,false,true,callback);
    }

    /**
     * 获取用户信息UserInfo(不使用CacheFlag)
     * @param callback
     */
    public void fetchUserInfo(ResultCallback callback){
        // Always passes false for isCache, so both trailing flags are false and the current user's
        // picture cache is still cleared first.
        this.requestUserInfo(callback, false);
    }


    public void requestPasswordReset(String userName, String email,  ResultCallback<ForgetPasswordResponse> callback){
        // The headers are fetched into a local first, but they are the same jsonHeaders() the
        // other JSON calls use.
        Map<String,String> header = jsonHeaders();
        ForgetPasswordRequest postParams = new ForgetPasswordRequest();
        postParams.Email = email;
        postParams.UserName = userName;
        // ForgetPasswordCallback wraps the caller's callback, so the reply reaches the caller
        // through it.
        requestJsonWithBase(HttpMethod.POST,"/Account/forgetPassword",header,postParams,ForgetPasswordResponse.class,false,true,new ForgetPasswordCallback(this,callback));

    }


    public boolean isLoggedIn(){
        // True only when the token is non-null and non-empty; after clearLoginState sets it to ""
        // this returns false.
        return !Strings.isNullOrEmpty(getToken());
    }

    /**
     * Leaves init's connection settings alone and resets only the token and the stored user data.
     */
    public void clearLoginState(){
        // The token field is emptied first, then ManagerHub.clearUserData drops the stored token and user.
        token = "";
        //清空所有数据
        ManagerHub.clearUserData();
    }

    /**
     * 点赞与点踩作品留言接口
     * @param messageId
     * @param appraise
     * @param callback
     */
    public void appraiseWorksMessage(long messageId,int appraise, ResultCallback callback){

        // Uses MessageId like appraisePersonalMessage, but with its own request class and path.
        AppraiseWorksMessageRequest appraiseWorksMessageRequest = new AppraiseWorksMessageRequest();
        appraiseWorksMessageRequest.MessageId = messageId;
        appraiseWorksMessageRequest.Appraise = appraise;

        requestJsonWithBase(HttpMethod.POST,"/Message/AppraiseWorksMessage",jsonHeaders(),appraiseWorksMessageRequest, IHttpActionResult.class,false,true,callback);
    }

    /**
     * 读取作品留言
     * @param coverId
     * @param msgId
     * @param sort
     * @param callback
     */
    public void fetchWorksMessages(long coverId,long msgId,int sort, ResultCallback<ArrayList<MessageViewModel>> callback){

        // This request class also spells its sort field in lower case.
        GetWorksMessageBindingModelRequest getWorksMessageBindingModelRequest = new GetWorksMessageBindingModelRequest();
        getWorksMessageBindingModelRequest.CoverId = coverId;
        getWorksMessageBindingModelRequest.MsgID = msgId;
        getWorksMessageBindingModelRequest.sort = sort;

        // A separate token class, describing the same ArrayList<MessageViewModel> type as the
        // other message lists.
        Type type = new WorksMessageListTypeToken(this).getType();
        requestJsonWithBase(HttpMethod.POST,"/Message/GetWorksMessage",jsonHeaders(),getWorksMessageBindingModelRequest,type,true,true,callback);

    }

    /**
     * 举报章节留言接口
     * @param messageId
     * @param reportType
     * @param reportReason
     * @param callback
     */
    public void reportChapterMessage(long messageId,EnumReportType reportType,String reportReason, ResultCallback<IHttpActionResult> callback){
        // Same request class and fields as the other message report methods; only the path
        // differs.
        ReportMessageBindingModelsRequest reportMessageBindingModelsRequest = new ReportMessageBindingModelsRequest();
        reportMessageBindingModelsRequest.MessageId = messageId;
        reportMessageBindingModelsRequest.ReportType = reportType;
        reportMessageBindingModelsRequest.ReportReason = reportReason;

        requestJsonWithBase(HttpMethod.POST,"/Report/ReportChapterMessage",jsonHeaders(),reportMessageBindingModelsRequest,IHttpActionResult.class,false,true,callback);
    }

    /**
     * 取消收藏封面
     * @param coverId
     * @param callback
     */
    public void cancelCollectWorks(long coverId, ResultCallback callback){
        // Only the cover id is sent, and the reply goes straight to the caller's callback without
        // a wrapper.
        CancelCollectWorksCoverRequest cancelCollectWorksCoverRequest = new CancelCollectWorksCoverRequest();
        cancelCollectWorksCoverRequest.CoverId = coverId;
        requestJsonWithBase(HttpMethod.POST,"/Works/CancelCollectWorksCover",jsonHeaders(),cancelCollectWorksCoverRequest,IHttpActionResult.class,false,true,callback);
    }

    /**
     * 发表作品留言
     * @param coverId
     * @param message
     * @param callback
     */
    public void sendWorksMessage(long coverId, String message, ResultCallback callback){
        // The cover id is stored in WorksId, the same field name sendChapterMessage fills from its
        // coverId.
        AddWorksMessageRequest addWorksMessageRequest = new AddWorksMessageRequest();
        addWorksMessageRequest.WorksId = coverId;
        addWorksMessageRequest.Message = message;

        requestJsonWithBase(HttpMethod.POST,"/Message/AddWorksMessage",jsonHeaders(),addWorksMessageRequest,IHttpActionResult.class,false,true,callback);
    }

    /**
     * 读取最近阅读列表
     * @param callback
     */
    public void getRecentWorks(ResultCallback<WorksRecentlyResponse> callback){

        // No request body is sent (null); the reply type is WorksRecentlyResponse.
        requestJsonWithBase(HttpMethod.POST,"/Works/WorksRecently",jsonHeaders(),null,WorksRecentlyResponse.class,false,true,callback);
    }

    /**
     * 修改用户手机和区号
     * @param areaCode
     * @param phone
     * @param callback
     */
    public void updatePhone(String areaCode,String phone, ResultCallback<IHttpActionResult> callback){
        // Area code and phone are separate strings, both sent as given with no format check here.
        UpdateUserPhoneNumberRequest request = new UpdateUserPhoneNumberRequest();

        request.AreaCode = areaCode;
        request.Phone = phone;
        requestJsonWithBase(HttpMethod.POST,"/Account/UpdateUserPhoneNumber",jsonHeaders(),request,
                GetTopRankListResponse.class,true,true,callback);
    }



    /**
     * 点赞与点踩章节留言接口
     * @param messageId
     * @param appraise
     * @param callback
     */
    public void appraiseChapterMessage(long messageId,int appraise, ResultCallback callback){

        // Same shape as appraiseWorksMessage with a chapter request class and path.
        AppraiseChapterMessageRequest appraiseChapterMessageRequest = new AppraiseChapterMessageRequest();
        appraiseChapterMessageRequest.MessageId = messageId;
        appraiseChapterMessageRequest.Appraise = appraise;

        requestJsonWithBase(HttpMethod.POST,"/Message/AppraiseChapterMessage",jsonHeaders(),appraiseChapterMessageRequest, IHttpActionResult.class,false,true,callback);
    }

    /**
     * 读取作品留言回复列表
     * @param msgId
     * @param replyId
     * @param sort
     * @param callback
     */
    public void getWorksReplyMessages(long msgId, long replyId, int sort, ResultCallback<ReplyMessagePageViewModelResponse> callback){

        // The literal has no format specifiers, and Formatter ignores extra arguments, so path is
        // always "/Message/WorksMessageReplyList"; the ids reach the server only through the body
        // below.
        String path = String.format("/Message/WorksMessageReplyList",msgId, replyId, sort);

        // MsgID, ReplyID and Sort carry the values that the format call above does not use.
        GetReplyMessageBindingModelRequest getReplyMessageBindingModelRequest = new GetReplyMessageBindingModelRequest();
        getReplyMessageBindingModelRequest.MsgID = msgId;
        getReplyMessageBindingModelRequest.ReplyID = replyId;
        getReplyMessageBindingModelRequest.Sort = sort;

        requestJsonWithBase(HttpMethod.POST,path,jsonHeaders(),getReplyMessageBindingModelRequest, ReplyMessagePageViewModelResponse.class,false,true,callback);
    }

    /**
     * 举报个人留言接口
     * @param messageId
     * @param reportType
     * @param reportReason
     * @param callback
     */
    public void reportPersonalMessage(long messageId,EnumReportType reportType,String reportReason, ResultCallback<IHttpActionResult> callback){
        // Same request class as the other message report methods; the path selects the personal
        // message case.
        ReportMessageBindingModelsRequest reportMessageBindingModelsRequest = new ReportMessageBindingModelsRequest();
        reportMessageBindingModelsRequest.MessageId = messageId;
        reportMessageBindingModelsRequest.ReportType = reportType;
        reportMessageBindingModelsRequest.ReportReason = reportReason;

        requestJsonWithBase(HttpMethod.POST,"/Report/ReportPersonalMessage",jsonHeaders(),reportMessageBindingModelsRequest,IHttpActionResult.class,false,true,callback);
    }


    /**
     * 取消收藏新更新
     * @param coverId
     * @param callback
     */
    public void cancelCollectNewUpdate(long coverId, ResultCallback<IHttpActionResult> callback){
        // CoverId is the only field sent.
        CancelCollectNewUpdateRequest cancelCollectNewUpdateRequest = new CancelCollectNewUpdateRequest();
        cancelCollectNewUpdateRequest.CoverId = coverId;
        // The reply goes through CancelCollectUpdateCallback, which is given the cover id.
        requestJsonWithBase(HttpMethod.POST,"/Works/CancelCollectNewUpdate",jsonHeaders(),cancelCollectNewUpdateRequest,IHttpActionResult.class,false,true,new CancelCollectUpdateCallback(this,coverId,callback));
    }

    /**
     * 发表回复作品留言
     * @param msgID
     * @param replyMessage
     * @param callback
     */
    public void  sendWorksReply(long msgID,String replyMessage, ResultCallback callback){
        // ReplyMessageRequest is shared with sendChapterReply; only the path separates a works
        // reply from a chapter reply.
        ReplyMessageRequest replyMessageRequest = new ReplyMessageRequest();
        replyMessageRequest.MsgID = msgID;
        replyMessageRequest.ReplyMessage = replyMessage;

        requestJsonWithBase(HttpMethod.POST,"/Message/ReplyWorksMessage",jsonHeaders(),replyMessageRequest,IHttpActionResult.class,false,true,callback);
    }

    /**
     * 获取活动公告总数
     * @param callback
     */
    public void getActivityAnnCount(ResultCallback<GetActivityAnnNumResponse> callback){
        // No request body is sent (null), and false, false is passed as the two trailing flags.
        requestJsonWithBase(HttpMethod.POST,"/ActivityAnn/GetActivityAnnNum",jsonHeaders(),null,GetActivityAnnNumResponse.class,false,false,callback);
    }

    /**
     * 点赞与点踩作品留言回复接口
     * @param replyMessageId
     * @param appraise
     * @param callback
     */
    public void appraiseWorksReply(long replyMessageId,int appraise, ResultCallback callback){

        // AppraiseReplyMessageRequest is shared with appraiseChapterReply; the path decides which
        // reply is appraised.
        AppraiseReplyMessageRequest appraiseReplyMessageRequest = new AppraiseReplyMessageRequest();
        appraiseReplyMessageRequest.ReplyMessageId = replyMessageId;
        appraiseReplyMessageRequest.Appraise = appraise;

        requestJsonWithBase(HttpMethod.POST,"/Message/AppraiseWorksReplyMessage",jsonHeaders(),appraiseReplyMessageRequest, IHttpActionResult.class,false,true,callback);
    }

    /**
     * 读取章节留言回复列表
     * @param msgId
     * @param replyId
     * @param sort
     * @param callback
     */
    public void getChapterReplyMessages(long msgId, long replyId, int sort, ResultCallback<ReplyMessagePageViewModelResponse> callback){

        // As in getWorksReplyMessages, the format call has no specifiers, so the path stays
        // "/Message/ChapterMessageReplyList" and the extra arguments are ignored.
        String path = String.format("/Message/ChapterMessageReplyList",msgId, replyId, sort);

        GetReplyMessageBindingModelRequest getReplyMessageBindingModelRequest = new GetReplyMessageBindingModelRequest();
        getReplyMessageBindingModelRequest.MsgID = msgId;
        getReplyMessageBindingModelRequest.ReplyID = replyId;
        getReplyMessageBindingModelRequest.Sort = sort;

        requestJsonWithBase(HttpMethod.POST,path,jsonHeaders(),getReplyMessageBindingModelRequest, ReplyMessagePageViewModelResponse.class,false,true,callback);
    }

    /**
     * 举报作品留言回复接口
     * @param messageId
     * @param reportType
     * @param reportReason
     * @param callback
     */
    public void reportWorksMessageReply(long messageId,EnumReportType reportType,String reportReason, ResultCallback<IHttpActionResult> callback){
        // The id goes into MessageId even though this reports a reply; the field name is shared by
        // all these report calls.
        ReportMessageBindingModelsRequest reportMessageBindingModelsRequest = new ReportMessageBindingModelsRequest();
        reportMessageBindingModelsRequest.MessageId = messageId;
        reportMessageBindingModelsRequest.ReportType = reportType;
        reportMessageBindingModelsRequest.ReportReason = reportReason;

        requestJsonWithBase(HttpMethod.POST,"/Report/ReportWorksMessageReply",jsonHeaders(),reportMessageBindingModelsRequest,IHttpActionResult.class,false,true,callback);
    }

    /**
     * 获取未读个人留言数量接口
     * @param userId
     * @param callback
     */
    public void getMessageCount(long userId, ResultCallback<MessageCountResponse> callback){
        // The format string has no specifier, so userId is ignored here and path is always
        // "/PersonalMessage/GetMessageCount"; the id is sent only in the body.
        String path = String.format("/PersonalMessage/GetMessageCount",userId);
        GetPersonalMessageCountBindingModelRequest getPersonalMessageCountBindingModelRequest = new GetPersonalMessageCountBindingModelRequest();
        // The body field is the only place the user id reaches the server.
        getPersonalMessageCountBindingModelRequest.UserId = userId;

        requestJsonWithBase(HttpMethod.POST,path,jsonHeaders(),getPersonalMessageCountBindingModelRequest,MessageCountResponse.class,true,true,callback);
    }

    /**
     * 发表回复章节留言
     * @param msgID
     * @param replyMessage
     * @param callback
     */
    public void  sendChapterReply(long msgID,String replyMessage, ResultCallback callback){
        // Same request class as sendWorksReply; only the chapter path differs.
        ReplyMessageRequest replyMessageRequest = new ReplyMessageRequest();
        replyMessageRequest.MsgID = msgID;
        replyMessageRequest.ReplyMessage = replyMessage;

        requestJsonWithBase(HttpMethod.POST,"/Message/ReplyChapterMessage",jsonHeaders(),replyMessageRequest,IHttpActionResult.class,false,true,callback);
    }

    /**
     * 获取系统公告总数
     * @param callback
     */
    public void getSystemAnnNum(ResultCallback<GetSystemAnnNumResponse> callback){
        // No request body is sent (null); unlike getActivityAnnCount, it passes false, true as the
        // two trailing flags.
        requestJsonWithBase(HttpMethod.POST,"/SystemAnn/GetSystemAnnNum",jsonHeaders(),null,GetSystemAnnNumResponse.class,false,true,callback);
    }

    /**
     * 点赞与点踩章节留言回复接口
     * @param replyMessageId
     * @param appraise
     * @param callback
     */
    public void appraiseChapterReply(long replyMessageId,int appraise, ResultCallback callback){
        // Same request class as appraiseWorksReply, with the chapter reply path.
        AppraiseReplyMessageRequest appraiseReplyMessageRequest = new AppraiseReplyMessageRequest();
        appraiseReplyMessageRequest.ReplyMessageId = replyMessageId;
        appraiseReplyMessageRequest.Appraise = appraise;

        requestJsonWithBase(HttpMethod.POST,"/Message/AppraiseChapterReplyMessage",jsonHeaders(),appraiseReplyMessageRequest, IHttpActionResult.class,false,true,callback);
    }

    /**
     * 赠送花粉
     * @param coverId
     * @param chapterId
     * @param pollenCount
     * @param callback
     */
    public void  givePollen(long coverId, long chapterId, int pollenCount, ResultCallback<IHttpActionResult> callback){
        // pollenCount is not checked here, so zero or negative counts reach the server unchanged;
        // both the cover and chapter ids go with it.
        GivePollenRequest replyMessageRequest = new GivePollenRequest();
        replyMessageRequest.CoverId = coverId;
        replyMessageRequest.ChapterId = chapterId;
        replyMessageRequest.PollenCount = pollenCount;

        // Passes true, true as the two trailing flags, like collectWorks and getMessageCount.
        requestJsonWithBase(HttpMethod.POST,"/Pollen/GivePollen",jsonHeaders(),replyMessageRequest,IHttpActionResult.class,true,true,callback);
    }

    /**
     * 举报章节留言回复接口
     * @param messageId
     * @param reportType
     * @param reportReason
     * @param callback
     */
    public void reportChapterMessageReply(long messageId,EnumReportType reportType,String reportReason, ResultCallback<IHttpActionResult> callback){
        // Same request class as the other five message report methods, with the chapter reply
        // path.
        ReportMessageBindingModelsRequest reportMessageBindingModelsRequest = new ReportMessageBindingModelsRequest();
        reportMessageBindingModelsRequest.MessageId = messageId;
        reportMessageBindingModelsRequest.ReportType = reportType;
        reportMessageBindingModelsRequest.ReportReason = reportReason;

        requestJsonWithBase(HttpMethod.POST,"/Report/ReportChapterMessageReply",jsonHeaders(),reportMessageBindingModelsRequest,IHttpActionResult.class,false,true,callback);
    }

    /**
     * 用户信息页面接口
     * @param userId
     * @param callback
     */
    public void getUserCabinInfo(long userId, ResultCallback<UserCabinInfoViewModel> callback){
        // The request field is spelled userid in lower case; that name is what the request object
        // carries.
        UserBindingModelsRequest userBindingModelsRequest = new UserBindingModelsRequest();
        userBindingModelsRequest.userid = userId;
        requestJsonWithBase(HttpMethod.POST,"/User/UserCabinInfo",jsonHeaders(),userBindingModelsRequest, UserCabinInfoViewModel.class,false,true,callback);
    }

    /**
     * 获得关注列表
     * @param callback
     */
    public void getFollowUsers(ResultCallback<GetFollowListViewModelResponse> callback){
        // No request body is sent (null), and the reply goes straight to the caller's callback.
        requestJsonWithBase(HttpMethod.POST,"/User/GetFollowList",jsonHeaders(),null,GetFollowListViewModelResponse.class,false,false,callback);
    }

    /**
     * 举报个人留言回复接口
     * @param messageId
     * @param reportType
     * @param reportReason
     * @param callback
     */
    public void reportPersonalMessageReply(long messageId,EnumReportType reportType,String reportReason, ResultCallback<IHttpActionResult> callback){
        // The last of the six message report methods that share this request class; the path names
        // the personal reply case.
        ReportMessageBindingModelsRequest reportMessageBindingModelsRequest = new ReportMessageBindingModelsRequest();
        reportMessageBindingModelsRequest.MessageId = messageId;
        reportMessageBindingModelsRequest.ReportType = reportType;
        reportMessageBindingModelsRequest.ReportReason = reportReason;

        requestJsonWithBase(HttpMethod.POST,"/Report/ReportPersonalMessageReply",jsonHeaders(),reportMessageBindingModelsRequest,IHttpActionResult.class,false,true,callback);
    }

    /**
     * 取消关注更新
     * @param followUserId
     * @param callback
     */
    public void  cancelFollowAuthorNewUpdate(long followUserId, ResultCallback<IHttpActionResult> callback){
        // The request field is named followuserid, in lower case.
        CancelFollowNewUpdateBindingModelRequest cancelFollowNewUpdateRequest = new CancelFollowNewUpdateBindingModelRequest();
        cancelFollowNewUpdateRequest.followuserid = followUserId;

        // The reply goes through CancelFollowUpdateCallback, which is given followUserId.
        requestJsonWithBase(HttpMethod.POST,"/User/CancelFollowAuthorNewUpdate",jsonHeaders(),cancelFollowNewUpdateRequest,IHttpActionResult.class,false,false,new CancelFollowUpdateCallback(this,followUserId,callback));
    }

    /**
     * 获取总更新数量
     * @param callback
     */
    public void getNewUpdateCount( ResultCallback<GetNewUpdateCountViewModelResponse> callback){
        // No request body is sent (null); NewUpdateCountCallback wraps the caller's callback.
        requestJsonWithBase(HttpMethod.POST,"/User/GetNewUpdateCount",jsonHeaders(),null,GetNewUpdateCountViewModelResponse.class,false,false,new NewUpdateCountCallback(this,callback));
    }


}
