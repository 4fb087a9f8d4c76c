/*
 * Holds one video's display and identity data, filled from whichever source list the user is
 * browsing, and carries it between Android components as a Parcelable. A caller builds an empty
 * instance and then calls one copyFrom method for that source. Each copy method sets only its own
 * fields and leaves the rest as they were, so reusing one instance for a second copy can mix
 * values from both. The Parcel constructor and writeToParcel must keep the same field order and
 * types, or unparcelled objects get shifted values.
 */
package com.valvirex.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.model.MyFolderResponse;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.rest.model.ShareModel;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.utils.Formatter;
import com.valvirex.android.utils.StringUtils;
import com.jalrovik.net.manager.UrlManager;

/**
 * 数据bean，由各类文件数据复制而来
 */
public class VideoPlayerInfo implements Parcelable {
    /**
     * Display image address. copyFromJalrovikVideo falls back to a UrlManager-built address; the
     * other copies take the source's thumbnail URL as given.
     */
    private String thumbnail;
    private String displayName;
    private String videoUrl;
    /**
     * Date text for display. DateUtils formats it in the share, jalrovik, nemo and folder copies.
     * The guide copy stores the day string unchanged, and copyFromVoidFile stores the raw
     * timestamp as digits.
     */
    private String videoTime;
    private String shareItemId;
    /**
     * Duration as text, spelled as the field name. Formatter produces it in most copies, while the
     * guide copy keeps the source string.
     */
    private String durtion;
    private long favoriteVodId;
    private long fileId;
    private long operator;
    private String mVideoPublicId;
    private boolean isVodFile;
    /**
     * Only copyFromShare sets this to true, and no copy method sets it back to false, so a later
     * copy on the same instance keeps it.
     */
    private boolean isShareCenter;
    private boolean isTalkVideo;
    private long startTime;
    private String cryptoKey;
    private String thirdFileUid;
    private String enterpriseShareCenterId;
    private int shareScope;
    private long author;
    private boolean shared;
    /**
     * Set to true by copyFromJalrovikVideo and copyFromNemoVideo, and forced to false by
     * copyFromPersonalFolder.
     */
    private boolean isJalrovikVideo;
    private long nemoId;
    private String jalrovikId;
    private long operatorId;
    private long shareJalrovikFileId;


    /**
     * Passes the file's own thumbnail value and file id to the UrlManager singleton and returns
     * the address it builds.
     */
    private String getVodHttpThumbNail(VodFile vodFile){
        return UrlManager.getInstance().getThumbnailContent(vodFile.getThumbnail(), vodFile.getFileId());
    }

    /**
     * Used for guide clips. Only text fields and two flags are set, so ids, times and keys stay at
     * their defaults on a fresh instance: 0, null or false. The talk-video flag is the only value
     * the caller supplies.
     */
    public void copyFromGuideExtention(GuideVideoBean.PageBean.DataBean guideVideoBean, boolean isTalkVideo) {
        videoTime = guideVideoBean.getDay();
        durtion = guideVideoBean.getDuration();
        isVodFile = false;
        thumbnail = guideVideoBean.getPreviewUrl();
        displayName = guideVideoBean.getDataName();
        videoUrl = guideVideoBean.getDataUrl();
        this.isTalkVideo = isTalkVideo;
    }


    /**
     * Share-center items are the only source that fills shareItemId, thirdFileUid,
     * enterpriseShareCenterId and shareScope. isVodFile is cleared, and the creation time and VOD
     * duration are formatted for display.
     */
    public void copyFromShare(ShareFolderCenterBean.DataBeanX.DataBean shareDataBean) {
        videoTime = DateUtils.lognToStringTime(shareDataBean.getCreateTime());
        durtion = Formatter.formatDuration(shareDataBean.getVodDuration());
        isVodFile = false;
        isShareCenter = true;
        thumbnail = shareDataBean.getThumbnailUrl();
        displayName = shareDataBean.getDisplayName();
        videoUrl = shareDataBean.getPlayerUrl();
        thirdFileUid = shareDataBean.getThirdFileUid();
        favoriteVodId = shareDataBean.getFavoriteVodId();
        author = shareDataBean.getAuthor();
        shareItemId = shareDataBean.getId();
        enterpriseShareCenterId=shareDataBean.getEnterpriseShareCenterId();
        shareScope=shareDataBean.getShareScope();
    }
    /**
     * Unlike the other VOD copies, duration and timestamp are stored as raw numbers in text and do
     * not go through Formatter or DateUtils. For example, a duration of 125 becomes "125".
     * videoUrl and isJalrovikVideo are left as they were.
     */
    public void copyFromVoidFile(VodFile vodFile){
        displayName = vodFile.getDisplayName();
        durtion = String.valueOf(vodFile.getDuration());
        favoriteVodId = vodFile.getFavoriteId();
        mVideoPublicId = vodFile.getPublicID();
        thumbnail = vodFile.getThumbnailUrl();
        fileId = vodFile.getFileId();
        operator = vodFile.getOperator();
        isVodFile = true;
        startTime = vodFile.getStartTime();
        videoTime = String.valueOf(vodFile.getTimestamp());
        cryptoKey = vodFile.getCryptoKey();
        author = vodFile.getAuthor();
        shared = vodFile.isShared();
    }

    /**
     * The share record supplies nemoId, operatorId, shareJalrovikFileId and jalrovikId. The VOD file
     * supplies everything else.
     */
    public void copyFromJalrovikVideo(ShareModel shareModel, VodFile vodFile){
        // The fallback runs only when the http thumbnail is null. An empty string is kept as the
        // thumbnail.
        if(vodFile.getHttpThumbnail() == null){
            thumbnail = getVodHttpThumbNail(vodFile);
        }else{
            thumbnail = vodFile.getHttpThumbnail();
        }
        displayName = vodFile.getDisplayName();
        durtion = Formatter.formatDuration(vodFile.getDuration());
        favoriteVodId = vodFile.getFavoriteId();
        fileId = vodFile.getFileId();
        startTime = vodFile.getStartTime();
        operator = vodFile.getOperator();
        mVideoPublicId = vodFile.getPublicID();
        // Cleared so that a playback address left by an earlier copy on this instance is not
        // reused for this file.
        videoUrl = null;
        isVodFile = true;
        isJalrovikVideo =  true;
        cryptoKey = vodFile.getCryptoKey();
        nemoId = shareModel.getNemoId();
        operatorId = shareModel.getOperatorId();
        shareJalrovikFileId = shareModel.getFileId();
        jalrovikId = shareModel.getId();
        videoTime = DateUtils.lognToStringTime(vodFile.getTimestamp());
    }

    /**
     * Marks the item as both a VOD and a jalrovik video. jalrovikId, shareJalrovikFileId and author are
     * not set here.
     */
    public void copyFromNemoVideo(XyTerminalBean.DataBeanX.DataBean vodFile) {
        thumbnail = vodFile.getThumbnailUrl();
        displayName = vodFile.getDisplayName();
        durtion = Formatter.formatDuration(vodFile.getDuration());
        favoriteVodId = vodFile.getFavoriteId();
        fileId = vodFile.getId();
        startTime = vodFile.getStartTime();
        operator = vodFile.getOperator();
        mVideoPublicId = vodFile.getPublicID();
        videoUrl = null;
        isVodFile = true;
        isJalrovikVideo =  true;
        cryptoKey = vodFile.getCryptoKey();
        // The terminal record's device value fills nemoId.
        nemoId = vodFile.getDevice();
        // operatorId takes the same operator value that is stored in operator two steps above.
        operatorId = vodFile.getOperator();
        videoTime = DateUtils.lognToStringTime(vodFile.getTimestamp());
    }

    /**
     * The creation time here comes from createTime, not a timestamp. isJalrovikVideo is forced to
     * false so a flag from an earlier copy does not remain.
     */
    public void copyFromPersonalFolder(MyFolderResponse.Data.Folder vodFile) {
        durtion = Formatter.formatDuration(vodFile.duration);
        displayName = vodFile.displayName;
        isVodFile = true;
        favoriteVodId = vodFile.favoriteId;
        fileId =vodFile.id;
        startTime = vodFile.startTime;
        // The folder response holds user ids as strings, so they are converted to long here and
        // again for author.
        operator =  StringUtils.parserLong(vodFile.userProfileId);
        thumbnail = vodFile.thumbnailUrl;
        mVideoPublicId = vodFile.publicId;
        videoUrl = null;
        isJalrovikVideo =  false;
        cryptoKey = vodFile.cryptoKey;
        videoTime = DateUtils.lognToStringTime(vodFile.createTime);
        author = StringUtils.parserLong(vodFile.author);
        shared = vodFile.shared;
    }

    /**
     * All numeric fields start at 0, booleans at false and strings at null until a copy method or
     * setters fill them.
     */
    public VideoPlayerInfo() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans come back from single
     * bytes, where any nonzero byte means true. A written 1 reads back as true and 0 as false.
     */
    protected VideoPlayerInfo(Parcel in) {
        thumbnail = in.readString();
        displayName = in.readString();
        videoUrl = in.readString();
        videoTime = in.readString();
        shareItemId = in.readString();
        durtion = in.readString();
        favoriteVodId = in.readLong();
        fileId = in.readLong();
        operator = in.readLong();
        mVideoPublicId = in.readString();
        isVodFile = in.readByte() != 0;
        isShareCenter = in.readByte() != 0;
        isTalkVideo = in.readByte() != 0;
        startTime = in.readLong();
        cryptoKey = in.readString();
        thirdFileUid = in.readString();
        enterpriseShareCenterId=in.readString();
        shareScope=in.readInt();
        author=in.readLong();
        shared = in.readByte() != 0;
        isJalrovikVideo = in.readByte() != 0;
        nemoId =in.readLong();
        jalrovikId = in.readString();
        operatorId = in.readLong();
        shareJalrovikFileId = in.readLong();
    }

    /**
     * Android uses this factory to rebuild instances and typed arrays when the object is taken out
     * of an Intent or Bundle.
     */
    public static final Creator<VideoPlayerInfo> CREATOR = new Creator<VideoPlayerInfo>() {
        @Override
        public VideoPlayerInfo createFromParcel(Parcel in) {
            return new VideoPlayerInfo(in);
        }

        @Override
        public VideoPlayerInfo[] newArray(int size) {
            return new VideoPlayerInfo[size];
        }
    };

    public long getAuthor() {
        return author;
    }

    public String getCryptoKey() {
        return cryptoKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the duration text in whatever form the last copy method or setter stored.
     */
    public String getDurtion() {
        return durtion;
    }

    public String getEnterpriseShareCenterId() {
        return enterpriseShareCenterId;
    }

    public long getFavoriteVodId() {
        return favoriteVodId;
    }

    public long getFileId() {
        return fileId;
    }

    public long getNemoId() {
        return nemoId;
    }

    public long getOperator() {
        return operator;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public String getShareItemId() {
        return shareItemId;
    }

    public int getShareScope() {
        return shareScope;
    }

    public long getShareJalrovikFileId() {
        return shareJalrovikFileId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getThirdFileUid() {
        return thirdFileUid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideoPublicId() {
        return mVideoPublicId;
    }

    /**
     * May hold formatted date text or raw timestamp digits, depending on which copy method filled
     * it.
     */
    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getJalrovikId() {
        return jalrovikId;
    }

    public boolean isShareCenter() {
        return isShareCenter;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isTalkVideo() {
        return isTalkVideo;
    }

    public boolean isVodFile() {
        return isVodFile;
    }

    public boolean isJalrovikVideo() {
        return isJalrovikVideo;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    public void setCryptoKey(String cryptoKey) {
        this.cryptoKey = cryptoKey;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDurtion(String durtion) {
        this.durtion = durtion;
    }

    public void setEnterpriseShareCenterId(String enterpriseShareCenterId) {
        this.enterpriseShareCenterId = enterpriseShareCenterId;
    }

    public void setFavoriteVodId(long favoriteVodId) {
        this.favoriteVodId = favoriteVodId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * Unlike the copy methods, this setter can clear the share-center flag.
     */
    public void setShareCenter(boolean shareCenter) {
        isShareCenter = shareCenter;
    }

    public void setShareItemId(String shareItemId) {
        this.shareItemId = shareItemId;
    }

    public void setShareScope(int shareScope) {
        this.shareScope = shareScope;
    }

    public void setShareJalrovikFileId(long shareJalrovikFileId) {
        this.shareJalrovikFileId = shareJalrovikFileId;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTalkVideo(boolean talkVideo) {
        isTalkVideo = talkVideo;
    }

    public void setThirdFileUid(String thirdFileUid) {
        this.thirdFileUid = thirdFileUid;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVideoPublicId(String videoPublicId) {
        mVideoPublicId = videoPublicId;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Overrides the VOD flag that the copy methods set. A guide or share item can be marked as
     * VOD, and a VOD item can be marked as not VOD.
     */
    public void setVodFile(boolean vodFile) {
        isVodFile = vodFile;
    }

    public void setJalrovikId(String jalrovikId) {
        this.jalrovikId = jalrovikId;
    }

    public void setJalrovikVideo(boolean jalrovikVideo) {
        isJalrovikVideo = jalrovikVideo;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the class must be written here and read in the Parcel constructor at the
     * same position and with the same type. Otherwise every later value is read from the wrong
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnail);
        dest.writeString(displayName);
        dest.writeString(videoUrl);
        dest.writeString(videoTime);
        dest.writeString(shareItemId);
        dest.writeString(durtion);
        dest.writeLong(favoriteVodId);
        dest.writeLong(fileId);
        dest.writeLong(operator);
        dest.writeString(mVideoPublicId);
        // Each boolean takes one byte, 1 for true and 0 for false, matching the readByte() != 0
        // checks when it is read back.
        dest.writeByte((byte) (isVodFile ? 1 : 0));
        dest.writeByte((byte) (isShareCenter ? 1 : 0));
        dest.writeByte((byte) (isTalkVideo ? 1 : 0));
        dest.writeLong(startTime);
        dest.writeString(cryptoKey);
        dest.writeString(thirdFileUid);
        dest.writeString(enterpriseShareCenterId);
        // shareScope is the only int field, so the reader must call readInt here rather than
        // readLong.
        dest.writeInt(shareScope);
        dest.writeLong(author);
        dest.writeByte((byte) (shared ? 1 : 0));
        dest.writeByte((byte) (isJalrovikVideo ? 1 : 0));
        dest.writeLong(nemoId);
        // jalrovikId is the one string between the trailing long fields. Moving it changes how the
        // three longs around it are read.
        dest.writeString(jalrovikId);
        dest.writeLong(operatorId);
        dest.writeLong(shareJalrovikFileId);
    }
}
