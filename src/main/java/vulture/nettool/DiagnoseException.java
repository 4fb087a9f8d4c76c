/*
 * Error report from the diagnosis engine. JniMessageRouter builds it from the JSON of an
 * onException message and hands it to the callback. It is also Parcelable, with a nested
 * ExceptionContent that carries an error code and a user id.
 */
package vulture.nettool;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class DiagnoseException implements Parcelable{


    public String type;

    public ExceptionContent content;

    public String clientMagic;


    public DiagnoseException(String clientMagic, String type, ExceptionContent content) {
        this.clientMagic = clientMagic;
        this.type = type;
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads clientMagic and then type, so both sides must keep this
        // order or the two values swap.
        dest.writeString(clientMagic);
        dest.writeString(type);
    }

    /**
     * Android's Parcel looks up this static CREATOR field to rebuild instances; it delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<DiagnoseException> CREATOR = new Creator<DiagnoseException>() {
        @Override
        public DiagnoseException createFromParcel(Parcel in) {
            return new DiagnoseException(in);
        }

        @Override
        public DiagnoseException[] newArray(int size) {
            return new DiagnoseException[size];
        }
    };

    protected DiagnoseException(Parcel in){
        clientMagic = in.readString();
        type = in.readString();
    }

    @Keep
    public static class ExceptionContent implements Parcelable{

        public String errCode;
        public long userId;

        public ExceptionContent(String errCode, long userId) {
            this.errCode = errCode;
            this.userId = userId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as a string and then a long, and the Parcel constructor below reads them in
            // exactly that order.
            dest.writeString(errCode);
            dest.writeLong(userId);
        }

        public static final Creator<ExceptionContent> CREATOR = new Creator<ExceptionContent>() {
            @Override
            public ExceptionContent createFromParcel(Parcel in) {
                return new ExceptionContent(in);
            }

            @Override
            public ExceptionContent[] newArray(int size) {
                return new ExceptionContent[size];
            }
        };

        protected ExceptionContent(Parcel in){
            errCode = in.readString();
            userId = in.readLong();
        }
    }
}
