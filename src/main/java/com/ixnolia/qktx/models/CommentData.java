package com.ixnolia.qktx.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the comment list and of the reply dialog: a comment (with its replies in list), an
 * ad attached to a comment slot, a tag row, or a local placeholder. Only the comment fields go
 * through a Parcel.
 */
public class CommentData implements Parcelable, MultiItemEntity {
    private int commentId;
    private int taskId;
    private int userId;
    private String name;
    private String headUrl;
    private String context;
    private long ctime;
    private int ups;
    private int isUp;
    private int comments;
    private int isBest;
    private int isAuthor;
    private int awardCoinNum;
    private int answerUserId;
    private String answerUserName;
    private String answerContext;
    private List<CommentData> list;
    private NormalAdvertDataBean advert;

    private String tagTitle;
    private float tagTopPadding;
    private int shrikState;
    private boolean replyHeader;
    private boolean replyEmpty;
    private boolean errorData;
    private long key;
    private String adName;
    private String position;
    private transient TTFeedAd ttFeedAd;
    private transient NativeResponse skyDexFeed;

    public CommentData() {
    }

    public static CommentData createTagHead(String title, float topPaddingDp) {
        CommentData data = new CommentData();
        data.tagTitle = title;
        data.tagTopPadding = topPaddingDp;
        return data;
    }

    /**
     * 9 reply header, 11 empty reply list, 8 tag row, 7 unusable ad, 0 comment; an ad is 1/2 (own
     * ad), 3/4 (Baidu, source 9) or 5/6 (TT, source 5), the even type for three images
     * (imageType 2).
     */
    @Override
    public int getItemType() {
        if (replyHeader) {
            return 9;
        }
        if (replyEmpty) {
            return 11;
        }
        if (tagTitle != null) {
            return 8;
        }
        if (errorData) {
            return 7;
        }
        if (advert == null) {
            return 0;
        }
        int three = advert.getImageType() == 2 ? 1 : 0;
        switch (advert.getAdSource()) {
            case 9:
                return 3 + three;
            case 5:
                return 5 + three;
            default:
                return 1 + three;
        }
    }

    public int getCommentId() {
        return commentId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getContext() {
        return context;
    }

    public long getCtime() {
        return ctime;
    }

    public int getUps() {
        return ups;
    }

    public void setUps(int ups) {
        this.ups = ups;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getIsBest() {
        return isBest;
    }

    /**
     * 1 when the comment is by the author of the comment replied to.
     */
    public int isAuthor() {
        return isAuthor;
    }

    public int getAwardCoinNum() {
        return awardCoinNum;
    }

    public int getAnswerUserId() {
        return answerUserId;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public String getAnswerContext() {
        return answerContext;
    }

    public List<CommentData> getList() {
        return list;
    }

    public NormalAdvertDataBean getAdvert() {
        return advert;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public float getTagTopPadding() {
        return tagTopPadding;
    }

    public int getShrikState() {
        return shrikState;
    }

    public void setShrikState(int shrikState) {
        this.shrikState = shrikState;
    }

    public void setReplyHeader(boolean replyHeader) {
        this.replyHeader = replyHeader;
    }

    public void setReplyEmpty(boolean replyEmpty) {
        this.replyEmpty = replyEmpty;
    }

    public void setErrorData(boolean errorData) {
        this.errorData = errorData;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public TTFeedAd getTtFeedAd() {
        return ttFeedAd;
    }

    public void setTtFeedAd(TTFeedAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }

    public NativeResponse getSkyDexFeed() {
        return skyDexFeed;
    }

    public void setSkyDexFeed(NativeResponse skyDexFeed) {
        this.skyDexFeed = skyDexFeed;
    }

    protected CommentData(Parcel in) {
        commentId = in.readInt();
        taskId = in.readInt();
        userId = in.readInt();
        name = in.readString();
        headUrl = in.readString();
        context = in.readString();
        ctime = in.readLong();
        ups = in.readInt();
        isUp = in.readInt();
        comments = in.readInt();
        isBest = in.readInt();
        isAuthor = in.readInt();
        awardCoinNum = in.readInt();
        answerUserId = in.readInt();
        answerUserName = in.readString();
        answerContext = in.readString();
        list = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(commentId);
        dest.writeInt(taskId);
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(headUrl);
        dest.writeString(context);
        dest.writeLong(ctime);
        dest.writeInt(ups);
        dest.writeInt(isUp);
        dest.writeInt(comments);
        dest.writeInt(isBest);
        dest.writeInt(isAuthor);
        dest.writeInt(awardCoinNum);
        dest.writeInt(answerUserId);
        dest.writeString(answerUserName);
        dest.writeString(answerContext);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentData> CREATOR = new Creator<CommentData>() {
        @Override
        public CommentData createFromParcel(Parcel in) {
            return new CommentData(in);
        }

        @Override
        public CommentData[] newArray(int size) {
            return new CommentData[size];
        }
    };
}
