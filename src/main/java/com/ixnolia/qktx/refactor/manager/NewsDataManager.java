/*
 * Static helpers that send news-related requests through the HttpClient singleton and translate
 * each server reply for the caller's subscriber. Most wrappers forward an OK result to onNext and
 * turn any other result or transport error into onError through the onHttpError overloads. Result
 * codes "10004" and "10000" are read as not logged in and route to LoginHelp. Several actions
 * first run LoginHelp.checkLogin and issue the request inside its callback. The comment-list,
 * reply and new-user queries hand the caller's subscriber to HttpClient with no result handling
 * here.
 */
package com.ixnolia.qktx.refactor.manager;

import com.ixnolia.qktx.lib.common.help.login.CheckLoginCallBack;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.models.AddCoinBean;
import com.ixnolia.qktx.models.CommentListBean;
import com.ixnolia.qktx.models.CommentResultBean;
import com.ixnolia.qktx.models.SendCommentParam;
import com.ixnolia.qktx.models.UserFirstBean;
import com.ixnolia.qktx.network.HttpClient;
import com.ixnolia.qktx.network.NetworkSubscriber;
import com.ixnolia.qktx.processweb.NewsProcessWebViewActivity;
import com.ixnolia.qktx.refactor.model.NewBaseEntity;
import com.ixnolia.qktx.refactor.model.comment.CommentNumModel;

public class NewsDataManager {

    /**
     * Not-logged-in codes start the login check and also fail the callback with a "需要登录" message.
     * Any other non-OK result fails it with the server code and message.
     */
    public static void toCollectNews(int taskId, int newsType, NetworkSubscriber<BaseEntity> callback) {
        HttpClient.getInstance().getAddConnection(taskId, newsType, new NetworkSubscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity result) {
                if (result.isOKResult()) {
                    callback.onNext(result);
                } else if ("10004".equals(result.result) || "10000".equals(result.result)) {
                    login("REMOTE_LOGIN");
                    onHttpError(callback, "需要登录");
                } else {
                    onHttpError(callback, result);
                }
            }

            @Override
            public void onError(Throwable e) {
                onHttpError(callback, e);
            }
        });
    }

    /**
     * Same result handling as toCollectNews, for removing a collected item by task ID.
     */
    public static void cancelCollectNews(int taskId, NetworkSubscriber<BaseEntity> callback) {
        HttpClient.getInstance().getDeleteConnection(taskId, new NetworkSubscriber<BaseEntity>() {
            @Override
            public void onNext(BaseEntity result) {
                if (result.isOKResult()) {
                    callback.onNext(result);
                } else if ("10004".equals(result.result) || "10000".equals(result.result)) {
                    login("REMOTE_LOGIN");
                    onHttpError(callback, "需要登录");
                } else {
                    onHttpError(callback, result);
                }
            }

            @Override
            public void onError(Throwable e) {
                onHttpError(callback, e);
            }
        });
    }

    private static void login(String fromSign) {
        // Calls the login check without a callback, so the caller gets no signal about its
        // outcome.
        LoginHelp.checkLogin();
    }

    /**
     * Unwraps the data payload of a NewBaseEntity, so the callback receives only the
     * CommentNumModel. Non-OK results become onError with code and message.
     */
    public static void getCommentNumAndCollectionInfo(int taskId, NetworkSubscriber<CommentNumModel> callback) {
        HttpClient.getInstance().getNewArticleInfo(taskId, new NetworkSubscriber<NewBaseEntity<CommentNumModel>>() {
            @Override
            public void onNext(NewBaseEntity<CommentNumModel> result) {
                if (result.isOKResult()) {
                    callback.onNext(result.data);
                } else {
                    onHttpError(callback, result);
                }
            }

            @Override
            public void onError(Throwable e) {
                onHttpError(callback, e);
            }
        });
    }

    public static void pressLike(int commentTaskId, int commentCommentId, NetworkSubscriber<BaseEntity> subscriber, CheckLoginCallBack onLoginCallBack) {
        //检查登录
        LoginHelp.checkLogin(new CheckLoginCallBack() {
            @Override
            public void callback(boolean isLogin) {
                // The request is issued inside the login-check callback without testing isLogin.
                HttpClient.getInstance().pressLike(commentTaskId, commentCommentId, new NetworkSubscriber<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity result) {
                        super.onNext(result);
                        // For not-logged-in codes, control goes to onLoginCallBack. The subscriber
                        // gets neither onNext nor onError. Other non-OK results reach the
                        // subscriber as onError.
                        if (result.isOKResult()) {
                            subscriber.onNext(result);
                        } else if ("10004".equals(result.result) || "10000".equals(result.result)) {
                            //未登录
                            LoginHelp.checkLogin(onLoginCallBack);
                        } else {
                            onHttpError(subscriber, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onHttpError(subscriber, e);
                    }
                });
            }
        });
    }

    public static void getCommentList(long taskId, int page, int pageSize, String type, NetworkSubscriber<CommentListBean> subscriber) {
        // No result-code handling happens here, because the caller's subscriber is handed to
        // HttpClient as is.
        HttpClient.getInstance().getCommentList(taskId, page, pageSize, type, subscriber);
    }

    public static void showReplyComments(int taskId, int groupCommentId, int page, int pagesize, int commentCommentId, NetworkSubscriber subscriber) {
        HttpClient.getInstance().showReplyComments(taskId, groupCommentId, page, pagesize, commentCommentId, subscriber);
    }

    public static void operateConnection(int connectionId, int type, int operateType, NetworkSubscriber subscriber) {
        //发请求之前 首先检测登录
        LoginHelp.checkLogin(new CheckLoginCallBack() {
            @Override
            public void callback(boolean isLogin) {
                // When the check reports not logged in, no request is sent and the subscriber is
                // never called.
                if (isLogin) {
                    HttpClient.getInstance().operateConnection(connectionId, type, operateType, subscriber);
                }
            }
        });
    }

    public static void sendComment(SendCommentParam sendParam, NetworkSubscriber<CommentResultBean> subscriber) {
        LoginHelp.checkLogin(new CheckLoginCallBack() {
            @Override
            public void callback(boolean isLogin) {
                if (isLogin) {//登录成功后 走此回调，非登录状态 使用者处理
                    // An answerUserId of 0 marks a comment on the article itself, and any other
                    // value posts a reply within a comment group.
                    if (sendParam.getAnswerUserId() == 0) {
                        HttpClient.getInstance().sendArticleComment(sendParam.getMessage(), sendParam.getTaskId(),
                                new NetworkSubscriber<CommentResultBean>() {
                                    @Override
                                    public void onNext(CommentResultBean result) {
                                        super.onNext(result);
                                        // On this path every result other than the not-logged-in
                                        // codes goes to onNext, including other non-OK ones.
                                        // Not-logged-in results only trigger the login check.
                                        if (!("10004".equals(result.result) || "10000".equals(result.result))) {
                                            subscriber.onNext(result);
                                        } else {
                                            LoginHelp.checkLogin();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        onHttpError(subscriber, e);
                                    }
                                });
                    } else {
                        HttpClient.getInstance().sendUserComment(sendParam.getMessage(),
                                sendParam.getTaskId(),
                                sendParam.getGroupCommentId(),
                                sendParam.getAnswerUserId(),
                                sendParam.getAnswerCommentId(),
                                new NetworkSubscriber<CommentResultBean>() {
                                    @Override
                                    public void onNext(CommentResultBean result) {
                                        super.onNext(result);
                                        // Unlike the article path, the result reaches onNext even
                                        // after a not-logged-in code has started the login check.
                                        if ("10004".equals(result.result) || "10000".equals(result.result)) {
                                            LoginHelp.checkLogin();
                                        }
                                        subscriber.onNext(result);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        onHttpError(subscriber, e);
                                    }
                                });
                    }
                }

            }
        });
    }

    public static void addCoin(int type, int coin, NetworkSubscriber<AddCoinBean> callback) {
        // type and coin are sent as strings, so 3 and 50 become "3" and "50". The simple name of
        // NewsProcessWebViewActivity is sent with them.
        HttpClient.getInstance().addCoin(type + "", coin + "", NewsProcessWebViewActivity.class.getSimpleName(), new NetworkSubscriber<AddCoinBean>() {
            @Override
            public void onError(Throwable e) {
                onHttpError(callback, e);
            }

            @Override
            public void onNext(AddCoinBean result) {
                super.onNext(result);
                if (result.isOKResult()) {
                    callback.onNext(result);
                } else {
                    onHttpError(callback, result);
                }
            }
        });
    }

    public static void checkIsNewUser(NetworkSubscriber<UserFirstBean> subscriber) {
        HttpClient.getInstance().getUserFirst(subscriber);
    }


    private static void onHttpError(NetworkSubscriber subscriber, NewBaseEntity result) {
        // A null result yields the generic "网络异常" message. Otherwise the message is the code and
        // mes joined by a space, so code 500 with mes "fail" gives "500 fail".
        String errMsg = null == result ? "网络异常" : result.code + " " + result.mes;
        subscriber.onError(new Throwable(errMsg));
    }

    /**
     * Same message rule for BaseEntity results. Java picks this overload or the NewBaseEntity one
     * by the static type of the result passed.
     */
    private static void onHttpError(NetworkSubscriber subscriber, BaseEntity result) {
        String errMsg = null == result ? "网络异常" : result.code + " " + result.mes;
        subscriber.onError(new Throwable(errMsg));
    }

    /**
     * Used where the message is fixed, as in the not-logged-in case.
     */
    private static void onHttpError(NetworkSubscriber subscriber, String errMsg) {
        subscriber.onError(new Throwable(errMsg));
    }

    /**
     * Transport errors are passed on unchanged.
     */
    private static void onHttpError(NetworkSubscriber subscriber, Throwable throwable) {
        subscriber.onError(throwable);
    }
}
