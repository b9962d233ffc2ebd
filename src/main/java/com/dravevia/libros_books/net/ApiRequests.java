/*
 * Builds and starts the app's network calls from static helpers that share no state. Most helpers
 * wrap a request object from the request package in a NetClient, bind it to the calling
 * BasePresenter and start it with the given ResultObserver, which receives the typed result. A few
 * helpers instead build OkGo GET or POST requests against hosts looked up through
 * ServerHostManager by ServerType. Those either return the request unstarted for the caller to
 * execute, or start it here. Push-token registration runs inside a Firebase completion callback
 * and fires its own NetClient without a presenter or observer.
 */
package com.dravevia.libros_books.net;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.dravevia.libros_books.base.BasePresenter;
import com.dravevia.libros_books.bean.BaseBean;
import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.bean.BookRecordBean;
import com.dravevia.libros_books.bean.BookmarkBean;
import com.dravevia.libros_books.bean.Bookmark;
import com.dravevia.libros_books.bean.Discussion;
import com.dravevia.libros_books.bean.FidBean;
import com.dravevia.libros_books.bean.LabelBean;
import com.dravevia.libros_books.bean.StatisticsBean;
import com.dravevia.libros_books.bean.UpFileBean;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.component.login.LoginInfo;
import com.dravevia.libros_books.net.call.NetClient;
import com.dravevia.libros_books.net.call.ResultObserver;
import com.dravevia.libros_books.net.callback.JsonCallback;
import com.dravevia.libros_books.net.request.FeedbackRequest;
import com.dravevia.libros_books.net.request.UserSearchRequest;
import com.dravevia.libros_books.net.request.LoginRequest;
import com.dravevia.libros_books.net.request.ChapterBookmarksRequest;
import com.dravevia.libros_books.net.request.SearchBookRequest;
import com.dravevia.libros_books.net.request.ItemStateRequest;
import com.dravevia.libros_books.net.request.CategoryListRequest;
import com.dravevia.libros_books.net.request.BookListRequest;
import com.dravevia.libros_books.net.request.ReviewSubmitRequest;
import com.dravevia.libros_books.net.request.ReadingProgressRequest;
import com.dravevia.libros_books.net.request.CategoryListRequest2;
import com.dravevia.libros_books.net.request.BookDetailRequest;
import com.dravevia.libros_books.net.request.AccountLoginRequest;
import com.dravevia.libros_books.net.request.TextRequest;
import com.dravevia.libros_books.net.request.ReportReadingRequest;
import com.dravevia.libros_books.net.request.RegisterRequest;
import com.dravevia.libros_books.net.request.BindAccountRequest;
import com.dravevia.libros_books.net.request.ChapterContentRequest;
import com.dravevia.libros_books.net.request.TokenLoginRequest;
import com.dravevia.libros_books.net.request.RecommendBookListRequest;
import com.dravevia.libros_books.net.request.ChapterInfoRequest;
import com.dravevia.libros_books.net.request.DefaultLoginRequest;
import com.dravevia.libros_books.net.request.BookDetailRequest2;
import com.dravevia.libros_books.net.request.BookChapterListRequest;
import com.dravevia.libros_books.net.request.BookRecordRequest;
import com.dravevia.libros_books.net.request.ChapterPageRequest;
import com.dravevia.libros_books.net.request.OrderRequest;
import com.dravevia.libros_books.net.request.PurchaseRecordsRequest;
import com.dravevia.libros_books.net.request.BatchIdsRequest;
import com.dravevia.libros_books.net.request.BookListRequest4;
import com.dravevia.libros_books.net.request.ShelfListRequest;
import com.dravevia.libros_books.net.request.DeviceLoginRequest;
import com.dravevia.libros_books.net.request.CommentListRequest;
import com.dravevia.libros_books.net.request.DownloadListRequest;
import com.dravevia.libros_books.net.request.NumericLoginRequest;
import com.dravevia.libros_books.net.request.BookListItemsRequest;
import com.dravevia.libros_books.net.request.PageListRequest;
import com.dravevia.libros_books.net.request.ActionSendRequest;
import com.dravevia.libros_books.net.request.ChapterListRequest2;
import com.dravevia.libros_books.net.request.StatusRequest;
import com.dravevia.libros_books.net.request.DeviceInfoRequest;
import com.dravevia.libros_books.net.request.BookInfoRequest;
import com.dravevia.libros_books.net.request.LoginRequest2;
import com.dravevia.libros_books.net.request.SaveBookRecordRequest;
import com.dravevia.libros_books.net.request.CollectStatusRequest;
import com.dravevia.libros_books.net.request.ListRecordsRequest;
import com.dravevia.libros_books.net.request.DeleteChapterRequest;
import com.dravevia.libros_books.net.request.PushRegisterRequest;
import com.dravevia.libros_books.net.request.ChapterRequest;
import com.dravevia.libros_books.net.request.CommentListRequest2;
import com.dravevia.libros_books.net.request.TopicListRequest2;
import com.dravevia.libros_books.net.request.SaveBookmarkRequest;
import com.dravevia.libros_books.net.request.UpdateUserInfoRequest;
import com.dravevia.libros_books.net.request.GetLabelsRequest;
import com.dravevia.libros_books.net.request.BookPostsRequest;
import com.dravevia.libros_books.net.request.GetIdRequest;
import com.dravevia.libros_books.net.request.UserInfoRequest;
import com.dravevia.libros_books.net.request.ActivityListRequest;
import com.dravevia.libros_books.net.res.RecordPurchaseBean;
import com.dravevia.libros_books.net.res.ActivityInfo;
import com.dravevia.libros_books.net.res.ReadSummary;
import com.dravevia.libros_books.net.res.ChapterListBean;
import com.dravevia.libros_books.net.res.SkuPurchase;
import com.dravevia.libros_books.net.res.CoinRecordBean;
import com.dravevia.libros_books.net.res.SearchResultBean;
import com.dravevia.libros_books.net.res.CountBean;
import com.dravevia.libros_books.net.res.CheckInInfoBean;
import com.dravevia.libros_books.net.res.ChapterResponse;
import com.dravevia.libros_books.net.res.ReadingSummary;
import com.dravevia.libros_books.net.res.HobbyItem;
import com.dravevia.libros_books.net.res.ConfigBean;
import com.dravevia.libros_books.net.res.ReplyInfo;
import com.dravevia.libros_books.net.res.ReadActionReporter;
import com.dravevia.libros_books.net.res.CheckInListBean;
import com.dravevia.libros_books.net.res.PageGroupResponse;
import com.dravevia.libros_books.net.res.ReplyStats;
import com.dravevia.libros_books.net.res.ReplyStatsList;
import com.dravevia.libros_books.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;

/**
 * 网络请求工具类
 */
public class ApiRequests {
    /**
     * Returns the multipart POST without starting it, so the caller must execute it with a
     * callback that yields UpFileBean. Tagging it with the context lets OkGo cancel it later by
     * that same tag.
     */
    public static PostRequest<UpFileBean> uploadFile(Context context, String url, File file) {
        String fileName = file.getName();
        MediaType mediaType = MediaType.parse("mage/png");
        // Attaching the file as a form part makes OkGo send the body as multipart; the part goes
        // under the field uploadfile, with the file's own name as its filename and the media type
        // parsed just above.
        PostRequest<UpFileBean> postRequest = OkGo.<UpFileBean>post(url).tag(context).params("uploadfile", file, fileName, mediaType);
        return postRequest;
    }

    /**
     * Builds, but does not start, a GET to the FILE-type host's assign endpoint. The count is
     * appended unencoded as a query value, so count 3 yields the host URL followed by
     * /dir/assign?count=3. The caller executes it and receives a FidBean.
     */
    public static GetRequest<FidBean> assignFid(Context context, int count) {
        String assignUrl = ServerHostManager.getInstance().getHost(ServerType.FILE).getUrl() + "/dir/assign?count=" + count;
        return OkGo.<FidBean>get(assignUrl).tag(context);
    }

    /**
     * Returns an unstarted GET whose result type is File, and the caller supplies the
     * file-handling callback when executing it. The tag can be any object rather than only a
     * Context, and whatever is passed is also the key for cancelling by tag.
     */
    public static GetRequest<File> download(Object tag, String url) {

        return OkGo.<File>get(url).tag(tag);
    }

    /**
     * Sends TokenLoginRequest with the three strings in the order given, and the observer receives
     * a UserBean. Because client is a raw NetClient, the compiler does not check that the
     * observer's type matches what the request produces. The request class and the observer type
     * must therefore be kept in step by hand, here and in every NetClient helper below.
     */
    public static void tokenLogin(BasePresenter presenter, String userid, String userinfo, String loginuser, ResultObserver<UserBean> observer) {
        NetClient client = new NetClient<>(new TokenLoginRequest(userid, userinfo, loginuser));
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * The list URL comes from the bookista.serverList system property and falls back to a built-in
     * default when that property is unset. Setting the property before this call therefore
     * redirects it. The request is returned unstarted and yields a list of ServerHost.
     */
    public static GetRequest<List<ServerHost>> getServerList(Context context) {
        String host = System.getProperty("bookista.serverList", "https://api.example:38889/server/list");
        return OkGo.<List<ServerHost>>get(host).tag(context);
    }

    /**
     * Posts a review through ReviewSubmitRequest, passing playnum, score, post id and text exactly
     * as received; the observer gets the resulting Discussion.
     */
    public static void addReviews(BasePresenter presenter, long playnum, int score, String postid, String text, ResultObserver<Discussion> observer) {
        NetClient client = new NetClient<>(new ReviewSubmitRequest(playnum, score, postid, text));
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * Reviews are fetched with a ChapterRequest built from position alone, and the observer must
     * accept a Discussion; this pairing is what the call relies on.
     */
    public static void showReviews(BasePresenter presenter, long position, ResultObserver<Discussion> observer) {
        NetClient client = new NetClient<>(new ChapterRequest(position));
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * Requests the page groups of one item through PageListRequest, and the observer gets a
     * PageGroupResponse.
     */
    public static void getPageList(BasePresenter presenter, long itemId, ResultObserver<PageGroupResponse> observer) {
        NetClient client = new NetClient<>(new PageListRequest(itemId));
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * The int type is forwarded unchanged to CategoryListRequest, and the result is a list of
     * ReplyInfo.
     */
    public static void getCategoryList(BasePresenter presenter, int type, ResultObserver<List<ReplyInfo>> observer) {
        NetClient client = new NetClient<>(new CategoryListRequest(type));
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * All four values go to ChapterListRequest2 in the order itemId, chapterId, position, type.
     * Swapping any two of the first three would still compile, since all three are long.
     */
    public static void chapterList(BasePresenter presenter, long itemId, long chapterId, long position, int type, ResultObserver<ReadingSummary> observer) {
        NetClient client = new NetClient<>(new ChapterListRequest2(itemId, chapterId, position, type));
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * Shares its ReadingSummary result type with chapterList and getChapterPage, so one observer
     * type can serve all three. itemId and listId are both long, so their order must be kept by
     * hand.
     */
    public static void getBookListItems(BasePresenter presenter, long itemId, long listId, ResultObserver<ReadingSummary> observer) {
        NetClient client = new NetClient<>(new BookListItemsRequest(itemId, listId));
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * Takes nothing but the presenter and observer: ListRecordsRequest is built empty, and the
     * observer receives a list of ConfigBean.
     */
    public static void listRecords(BasePresenter presenter, ResultObserver<List<ConfigBean>> observer) {
        NetClient client = new NetClient<>(new ListRecordsRequest());
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * Fetches the stored record for one item as a BookRecordBean, the same type saveBookRecord
     * sends back.
     */
    public static void getBookRecord(BasePresenter presenter, long itemId, ResultObserver<BookRecordBean> observer) {
        NetClient client = new NetClient<>(new BookRecordRequest(itemId));
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * Built on CategoryListRequest2 with no parameters, yielding a list of SkuPurchase.
     */
    public static void partisanList(BasePresenter presenter, ResultObserver<List<SkuPurchase>> observer) {
        NetClient client = new NetClient<>(new CategoryListRequest2());
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * ActivityListRequest takes no arguments, and the result is a list of ActivityInfo.
     */
    public static void activityList(BasePresenter presenter, ResultObserver<List<ActivityInfo>> observer) {
        NetClient client = new NetClient<>(new ActivityListRequest());
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * The page number is forwarded as-is; where paging starts is decided by ShelfListRequest, not
     * here.
     */
    public static void shelfList(BasePresenter presenter, int page, ResultObserver<List<HobbyItem>> observer) {
        NetClient client = new NetClient<>(new ShelfListRequest(page));
        client.bindPresenter(presenter);
        client.execute(observer);
    }


    /**
     * The phone number travels as an int, so nothing above 2147483647 can be passed. The account
     * type string goes first to LoginRequest, and the observer receives an Integer.
     */
    public static void loadPhoneCode(BasePresenter presenter, String accountType, int phoneNumber, ResultObserver<Integer> observer) {
        NetClient client = new NetClient<>(new LoginRequest(accountType, phoneNumber));
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    // Same request as getChapterInfo, but delivered through enqueue instead of execute.
    public static void enqueueChapterInfo(BasePresenter presenter, long playing_id, int audio_id,
                          ResultObserver<ChapterResponse> observer) {
        // playing_id and audio_id fill the same two slots of ChapterInfoRequest that
        // getChapterInfo fills with item_id and chan_index.
        NetClient client = new NetClient<>(new ChapterInfoRequest(playing_id, audio_id));
        client.bindPresenter(presenter);
        client.enqueue(observer);
    }

    /**
     * TopicListRequest2 is built with no arguments, and the observer gets a ReadSummary.
     */
    public static void getTopicList(BasePresenter presenter, ResultObserver<ReadSummary> observer) {
        NetClient client = new NetClient<>(new TopicListRequest2());
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * getBookList and getDownloadList both deliver a ChapterListBean for one page; they differ
     * only in the request class, BookListRequest versus DownloadListRequest.
     */
    public static void getBookList(BasePresenter presenter, int page, ResultObserver<ChapterListBean> observer) {
        NetClient client = new NetClient<>(new BookListRequest(page));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    public static void getDownloadList(BasePresenter presenter, int page, ResultObserver<ChapterListBean> observer) {
        NetClient client = new NetClient<>(new DownloadListRequest(page));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * statisticsType comes before pagenum, both here and in RecommendBookListRequest. Both are
     * ints, so a swapped call still compiles.
     */
    public static void getRecommendBooks(BasePresenter presenter, int statisticsType, int pagenum, ResultObserver<List<BookBean>> observer) {
        NetClient client = new NetClient<>(new RecommendBookListRequest(statisticsType, pagenum));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Purchase records arrive one page at a time as a list of RecordPurchaseBean.
     */
    public static void recordPurchase(BasePresenter presenter, int pagenum, ResultObserver<List<RecordPurchaseBean>> observer) {
        NetClient client = new NetClient<>(new PurchaseRecordsRequest(pagenum));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Account entries come from BookListRequest4 and arrive one page at a time as a list of
     * CoinRecordBean.
     */
    public static void getUserAccount(BasePresenter presenter, int page, ResultObserver<List<CoinRecordBean>> observer) {
        NetClient client = new NetClient<>(new BookListRequest4(page));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Check-in details are obtained through BookDetailRequest with no arguments, and the observer
     * must accept a CheckInInfoBean.
     */
    public static void getCheckInInfo(BasePresenter presenter, ResultObserver<CheckInInfoBean> observer) {
        NetClient client = new NetClient<>(new BookDetailRequest());
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * A login variant whose third string is a type, sent through LoginRequest2; the observer
     * receives a UserBean.
     */
    public static void loginWithType(BasePresenter presenter, String userId, String userInfo, String type, ResultObserver<UserBean> observer) {
        NetClient client = new NetClient<>(new LoginRequest2(userId, userInfo, type));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Logs in with DefaultLoginRequest, which takes no user data from the caller.
     */
    public static void defaultLogin(BasePresenter presenter, ResultObserver<UserBean> observer) {
        NetClient client = new NetClient<>(new DefaultLoginRequest());
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * bookId goes to BookInfoRequest, and the result is a ReplyStats.
     */
    public static void getBookInfo(BasePresenter presenter, long bookId, ResultObserver<ReplyStats> observer) {
        NetClient client = new NetClient<>(new BookInfoRequest(bookId));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * The query string goes to TextRequest, and the reply is delivered as a plain String.
     */
    public static void sendText(BasePresenter presenter, String querySearch, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new TextRequest(querySearch));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * All four order fields are strings, including rednum and returnbalance, so any numeric
     * formatting must happen before this call. The observer gets an Integer.
     */
    public static void addSkuPurchase(BasePresenter presenter, String bookname, String rednum, String type, String returnbalance, ResultObserver<Integer> observer) {
        NetClient client = new NetClient<>(new OrderRequest(bookname, rednum, type, returnbalance));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Uses NumericLoginRequest with userId, userInfo and fid in that order; all three are strings.
     */
    public static void login(BasePresenter presenter, String userId, String userInfo, String fid, ResultObserver<UserBean> observer) {
        NetClient client = new NetClient<>(new NumericLoginRequest(userId, userInfo, fid));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Sends the whole LoginInfo object, leaving it to DeviceLoginRequest to decide which of its
     * fields are read.
     */
    public static void deviceLogin(BasePresenter presenter, LoginInfo loginInfo, ResultObserver<UserBean> observer) {
        NetClient client = new NetClient<>(new DeviceLoginRequest(loginInfo));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * uniqueId is an int and createTime a long, passed to StatusRequest in that order; the reply
     * is a String.
     */
    public static void updateStatus(BasePresenter presenter, int uniqueId, long createTime, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new StatusRequest(uniqueId, createTime));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * isDiamond is a long and device an int, and both go to ActionSendRequest in that order.
     */
    public static void sendAction(BasePresenter presenter, long isDiamond, int device, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new ActionSendRequest(isDiamond, device));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * The parameter order differs from login: here fid comes second and userInfo is a third
     * argument of type int.
     */
    public static void accountLogin(BasePresenter presenter, String userId, String fid, int userInfo, ResultObserver<UserBean> observer) {
        NetClient client = new NetClient<>(new AccountLoginRequest(userId, fid, userInfo));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * uniqueId and statisticsType go to ItemStateRequest, and the count comes back as a CountBean.
     */
    public static void getItemState(BasePresenter presenter, long uniqueId, int statisticsType, ResultObserver<CountBean> observer) {
        NetClient client = new NetClient<>(new ItemStateRequest(uniqueId, statisticsType));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Passes three long positions, the Bookmark itself and an int modifyPosition to
     * SaveBookmarkRequest in that order; the reply is a String.
     */
    public static void saveBookmark(BasePresenter presenter, long itemProperties, long chapterInfoId, long positionByPage, Bookmark chapterCollect, int modifyPosition, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new SaveBookmarkRequest(itemProperties, chapterInfoId, positionByPage, chapterCollect, modifyPosition));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * register and bindAccount take the same three arguments and differ only in the request class.
     * A caller choosing between them must pick the right method, not just the right values.
     */
    public static void register(BasePresenter presenter, String extend_user_id, String user_info, int fromBoolean, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new RegisterRequest(extend_user_id, user_info, fromBoolean));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * searchUsers and searchBooks share a signature and the SearchResultBean result type; only the
     * request class differs.
     */
    public static void searchUsers(BasePresenter presenter, String querySearch, int pagenum, ResultObserver<SearchResultBean> observer) {
        NetClient client = new NetClient<>(new UserSearchRequest(querySearch, pagenum));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    public static void bindAccount(BasePresenter presenter, String extend_user_id, String user_info, int fromBoolean, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new BindAccountRequest(extend_user_id, user_info, fromBoolean));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    public static void searchBooks(BasePresenter presenter, String querySearch, int pagenum, ResultObserver<SearchResultBean> observer) {
        NetClient client = new NetClient<>(new SearchBookRequest(querySearch, pagenum));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Reports progress with four long values in the order position, chapter id, offset, interval;
     * the observer receives a Long.
     */
    public static void reportReadingProgress(BasePresenter presenter, long playPosition, long chapterInfoId, long playOffsetSec, long playIntervalSec, ResultObserver<Long> observer) {
        NetClient client = new NetClient<>(new ReadingProgressRequest(playPosition, chapterInfoId, playOffsetSec, playIntervalSec));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * The feedback text is passed whole to FeedbackRequest, and the reply is a String.
     */
    public static void addFeedback(BasePresenter presenter, String feedback, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new FeedbackRequest(feedback));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * device and item_id are long while item_type is an int; all three go to ReportReadingRequest
     * in that order.
     */
    public static void reportReading(BasePresenter presenter, long device, long item_id, int item_type, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new ReportReadingRequest(device, item_id, item_type));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * timeMillis is an int, so it holds at most 2147483647 milliseconds, about 24.8 days. The
     * three long ids come before it.
     */
    public static void getCollectStatus(BasePresenter presenter, long topic_id, long item_id, long playing_item_id, int timeMillis, ResultObserver<ReadActionReporter> observer) {
        NetClient client = new NetClient<>(new CollectStatusRequest(topic_id, item_id, playing_item_id, timeMillis));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Sends the single sku_id string through BatchIdsRequest, and the result is a String.
     */
    public static void searchSkus(BasePresenter presenter, String sku_id, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new BatchIdsRequest(sku_id));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * The id is forwarded to GetIdRequest, and a Long comes back.
     */
    public static void getId(BasePresenter presenter, long id, ResultObserver<Long> observer) {
        NetClient client = new NetClient<>(new GetIdRequest(id));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Both values are long and go to DeleteChapterRequest in the order given, so a swapped call
     * would still compile.
     */
    public static void deleteChapter(BasePresenter presenter, long cha_value, long nr_piece_length, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new DeleteChapterRequest(cha_value, nr_piece_length));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Reviews for an item come from BookPostsRequest as a list of Discussion, while addReviews and
     * showReviews each deliver a single Discussion.
     */
    public static void getReviewLists(BasePresenter presenter, long item_id, ResultObserver<List<Discussion>> observer) {
        NetClient client = new NetClient<>(new BookPostsRequest(item_id));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * The whole UserBean is handed to UpdateUserInfoRequest, and the reply is a String.
     */
    public static void editUserInfo(BasePresenter presenter, UserBean userBean, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new UpdateUserInfoRequest(userBean));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Starts through execute, unlike enqueueChapterInfo; both build ChapterInfoRequest from a long
     * and an int.
     */
    public static void getChapterInfo(BasePresenter presenter, long item_id, int chan_index, ResultObserver<ChapterResponse> observer) {
        NetClient client = new NetClient<>(new ChapterInfoRequest(item_id, chan_index));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * DeviceInfoRequest is built with no arguments, so everything it sends must come from inside
     * that request.
     */
    public static void sendDeviceInfo(BasePresenter presenter, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new DeviceInfoRequest());
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Returns a BookBean, the same type getBookForDetail yields.
     */
    public static void getBookChapterList(BasePresenter presenter, long nr_piece, ResultObserver<BookBean> observer) {
        NetClient client = new NetClient<>(new BookChapterListRequest(nr_piece));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Pairs with getBookRecord: the BookRecordBean read there can be sent back here along with two
     * long ids.
     */
    public static void saveBookRecord(BasePresenter presenter, long playing_id, long topic_id, BookRecordBean user_info, ResultObserver<String> observer) {
        NetClient client = new NetClient<>(new SaveBookRecordRequest(playing_id, topic_id, user_info));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * day is an int passed after itemId to BookDetailRequest2.
     */
    public static void getBookForDetail(BasePresenter presenter, long itemId, int day, ResultObserver<BookBean> observer) {
        NetClient client = new NetClient<>(new BookDetailRequest2(itemId, day));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * packageId selects whose labels are returned, as a list of LabelBean.
     */
    public static void getLabels(BasePresenter presenter, long packageId, ResultObserver<List<LabelBean>> observer) {
        NetClient client = new NetClient<>(new GetLabelsRequest(packageId));
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * Takes item_id as a String, unlike the long ids used by most other helpers.
     */
    public static void getUser(BasePresenter presenter, String item_id, ResultObserver<UserBean> observer) {
        NetClient client = new NetClient<>(new UserInfoRequest(item_id));
        client.bindPresenter(presenter);
        client.execute(observer);
    }

    /**
     * ChapterContentRequest and ChapterInfoRequest both produce a ChapterResponse, so one observer
     * type fits both.
     */
    public static void getChapterContent(BasePresenter presenter, long validatetype, long service_type, ResultObserver<ChapterResponse> observer) {
        NetClient client = new NetClient<>(new ChapterContentRequest(validatetype, service_type));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Two long ids followed by two int values go to ChapterPageRequest in order, and the result is
     * a ReadingSummary.
     */
    public static void getChapterPage(BasePresenter presenter, long sign_multi_audio_title_id, long chan_id, int chan_length, int ischeck_count, ResultObserver<ReadingSummary> observer) {
        NetClient client = new NetClient<>(new ChapterPageRequest(sign_multi_audio_title_id, chan_id, chan_length, ischeck_count));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Takes five arguments in the order itemId, chapterId, page, sort, size. page and size are
     * both ints, so swapping them compiles without warning.
     */
    public static void getCommentList(BasePresenter presenter, long itemId, long chapterId, int page, String sort, int size, ResultObserver<CheckInListBean> observer) {
        NetClient client = new NetClient<>(new CommentListRequest(itemId, chapterId, page, sort, size));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * type comes first here, followed by two long ids, and the result is a ReplyStatsList.
     */
    public static void getCommentListStats(BasePresenter presenter, int type, long itemId, long commentId, ResultObserver<ReplyStatsList> observer) {
        NetClient client = new NetClient<>(new CommentListRequest2(type, itemId, commentId));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    // Posts a statistics event to the client log server.
    public static void uploadStatistics(Context context, String title, StatisticsBean bookShelfLog) {
        // The endpoint is the CLIENT_LOG host with /analysislog/ appended. The event title becomes
        // the type field, and the StatisticsBean is serialized by a fresh Gson into the data
        // field. The empty boolean arrays pass no replace flag, leaving OkGo's default.
        PostRequest<BaseBean> postRequest = OkGo.<BaseBean>post(ServerHostManager.getInstance().getHost(ServerType.CLIENT_LOG).getUrl() + "/analysislog/").tag(context)
                .params("type", title, new boolean[0])
                .params("data", new com.google.gson.Gson().toJson(bookShelfLog), new boolean[0]);
        // The call starts here, and only success is handled, by logging the bean's tag. Nothing is
        // reported back to the caller.
        postRequest.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                LogUtils.logInfo("埋点：" + bookShelfLog.getTag());
            }
        });
    }
    /**
     * itemId goes to ChapterBookmarksRequest, and the result is a list of BookmarkBean.
     */
    public static void getChapterBookmarks(BasePresenter presenter, long itemId, ResultObserver<List<BookmarkBean>> observer) {
        NetClient client = new NetClient<>(new ChapterBookmarksRequest(itemId));
        client.bindPresenter(presenter);
        client.execute(observer);
    }
    /**
     * Asks Firebase for the instance id asynchronously. The rest of the work happens in the
     * completion listener, which can run after this method has returned.
     */
    public static void registerPushToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // A failed task is logged with its exception and ends the flow, so no
                        // registration is sent.
                        if (!task.isSuccessful()) {
                            Log.w("获取 Firebase Token 失败", task.getException().getMessage(), task.getException());
                            return;
                        }

                        // The token is written both through LogUtils and to standard output.
                        String token = task.getResult().getToken();
                        LogUtils.logVerbose("Firebase Token", token);
                        System.out.println("Firebase Token=" + token);
                        // Sends the token with PushRegisterRequest through run(), with no
                        // presenter bound and no observer supplied, so nothing here receives the
                        // result.
                        new NetClient<>(new PushRegisterRequest(token)).run();
                    }
                });
    }
}
