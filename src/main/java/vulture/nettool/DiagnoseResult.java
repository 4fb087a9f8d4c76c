/*
 * Result of a diagnosis run as delivered by the native engine; JniMessageRouter builds a
 * DiagnoseResult from the JSON of an onResult message. The outer class is a plain holder. Its
 * DiagnoseContent carries send and receive quality, run identifiers and lists of DiagnoseDetail
 * measurements for each direction, and both nested classes are Parcelable.
 */
package vulture.nettool;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class DiagnoseResult {


    public String type;

    public DiagnoseContent content;

    /**
     * An int here, while DiagnoseException holds its clientMagic as a String.
     */
    public int clientMagic;

    /**
     * Stores the references as given; content is not copied.
     */
    public DiagnoseResult(int clientMagic,String type, DiagnoseContent content) {
        this.clientMagic = clientMagic;
        this.type = type;
        this.content = content;
    }

    @Keep
    public static class DiagnoseContent implements Parcelable {
        public int sendQuality;

        public int recvQuality;

        public long userId;

        public String netId;

        public int endpointId;

        public long runningTime;

        public ArrayList<DiagnoseDetail> sendResult;

        public ArrayList<DiagnoseDetail> recvResult;

        /**
         * Takes both lists by reference, so later changes made to them show through this object.
         */
        public DiagnoseContent(int sendQuality, int recvQuality, long userId, String netId, int endpointId, long runningTime, ArrayList<DiagnoseDetail> sendResult, ArrayList<DiagnoseDetail> recvResult) {
            this.sendQuality = sendQuality;
            this.recvQuality = recvQuality;
            this.userId = userId;
            this.netId = netId;
            this.endpointId = endpointId;
            this.runningTime = runningTime;
            this.sendResult = sendResult;
            this.recvResult = recvResult;
        }

        @Keep
        public static class DiagnoseDetail implements Parcelable{
            public int setBandwidth;
            public int bandwidth;
            public int lostRate;
            public int jitter;
            public int rtt;
            public int missorder;
            public int pktNum;

            public DiagnoseDetail(int setBandwidth, int bandwidth, int lostRate, int jitter, int rtt, int missorder, int pktNum) {
                this.setBandwidth = setBandwidth;
                this.bandwidth = bandwidth;
                this.lostRate = lostRate;
                this.jitter = jitter;
                this.rtt = rtt;
                this.missorder = missorder;
                this.pktNum = pktNum;
            }

            @Override
            public String toString() {
                return "DiagnoseDetail{" +
                        "setBandwidth=" + setBandwidth +
                        ", bandwidth=" + bandwidth +
                        ", lostRate=" + lostRate +
                        ", jitter=" + jitter +
                        ", rtt=" + rtt +
                        ", missorder=" + missorder +
                        ", pktNum=" + pktNum +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Seven ints are written in field order, and the Parcel constructor reads them in
                // the same order. Adding a field means changing both places at the same position,
                // or every later value shifts.
                dest.writeInt(setBandwidth);
                dest.writeInt(bandwidth);
                dest.writeInt(lostRate);
                dest.writeInt(jitter);
                dest.writeInt(rtt);
                dest.writeInt(missorder);
                dest.writeInt(pktNum);
            }
            /**
             * Rebuilds a DiagnoseDetail through the protected Parcel constructor; newArray only
             * allocates an empty array of the given size.
             */
            public static final Creator<DiagnoseDetail> CREATOR = new Creator<DiagnoseDetail>() {
                @Override
                public DiagnoseDetail createFromParcel(Parcel in) {
                    return new DiagnoseDetail(in);
                }

                @Override
                public DiagnoseDetail[] newArray(int size) {
                    return new DiagnoseDetail[size];
                }
            };

            protected DiagnoseDetail(Parcel in) {
                setBandwidth = in.readInt();
                bandwidth = in.readInt();
                lostRate = in.readInt();
                jitter = in.readInt();
                rtt = in.readInt();
                missorder = in.readInt();
                pktNum = in.readInt();
            }

        }

        @Override
        public String toString() {
            // Prints only the two quality values and the two lists, whose elements appear through
            // DiagnoseDetail.toString; user id, net id, endpoint id and running time are left out.
            return "DiagnoseContent{" +
                    "sendQuality=" + sendQuality +
                    ", recvQuality=" + recvQuality +
                    ", sendResult=" + sendResult +
                    ", recvResult=" + recvResult +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as int, int, long, string, int, long. The Parcel constructor reads this
            // exact sequence, and a mismatch would shift every later value.
            dest.writeInt(sendQuality);
            dest.writeInt(recvQuality);
            dest.writeLong(userId);
            dest.writeString(netId);
            dest.writeInt(endpointId);
            dest.writeLong(runningTime);
        }

        /**
         * Follows the same pattern as DiagnoseDetail.CREATOR and produces a DiagnoseContent
         * through its protected constructor.
         */
        public static final Creator<DiagnoseContent> CREATOR = new Creator<DiagnoseContent>() {
            @Override
            public DiagnoseContent createFromParcel(Parcel in) {
                return new DiagnoseContent(in);
            }

            @Override
            public DiagnoseContent[] newArray(int size) {
                return new DiagnoseContent[size];
            }
        };

        protected DiagnoseContent(Parcel in) {
            sendQuality = in.readInt();
            recvQuality = in.readInt();
            userId = in.readLong();
            netId = in.readString();
            endpointId = in.readInt();
            runningTime = in.readLong();
        }
    }
}
