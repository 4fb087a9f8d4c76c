/*
 * Defines a family of protocol-buffer nano message classes: an outer message with an int type code
 * and a byte payload, and many nested message types holding strings, booleans, ints and repeated
 * sub-messages. Each optional field is paired with a bit in a presence mask. Setters turn the bit
 * on, clear methods and reset turn it off, and computeSerializedSize and writeTo emit only fields
 * whose bit is on, in ascending field-number order, so the computed size and the written bytes
 * stay equal. mergeFrom reads tags until the end of input and sets fields and bits as it goes.
 * Some int fields are checked against a listed set of constants, and any other value is read but
 * not stored. The static parseFrom methods build a fresh instance and merge into it, while
 * repeated fields grow by appending on each merge.
 */
package vulture.sharing.bubble;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

// Every message records which of its optional fields are set in a presence bit mask.
public final class BubbleMessage extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray and built on first use. It is volatile so
     * that a thread which sees a non-null reference also sees a fully constructed array.
     */
    private static volatile BubbleMessage[] emptyCache;
    /**
     * TYPE_ZERO and TYPE_ONE hold the same values as TYPE_0 and TYPE_1. reset and clearType assign
     * TYPE_ZERO, so the default type is 0.
     */
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    /**
     * TYPE_0 through TYPE_36 are the 37 values that mergeFrom accepts for field 1. setType itself
     * takes any int, so a value such as 40 set locally is written out by writeTo but is dropped
     * when that output is parsed again.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;
    public static final int TYPE_18 = 18;
    public static final int TYPE_19 = 19;
    public static final int TYPE_20 = 20;
    public static final int TYPE_21 = 21;
    public static final int TYPE_22 = 22;
    public static final int TYPE_23 = 23;
    public static final int TYPE_24 = 24;
    public static final int TYPE_25 = 25;
    public static final int TYPE_26 = 26;
    public static final int TYPE_27 = 27;
    public static final int TYPE_28 = 28;
    public static final int TYPE_29 = 29;
    public static final int TYPE_30 = 30;
    public static final int TYPE_31 = 31;
    public static final int TYPE_32 = 32;
    public static final int TYPE_33 = 33;
    public static final int TYPE_34 = 34;
    public static final int TYPE_35 = 35;
    public static final int TYPE_36 = 36;
    /**
     * Bit 1 marks type as set and bit 2 marks payload. hasType, hasPayload and both serializer
     * passes test only these bits, not the field values, so a type explicitly set to 0 is still
     * written.
     */
    private int presenceBits;
    private int type;
    /**
     * After reset this holds WireFormatNano.EMPTY_BYTES, so getPayload returns an empty array
     * rather than null when nothing has been set or parsed.
     */
    private byte[] payload;

    /**
     * Double-checked locking. The unsynchronized read covers the common case once the array
     * exists. The second null check inside the lock stops two racing threads from each building an
     * array. The lock is the library's shared lazy-init lock.
     */
    public static BubbleMessage[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new BubbleMessage[0];
                }
            }
        }
        return emptyCache;
    }

    /**
     * Construction goes through reset, so a new message and a reset one start from the same
     * defaults, including a cachedSize of -1.
     */
    public BubbleMessage() {
        reset();
    }

    /**
     * Returns the stored array itself. setPayload keeps the caller's reference and mergeFrom keeps
     * the array returned by readBytes, so changing the returned bytes changes what a later writeTo
     * emits.
     */
    public byte[] getPayload() {
        return payload;
    }

    public int getType() {
        return type;
    }

    /**
     * True after setPayload or after a parsed field 2, even when the bytes are empty. An empty
     * payload that is present is still written as tag 18 followed by a length of 0.
     */
    public boolean hasPayload() {
        return (presenceBits & 2) != 0;
    }

    /**
     * Tests only bit 1, so it stays false after mergeFrom reads an out-of-range type value.
     */
    public boolean hasType() {
        return (presenceBits & 1) != 0;
    }

    /**
     * requireNonNull runs before any assignment. A null argument throws NullPointerException and
     * leaves both the payload and its presence bit unchanged.
     */
    public BubbleMessage setPayload(byte[] payload) {
        Objects.requireNonNull(payload);
        this.payload = payload;
        presenceBits |= 2;
        return this;
    }

    /**
     * Stores any int without a range check. The TYPE_ constants limit only what mergeFrom accepts.
     */
    public BubbleMessage setType(int value) {
        this.type = value;
        presenceBits |= 1;
        return this;
    }

    /**
     * Adds the encoded length of each present field to the base size and must cover exactly the
     * fields that writeTo emits. Example: type 5 and a 3-byte payload give 2 bytes for field 1
     * (tag 8 and the value 5) plus 5 for field 2 (tag 18, length 3 and three bytes), which is 7
     * bytes for the fields.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            // type is sized with computeInt32Size and written with writeInt32 in writeTo, and parsed with readInt32. Any change
            // to its encoding has to change all three together.
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        // A present payload is sized even when it is empty. computeBytesSize counts the tag, the
        // length varint and the bytes, so an empty payload costs 2.
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
        }
        return size;
    }

    /**
     * Writes field 1 before field 2 and then lets the base class write. The checks mirror
     * computeSerializedSize one for one, so the number of bytes written matches the computed size.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
        if ((presenceBits & 1) != 0) {
            nano.writeInt32(1, type);
        }
        if ((presenceBits & 2) != 0) {
            nano.writeBytes(2, payload);
        }
        super.writeTo(nano);
    }

    /**
     * Puts every field back to its default and clears the whole presence mask in one step. It
     * returns this so calls can be chained, and a cachedSize of -1 marks the stored size as
     * unknown.
     */
    public BubbleMessage reset() {
        presenceBits = 0;
        type = TYPE_ZERO;
        payload = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    /**
     * Resets the value and clears bit 1 with the mask ~1, which leaves the payload bit as it was.
     */
    public BubbleMessage clearType() {
        this.type = TYPE_ZERO;
        presenceBits &= ~1;
        return this;
    }

    /**
     * Puts back the shared empty byte array rather than null and clears bit 2 only.
     */
    public BubbleMessage clearPayload() {
        this.payload = WireFormatNano.EMPTY_BYTES;
        presenceBits &= ~2;
        return this;
    }

    /**
     * Reads tag after tag until readTag returns 0 at end of input. Fields already set keep their
     * values unless the input carries a replacement, so merging two encodings one after the other
     * lets the later values win.
     */
    @Override
    public BubbleMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 = (1 << 3) | 0. The varint is consumed even when it falls outside 0..36,
                // but then neither type nor its presence bit changes. For example, an input value
                // of 37 leaves hasType as it was before the call.
                case 8: {
                    int value = input.readInt32();
                    // A value that matches no case falls out of this switch without effect,
                    // because there is no default branch to record it.
                    switch (value) {
                        case TYPE_0:
                        case TYPE_1:
                        case TYPE_2:
                        case TYPE_3:
                        case TYPE_4:
                        case TYPE_5:
                        case TYPE_6:
                        case TYPE_7:
                        case TYPE_8:
                        case TYPE_9:
                        case TYPE_10:
                        case TYPE_11:
                        case TYPE_12:
                        case TYPE_13:
                        case TYPE_14:
                        case TYPE_15:
                        case TYPE_16:
                        case TYPE_17:
                        case TYPE_18:
                        case TYPE_19:
                        case TYPE_20:
                        case TYPE_21:
                        case TYPE_22:
                        case TYPE_23:
                        case TYPE_24:
                        case TYPE_25:
                        case TYPE_26:
                        case TYPE_27:
                        case TYPE_28:
                        case TYPE_29:
                        case TYPE_30:
                        case TYPE_31:
                        case TYPE_32:
                        case TYPE_33:
                        case TYPE_34:
                        case TYPE_35:
                        case TYPE_36:
                            this.type = value;
                            presenceBits |= 1;
                            break;
                    }
                    // This break leaves the outer switch so the loop reads the next tag. The break
                    // inside the value switch only left that inner switch.
                    break;
                }
                // Tag 18 = (2 << 3) | 2. readBytes returns the length-prefixed bytes, and a
                // repeated field 2 replaces the earlier payload instead of appending to it.
                case 18: {
                    payload = input.readBytes();
                    presenceBits |= 2;
                    break;
                }
                // Unknown tags are skipped and not kept, so serializing a parsed message again
                // drops them. A false return from parseUnknownField stops the parse and returns
                // the fields read so far.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Reads from the stream's current position into a new instance and stops at a zero tag or when
     * parseUnknownField reports a stop.
     */
    public static BubbleMessage parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new BubbleMessage().mergeFrom(input);
    }

    /**
     * Merges the whole array into a new instance through MessageNano.mergeFrom. Malformed bytes
     * surface as InvalidProtocolBufferNanoException.
     */
    public static BubbleMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BubbleMessage(), data);
    }

    /**
     * Holds a name string as field 1 and a count as field 2. Bit 1 marks the name and bit 2 marks
     * the count.
     */
    public static final class ItemRef extends MessageNano {
        private static volatile ItemRef[] emptyCache;
        private int presenceBits;
        /**
         * Defaults to an empty string after reset. setName refuses null and readString returns a
         * string, so these paths store no null.
         */
        private String name;
        /**
         * count uses computeUInt32Size, writeUInt32 and readUInt32. These are not the calls used for the
         * enum-style ints in this file, so keep all three in step when changing them.
         */
        private int count;

        /**
         * Uses the same lazily built, lock-guarded empty array as the outer class, with a cache of
         * its own.
         */
        public static ItemRef[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new ItemRef[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset so a fresh instance has both bits clear and empty defaults.
         */
        public ItemRef() {
            reset();
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        /**
         * Tests bit 1 only. A name set to an empty string still reports true and is still written.
         */
        public boolean hasName() {
            return (presenceBits & 1) != 0;
        }

        public boolean hasCount() {
            return (presenceBits & 2) != 0;
        }

        /**
         * Null is rejected before assignment, so bit 1 is set only when a non-null name is stored.
         */
        public ItemRef setName(String value) {
            Objects.requireNonNull(value);
            this.name = value;
            presenceBits |= 1;
            return this;
        }

        /**
         * Stores any int. A negative value goes through writeUInt32 as its raw 32-bit pattern in
         * five varint bytes and comes back unchanged from readUInt32.
         */
        public ItemRef setCount(int value) {
            this.count = value;
            presenceBits |= 2;
            return this;
        }

        /**
         * Example: name "ab" and count 300 give 4 bytes for field 1 (tag, length 2, two bytes) and
         * 3 bytes for field 2 (tag 16 plus the two-byte varint for 300), which is 7 in all.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, count);
            }
            return size;
        }

        /**
         * Emits the name and then the count, matching the size pass field for field.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, name);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeUInt32(2, count);
            }
            super.writeTo(nano);
        }

        /**
         * Clears both bits, puts the name back to an empty string and the count to 0, and marks
         * the cached size as unknown.
         */
        public ItemRef reset() {
            presenceBits = 0;
            name = "";
            count = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Clears bit 1 only, so a count that was set stays present.
         */
        public ItemRef clearName() {
            name = "";
            presenceBits &= ~1;
            return this;
        }

        public ItemRef clearCount() {
            count = 0;
            presenceBits &= ~2;
            return this;
        }

        /**
         * Tag 10 = (1 << 3) | 2 carries the name and tag 16 = (2 << 3) | 0 carries the count. A
         * repeated tag overwrites the earlier value.
         */
        @Override
        public ItemRef mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        name = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    case 16: {
                        count = input.readUInt32();
                        presenceBits |= 2;
                        break;
                    }
                    default: {
                        // Skips an unknown field. A false result ends parsing and returns what has
                        // been read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static ItemRef parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new ItemRef().mergeFrom(input);
        }

        public static ItemRef parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array. Errors are reported as
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ItemRef(), data);
        }

    }

    /**
     * Wraps a repeated list of ItemDetail messages as field 1. There is no presence mask; an empty
     * array means no items.
     */
    public static final class ItemList extends MessageNano {
        private static volatile ItemList[] emptyCache;
        /**
         * Public and reassignable, so callers may set any array, including null. Both serializer
         * passes treat a null array as empty and skip null elements.
         */
        public ItemDetail[] items;

        /**
         * Lazily builds one zero-length ItemList array under the shared lock and returns the same
         * instance afterwards.
         */
        public static ItemList[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new ItemList[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, which installs the shared empty ItemDetail array.
         */
        public ItemList() {
            reset();
        }

        /**
         * Each non-null element costs its tag, a length varint and its own encoded size, which
         * computeMessageSize obtains from the element. Example: two items of 10 and 200 bytes cost
         * (1 + 1 + 10) + (1 + 2 + 200) = 215.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    ItemDetail element = items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            // Writes the elements in array order and skips nulls exactly as the size pass does, so
            // the two totals agree.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    ItemDetail element = items[i];
                    if (element != null) {
                        nano.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(nano);
        }

        /**
         * Points items at the shared empty ItemDetail array instead of allocating a new one.
         * mergeFrom builds a new array before storing elements, so the shared array is not written
         * into.
         */
        public ItemList reset() {
            items = ItemDetail.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public ItemList mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 = (1 << 3) | 2. getRepeatedFieldArrayLength looks ahead to count how
                    // many consecutive tag-10 fields follow, so the array grows once for the whole
                    // run. Example: with 2 items already present and a run of 3, newArray has
                    // length 5; elements 2 and 3 are read inside the loop and element 4 after it.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Existing items are kept and the new run is placed after them, so merging
                        // two encodings concatenates the lists rather than replacing one with the
                        // other.
                        int i = items == null ? 0 : items.length;
                        ItemDetail[] newArray = new ItemDetail[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by one more input.readTag() call.
                        // The last element is read after the loop without that call, so the loop
                        // stops one short of the end.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ItemDetail();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read here, which leaves the tag after the run for
                        // the outer loop's readTag.
                        newArray[i] = new ItemDetail();
                        input.readMessage(newArray[i]);
                        items = newArray;
                        break;
                    }
                    // Skips any tag other than 10. A false result ends parsing with the items read
                    // so far.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static ItemList parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new, empty list.
            return new ItemList().mergeFrom(input);
        }

        public static ItemList parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new list.
            return MessageNano.mergeFrom(new ItemList(), data);
        }

    }

    /**
     * Holds five optional strings on fields 1 to 5, with presence bits 1, 2, 4, 8 and 16 in the
     * same order.
     */
    public static final class ItemDetail extends MessageNano {
        private static volatile ItemDetail[] emptyCache;
        private int presenceBits;
        private String title;
        private String author;
        private String link;
        private String image;
        private String summary;

        /**
         * Lazily builds one shared zero-length ItemDetail array. ItemList.reset uses it as the
         * default list.
         */
        public static ItemDetail[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new ItemDetail[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so all five strings start empty and all five bits clear.
         */
        public ItemDetail() {
            reset();
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getLink() {
            return link;
        }

        public String getImage() {
            return image;
        }

        public String getSummary() {
            return summary;
        }

        /**
         * Reads only bit 1, so a title set to an empty string still reports true and is still
         * written.
         */
        public boolean hasTitle() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Reads bit 2, the bit for field 2.
         */
        public boolean hasAuthor() {
            return (presenceBits & 2) != 0;
        }

        /**
         * Reads bit 4, the bit for field 3.
         */
        public boolean hasLink() {
            return (presenceBits & 4) != 0;
        }

        /**
         * Reads bit 8, the bit for field 4.
         */
        public boolean hasImage() {
            return (presenceBits & 8) != 0;
        }

        /**
         * Reads bit 16, the bit for field 5.
         */
        public boolean hasSummary() {
            return (presenceBits & 16) != 0;
        }

        /**
         * Rejects null before touching any state. The four string setters that follow use the same
         * order of steps.
         */
        public ItemDetail setTitle(String value) {
            Objects.requireNonNull(value);
            this.title = value;
            presenceBits |= 1;
            return this;
        }

        public ItemDetail setAuthor(String value) {
            Objects.requireNonNull(value);
            this.author = value;
            presenceBits |= 2;
            return this;
        }

        public ItemDetail setLink(String value) {
            Objects.requireNonNull(value);
            this.link = value;
            presenceBits |= 4;
            return this;
        }

        public ItemDetail setImage(String value) {
            Objects.requireNonNull(value);
            this.image = value;
            presenceBits |= 8;
            return this;
        }

        public ItemDetail setSummary(String value) {
            Objects.requireNonNull(value);
            this.summary = value;
            presenceBits |= 16;
            return this;
        }

        /**
         * Example: a title of "Hi" alone gives computeStringSize(1, "Hi") = 1 tag + 1 length + 2
         * bytes = 4. The other four fields add nothing while their bits are clear.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, author);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, link);
            }
            if ((presenceBits & 8) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, image);
            }
            if ((presenceBits & 16) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, summary);
            }
            return size;
        }

        /**
         * Writes fields 1 to 5 in number order, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, title);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeString(2, author);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeString(3, link);
            }
            if ((presenceBits & 8) != 0) {
                nano.writeString(4, image);
            }
            if ((presenceBits & 16) != 0) {
                nano.writeString(5, summary);
            }
            super.writeTo(nano);
        }

        /**
         * Puts all five strings back to empty strings and clears all five bits.
         */
        public ItemDetail reset() {
            presenceBits = 0;
            title = "";
            author = "";
            link = "";
            image = "";
            summary = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Clears only bit 1, so the other four fields keep their presence.
         */
        public ItemDetail clearTitle() {
            title = "";
            presenceBits &= ~1;
            return this;
        }

        public ItemDetail clearAuthor() {
            author = "";
            presenceBits &= ~2;
            return this;
        }

        public ItemDetail clearLink() {
            link = "";
            presenceBits &= ~4;
            return this;
        }

        public ItemDetail clearImage() {
            image = "";
            presenceBits &= ~8;
            return this;
        }

        public ItemDetail clearSummary() {
            summary = "";
            presenceBits &= ~16;
            return this;
        }

        /**
         * Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2, each equal to (n << 3) |
         * 2. Any other tag is skipped.
         */
        @Override
        public ItemDetail mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        title = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    case 18: {
                        author = input.readString();
                        presenceBits |= 2;
                        break;
                    }
                    case 26: {
                        link = input.readString();
                        presenceBits |= 4;
                        break;
                    }
                    case 34: {
                        image = input.readString();
                        presenceBits |= 8;
                        break;
                    }
                    case 42: {
                        summary = input.readString();
                        presenceBits |= 16;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static ItemDetail parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new ItemDetail().mergeFrom(input);
        }

        public static ItemDetail parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new ItemDetail(), data);
        }

    }

    /**
     * Has no fields. It serializes to zero bytes, and parsing only skips whatever fields the input
     * carries.
     */
    public static final class EmptyRequest extends MessageNano {
        private static volatile EmptyRequest[] emptyCache;

        /**
         * Lazily creates one shared zero-length EmptyRequest array under the library lock.
         */
        public static EmptyRequest[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new EmptyRequest[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, whose only work is marking the cached size as unknown.
         */
        public EmptyRequest() {
            reset();
        }

        /**
         * Resets only the cached size, since the class holds no field state.
         */
        public EmptyRequest reset() {
            cachedSize = -1;
            return this;
        }

        /**
         * Every non-zero tag goes to parseUnknownField and is discarded, so the result carries no
         * data.
         */
        @Override
        public EmptyRequest mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static EmptyRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Consumes fields from the stream until a zero tag or a stop signal and keeps none of
            // them.
            return new EmptyRequest().mergeFrom(input);
        }

        public static EmptyRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array. The contents are skipped, but malformed bytes still
            // raise InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new EmptyRequest(), data);
        }

    }

    /**
     * One optional string on field 1, marked by presence bit 1.
     */
    public static final class TextValue extends MessageNano {
        private static volatile TextValue[] emptyCache;
        private int presenceBits;
        private String text;

        /**
         * Lazily builds one shared zero-length TextValue array.
         */
        public static TextValue[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new TextValue[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so text starts as an empty string with bit 1 clear.
         */
        public TextValue() {
            reset();
        }

        public String getText() {
            return text;
        }

        /**
         * Tests bit 1 only, so an empty text that was set counts as present.
         */
        public boolean hasText() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Null is refused before assignment, so the bit is not set on failure.
         */
        public TextValue setText(String text) {
            Objects.requireNonNull(text);
            this.text = text;
            presenceBits |= 1;
            return this;
        }

        /**
         * Example: text "abc" gives 1 tag + 1 length + 3 bytes = 5.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, text);
            }
            return size;
        }

        /**
         * Writes field 1 only when bit 1 is on, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, text);
            }
            super.writeTo(nano);
        }

        public TextValue reset() {
            presenceBits = 0;
            text = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Puts the text back to an empty string and clears bit 1.
         */
        public TextValue clearText() {
            text = "";
            presenceBits &= ~1;
            return this;
        }

        /**
         * Tag 10 = (1 << 3) | 2 is the text. A later occurrence replaces an earlier one.
         */
        @Override
        public TextValue mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        text = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static TextValue parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new TextValue().mergeFrom(input);
        }

        public static TextValue parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new TextValue(), data);
        }

    }

    /**
     * One optional boolean on field 1. Presence is tracked apart from the value, so an explicit
     * false can be told apart from unset.
     */
    public static final class BoolValue extends MessageNano {
        private static volatile BoolValue[] emptyCache;
        private int presenceBits;
        private boolean value;

        /**
         * Lazily builds one shared zero-length BoolValue array.
         */
        public static BoolValue[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new BoolValue[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so value starts false with bit 1 clear.
         */
        public BoolValue() {
            reset();
        }

        public boolean getValue() {
            return value;
        }

        /**
         * True after setValue or a parsed tag 8, even when the value is false.
         */
        public boolean hasValue() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Sets both the value and bit 1, so false passed here is still written.
         */
        public BoolValue setValue(boolean value) {
            this.value = value;
            presenceBits |= 1;
            return this;
        }

        /**
         * A present boolean costs 2 bytes, tag 8 plus a one-byte 0 or 1, even when it is false.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, value);
            }
            return size;
        }

        /**
         * Emits field 1 only when bit 1 is set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeBool(1, value);
            }
            super.writeTo(nano);
        }

        /**
         * Clears bit 1 and sets the value to false.
         */
        public BoolValue reset() {
            presenceBits = 0;
            value = false;
            cachedSize = -1;
            return this;
        }

        public BoolValue clearValue() {
            value = false;
            presenceBits &= ~1;
            return this;
        }

        /**
         * Tag 8 = (1 << 3) | 0. readBool reads a varint and treats any non-zero value as true.
         */
        @Override
        public BoolValue mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        value = input.readBool();
                        presenceBits |= 1;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static BoolValue parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new BoolValue().mergeFrom(input);
        }

        public static BoolValue parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new BoolValue(), data);
        }

    }

    /**
     * One enum-style int on field 1 whose parse accepts only MODE_0 and MODE_1.
     */
    public static final class ModeInt extends MessageNano {
        private static volatile ModeInt[] emptyCache;
        private int presenceBits;
        /**
         * The annotation is retained only in source and does no runtime check. setMode accepts any
         * int.
         */
        @ModeDef
        private int mode;

        /**
         * Lazily builds one shared zero-length ModeInt array.
         */
        public static ModeInt[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new ModeInt[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, which puts mode at MODE_0 with bit 1 clear.
         */
        public ModeInt() {
            reset();
        }

        @ModeDef
        public int getMode() {
            return mode;
        }

        /**
         * False on a new instance and after clearMode; true once setMode runs or an accepted value
         * is parsed.
         */
        public boolean hasMode() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Stores any value. For example, setMode(5) is written by writeTo, but parsing that output
         * drops the 5 and leaves hasMode false on the new instance.
         */
        public ModeInt setMode(@ModeDef int value) {
            this.mode = value;
            presenceBits |= 1;
            return this;
        }

        /**
         * Source-retained marker for the mode values. The compiler does not enforce it.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ModeDef {}

        /**
         * MODE_0 and MODE_1 are the only values mergeFrom stores; MODE_0 is also the reset value.
         */
        public static final int MODE_0 = 0;
        public static final int MODE_1 = 1;

        /**
         * MODE_1 costs 2 bytes: tag 8 and the value 1. A negative mode costs 11, because
         * writeInt32 sign-extends it to a ten-byte varint.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
            }
            return size;
        }

        /**
         * Writes the mode only when bit 1 is on, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeInt32(1, mode);
            }
            super.writeTo(nano);
        }

        /**
         * Puts mode back to MODE_0, clears bit 1 and marks the cached size as unknown.
         */
        public ModeInt reset() {
            presenceBits = 0;
            mode = MODE_0;
            cachedSize = -1;
            return this;
        }

        /**
         * Same value as reset, but only bit 1 is cleared.
         */
        public ModeInt clearMode() {
            mode = MODE_0;
            presenceBits &= ~1;
            return this;
        }

        @Override
        public ModeInt mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0. Values other than 0 and 1 are consumed and ignored, so
                    // the mode and bit that were already there stay as they were.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case MODE_0:
                            case MODE_1:
                                mode = value;
                                presenceBits |= 1;
                                break;
                        }
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static ModeInt parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new ModeInt().mergeFrom(input);
        }

        public static ModeInt parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new ModeInt(), data);
        }

    }

    /**
     * An int count on field 1 and a boolean flag on field 2, marked by bits 1 and 2.
     */
    public static final class CountFlag extends MessageNano {
        private static volatile CountFlag[] emptyCache;
        private int presenceBits;
        private int count;
        private boolean flag;

        /**
         * Lazily builds one shared zero-length CountFlag array.
         */
        public static CountFlag[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new CountFlag[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so count is 0, flag false and both bits clear.
         */
        public CountFlag() {
            reset();
        }

        public int getCount() {
            return count;
        }

        public boolean getFlag() {
            return flag;
        }

        /**
         * Tests bit 1, so a count set to 0 still reports true.
         */
        public boolean hasCount() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Tests bit 2, so a flag set to false still reports true.
         */
        public boolean hasFlag() {
            return (presenceBits & 2) != 0;
        }

        /**
         * Any int is stored. A negative count is encoded by writeInt32 as a ten-byte varint.
         */
        public CountFlag setCount(int count) {
            this.count = count;
            presenceBits |= 1;
            return this;
        }

        /**
         * Sets bit 2 even for false, so the flag is written either way.
         */
        public CountFlag setFlag(boolean flag) {
            this.flag = flag;
            presenceBits |= 2;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                // count uses computeInt32Size, writeInt32 and readInt32, the same calls as the
                // enum-style fields, but parsing checks no range.
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, flag);
            }
            return size;
        }

        /**
         * Writes the count and then the flag, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeInt32(1, count);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeBool(2, flag);
            }
            super.writeTo(nano);
        }

        /**
         * Clears both bits and both values.
         */
        public CountFlag reset() {
            presenceBits = 0;
            count = 0;
            flag = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Clears bit 1 only and keeps the flag.
         */
        public CountFlag clearCount() {
            count = 0;
            presenceBits &= ~1;
            return this;
        }

        /**
         * Clears bit 2 only and keeps the count.
         */
        public CountFlag clearFlag() {
            flag = false;
            presenceBits &= ~2;
            return this;
        }

        @Override
        public CountFlag mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0 carries the count and tag 16 = (2 << 3) | 0 the flag.
                    case 8: {
                        count = input.readInt32();
                        presenceBits |= 1;
                        break;
                    }
                    case 16: {
                        flag = input.readBool();
                        presenceBits |= 2;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static CountFlag parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new CountFlag().mergeFrom(input);
        }

        public static CountFlag parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new CountFlag(), data);
        }

    }

    /**
     * One optional name string on field 1, marked by bit 1.
     */
    public static final class NameHolder extends MessageNano {
        private static volatile NameHolder[] emptyCache;
        private int presenceBits;
        private String name;

        /**
         * Lazily builds one shared zero-length NameHolder array.
         */
        public static NameHolder[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new NameHolder[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so name starts as an empty string.
         */
        public NameHolder() {
            reset();
        }

        public String getName() {
            return name;
        }

        /**
         * Tests bit 1 only; an empty name that was set still counts.
         */
        public boolean hasName() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Rejects null before any assignment.
         */
        public NameHolder setName(String value) {
            Objects.requireNonNull(value);
            this.name = value;
            presenceBits |= 1;
            return this;
        }

        /**
         * Example: name "abcd" costs 1 tag + 1 length + 4 bytes = 6.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            return size;
        }

        /**
         * Emits field 1 only when bit 1 is on.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, name);
            }
            super.writeTo(nano);
        }

        /**
         * Puts name back to an empty string and clears bit 1.
         */
        public NameHolder reset() {
            presenceBits = 0;
            name = "";
            cachedSize = -1;
            return this;
        }

        public NameHolder clearName() {
            name = "";
            presenceBits &= ~1;
            return this;
        }

        /**
         * Tag 10 = (1 << 3) | 2 is the name. A repeated tag overwrites the earlier value.
         */
        @Override
        public NameHolder mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        name = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static NameHolder parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new NameHolder().mergeFrom(input);
        }

        public static NameHolder parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new NameHolder(), data);
        }

    }

    /**
     * A name on field 1, a flag on field 2 and a repeated list of KeyValue entries on field 3.
     * Only the name and the flag have presence bits.
     */
    public static final class GroupInfo extends MessageNano {
        private static volatile GroupInfo[] emptyCache;
        private int presenceBits;
        private String name;
        private boolean flag;
        /**
         * Public and reassignable. A null array and null elements are skipped when sizing and
         * writing, and reset puts back the shared empty KeyValue array.
         */
        public KeyValue[] entries;

        /**
         * Lazily builds one shared zero-length GroupInfo array.
         */
        public static GroupInfo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new GroupInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, which also installs the empty entries array.
         */
        public GroupInfo() {
            reset();
        }

        public String getName() {
            return name;
        }

        public boolean getFlag() {
            return flag;
        }

        /**
         * Tests bit 1; the entries list has no bit and is present whenever it has non-null
         * elements.
         */
        public boolean hasName() {
            return (presenceBits & 1) != 0;
        }

        public boolean hasFlag() {
            return (presenceBits & 2) != 0;
        }

        /**
         * Rejects null before any state changes.
         */
        public GroupInfo setName(String name) {
            Objects.requireNonNull(name);
            this.name = name;
            presenceBits |= 1;
            return this;
        }

        /**
         * Sets bit 2 even for false.
         */
        public GroupInfo setFlag(boolean flag) {
            this.flag = flag;
            presenceBits |= 2;
            return this;
        }

        /**
         * Sizes the name, the flag and then each non-null entry, in field order. Example: name
         * "g", flag true and one entry of size 4 give 3 + 2 + (1 tag + 1 length + 4) = 11.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, flag);
            }
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    KeyValue element = entries[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Writes the name, the flag and then the entries, in the same order and with the same null
         * skipping as the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, name);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeBool(2, flag);
            }
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    KeyValue element = entries[i];
                    if (element != null) {
                        nano.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(nano);
        }

        /**
         * Clears both bits, resets both values and swaps in the shared empty entries array.
         */
        public GroupInfo reset() {
            presenceBits = 0;
            name = "";
            flag = false;
            entries = KeyValue.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Clears bit 1 and does not touch the entries.
         */
        public GroupInfo clearName() {
            name = "";
            presenceBits &= ~1;
            return this;
        }

        /**
         * Clears bit 2 and does not touch the entries.
         */
        public GroupInfo clearFlag() {
            flag = false;
            presenceBits &= ~2;
            return this;
        }

        /**
         * Tag 10 is the name, tag 16 the flag, and tag 26 = (3 << 3) | 2 starts a run of entries.
         */
        @Override
        public GroupInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        name = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    case 16: {
                        flag = input.readBool();
                        presenceBits |= 2;
                        break;
                    }
                    case 26: {
                        // The run length sizes one new array that keeps the old entries first.
                        // Example: 1 existing entry and a run of 2 give an array of 3, with index
                        // 1 read in the loop and index 2 after it.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = entries == null ? 0 : entries.length;
                        KeyValue[] newArray = new KeyValue[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(entries, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by one more input.readTag() call.
                        // The last is read after the loop without it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KeyValue();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without consuming the next tag, which the outer
                        // loop still needs.
                        newArray[i] = new KeyValue();
                        input.readMessage(newArray[i]);
                        entries = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static GroupInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new GroupInfo().mergeFrom(input);
        }

        public static GroupInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new GroupInfo(), data);
        }

    }

    /**
     * A key string on field 1 and a value string on field 2, marked by bits 1 and 2.
     */
    public static final class KeyValue extends MessageNano {
        private static volatile KeyValue[] emptyCache;
        private int presenceBits;
        private String key;
        private String value;

        /**
         * Lazily builds the shared empty KeyValue array that GroupInfo.reset uses.
         */
        public static KeyValue[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new KeyValue[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so key and value start as empty strings.
         */
        public KeyValue() {
            reset();
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        /**
         * Tests bit 1 only; an empty key that was set still counts.
         */
        public boolean hasKey() {
            return (presenceBits & 1) != 0;
        }

        public boolean hasValue() {
            return (presenceBits & 2) != 0;
        }

        /**
         * Rejects a null key before assignment.
         */
        public KeyValue setKey(String key) {
            Objects.requireNonNull(key);
            this.key = key;
            presenceBits |= 1;
            return this;
        }

        /**
         * Rejects a null value before assignment.
         */
        public KeyValue setValue(String value) {
            Objects.requireNonNull(value);
            this.value = value;
            presenceBits |= 2;
            return this;
        }

        /**
         * Example: key "k" and value "vv" give 3 + 4 = 7 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            return size;
        }

        /**
         * Writes the key and then the value, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, key);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeString(2, value);
            }
            super.writeTo(nano);
        }

        /**
         * Puts both strings back to empty strings and clears both bits.
         */
        public KeyValue reset() {
            presenceBits = 0;
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        public KeyValue clearKey() {
            key = "";
            presenceBits &= ~1;
            return this;
        }

        public KeyValue clearValue() {
            value = "";
            presenceBits &= ~2;
            return this;
        }

        /**
         * Tag 10 = (1 << 3) | 2 is the key and tag 18 = (2 << 3) | 2 the value.
         */
        @Override
        public KeyValue mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        key = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    case 18: {
                        value = input.readString();
                        presenceBits |= 2;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static KeyValue parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new KeyValue().mergeFrom(input);
        }

        public static KeyValue parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new KeyValue(), data);
        }

    }

    /**
     * One boolean, enabled, on field 1. Its methods appear in a different order from the
     * neighbouring classes but follow the same presence-bit steps.
     */
    public static final class FlagValue extends MessageNano {
        private static volatile FlagValue[] emptyCache;
        private int presenceBits;
        private boolean enabled;

        /**
         * Delegates to reset, so enabled starts false with bit 1 clear.
         */
        public FlagValue() {
            reset();
        }

        /**
         * Lazily builds one shared zero-length FlagValue array.
         */
        public static FlagValue[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new FlagValue[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Clears bit 1, sets enabled to false and marks the cached size as unknown.
         */
        public FlagValue reset() {
            presenceBits = 0;
            enabled = false;
            cachedSize = -1;
            return this;
        }

        public static FlagValue parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new FlagValue().mergeFrom(input);
        }

        public static FlagValue parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FlagValue(), data);
        }

        /**
         * A present flag costs 2 bytes whatever its value.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
            }
            return size;
        }

        /**
         * Writes field 1 only when bit 1 is on.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeBool(1, enabled);
            }
            super.writeTo(nano);
        }

        /**
         * Clears bit 1 so the flag is no longer written.
         */
        public FlagValue clearEnabled() {
            enabled = false;
            presenceBits &= ~1;
            return this;
        }

        /**
         * Tag 8 = (1 << 3) | 0 carries enabled. Other tags are skipped.
         */
        @Override
        public FlagValue mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        enabled = input.readBool();
                        presenceBits |= 1;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public boolean getEnabled() {
            return enabled;
        }

        /**
         * True after setEnabled or a parsed tag 8, including for false.
         */
        public boolean hasEnabled() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Sets bit 1 even for false, so an explicit false is still serialized.
         */
        public FlagValue setEnabled(boolean enabled) {
            this.enabled = enabled;
            presenceBits |= 1;
            return this;
        }
    }

    /**
     * enabled on field 1 (bit 1) and label on field 2 (bit 2).
     */
    public static final class FlagAndText extends MessageNano {
        private static volatile FlagAndText[] emptyCache;
        private int presenceBits;
        private boolean enabled;
        private String label;

        /**
         * Lazily builds one shared zero-length FlagAndText array.
         */
        public static FlagAndText[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new FlagAndText[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so enabled is false and label empty.
         */
        public FlagAndText() {
            reset();
        }

        public boolean getEnabled() {
            return enabled;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Tests bit 1 only, independent of the flag's value.
         */
        public boolean hasEnabled() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Tests bit 2 only; an empty label that was set counts.
         */
        public boolean hasLabel() {
            return (presenceBits & 2) != 0;
        }

        public FlagAndText setEnabled(boolean enabled) {
            this.enabled = enabled;
            presenceBits |= 1;
            return this;
        }

        /**
         * Rejects a null label before assignment.
         */
        public FlagAndText setLabel(String label) {
            Objects.requireNonNull(label);
            this.label = label;
            presenceBits |= 2;
            return this;
        }

        /**
         * Example: enabled false and label "x" give 2 + 3 = 5 bytes. The false is still written
         * because only the bit decides.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, label);
            }
            return size;
        }

        /**
         * Writes the flag and then the label, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeBool(1, enabled);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeString(2, label);
            }
            super.writeTo(nano);
        }

        /**
         * Clears both bits and both values.
         */
        public FlagAndText reset() {
            presenceBits = 0;
            enabled = false;
            label = "";
            cachedSize = -1;
            return this;
        }

        public FlagAndText clearEnabled() {
            enabled = false;
            presenceBits &= ~1;
            return this;
        }

        public FlagAndText clearLabel() {
            label = "";
            presenceBits &= ~2;
            return this;
        }

        /**
         * Tag 8 carries enabled and tag 18 = (2 << 3) | 2 the label.
         */
        @Override
        public FlagAndText mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        enabled = input.readBool();
                        presenceBits |= 1;
                        break;
                    }
                    case 18: {
                        label = input.readString();
                        presenceBits |= 2;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static FlagAndText parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new FlagAndText().mergeFrom(input);
        }

        public static FlagAndText parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new FlagAndText(), data);
        }

    }

    /**
     * Ten booleans and one int on fields 1 to 11. Presence bits double with the field number, so
     * fullscreen (field 10) uses 512 and pip (field 11) uses 1024, although pip is declared and
     * given accessors before fullscreen.
     */
    public static final class SwitchSettings extends MessageNano {
        private static volatile SwitchSettings[] emptyCache;
        /**
         * Bits by field: 1 autoPlay, 2 muted, 4 volume, 8 repeat, 16 shuffle, 32 captions, 64
         * subtitles, 128 hdr, 256 mirrored, 512 fullscreen, 1024 pip. Check this map before adding
         * a field.
         */
        private int presenceBits;
        private boolean autoPlay;
        private boolean muted;
        /**
         * volume is the only int here. It uses computeInt32Size, writeInt32 and readInt32 like the enum-style fields, and parsing
         * accepts any int.
         */
        private int volume;
        private boolean repeat;
        private boolean shuffle;
        private boolean captions;
        private boolean subtitles;
        private boolean hdr;
        private boolean mirrored;
        private boolean pip;
        private boolean fullscreen;

        /**
         * Lazily builds one shared zero-length SwitchSettings array.
         */
        public static SwitchSettings[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SwitchSettings[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so every switch is false, volume is 0 and no bit is set.
         */
        public SwitchSettings() {
            reset();
        }

        public boolean getAutoPlay() {
            return autoPlay;
        }

        public boolean getMuted() {
            return muted;
        }

        public int getVolume() {
            return volume;
        }

        public boolean getRepeat() {
            return repeat;
        }

        public boolean getShuffle() {
            return shuffle;
        }

        public boolean getCaptions() {
            return captions;
        }

        public boolean getSubtitles() {
            return subtitles;
        }

        public boolean getHdr() {
            return hdr;
        }

        public boolean getMirrored() {
            return mirrored;
        }

        public boolean getPip() {
            return pip;
        }

        public boolean getFullscreen() {
            return fullscreen;
        }

        public boolean hasAutoPlay() {
            return (presenceBits & 1) != 0;
        }

        public boolean hasMuted() {
            return (presenceBits & 2) != 0;
        }

        /**
         * Bit 4 marks volume, the only int field here.
         */
        public boolean hasVolume() {
            return (presenceBits & 4) != 0;
        }

        public boolean hasRepeat() {
            return (presenceBits & 8) != 0;
        }

        public boolean hasShuffle() {
            return (presenceBits & 16) != 0;
        }

        public boolean hasCaptions() {
            return (presenceBits & 32) != 0;
        }

        public boolean hasSubtitles() {
            return (presenceBits & 64) != 0;
        }

        public boolean hasHdr() {
            return (presenceBits & 128) != 0;
        }

        public boolean hasMirrored() {
            return (presenceBits & 256) != 0;
        }

        /**
         * Tests 1024, the bit for field 11, not the bit after mirrored's 256.
         */
        public boolean hasPip() {
            return (presenceBits & 1024) != 0;
        }

        /**
         * Tests 512, the bit for field 10.
         */
        public boolean hasFullscreen() {
            return (presenceBits & 512) != 0;
        }

        public SwitchSettings setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            presenceBits |= 1;
            return this;
        }

        public SwitchSettings setMuted(boolean muted) {
            this.muted = muted;
            presenceBits |= 2;
            return this;
        }

        /**
         * Any int is stored and written without limits.
         */
        public SwitchSettings setVolume(int volume) {
            this.volume = volume;
            presenceBits |= 4;
            return this;
        }

        public SwitchSettings setRepeat(boolean repeat) {
            this.repeat = repeat;
            presenceBits |= 8;
            return this;
        }

        public SwitchSettings setShuffle(boolean shuffle) {
            this.shuffle = shuffle;
            presenceBits |= 16;
            return this;
        }

        public SwitchSettings setCaptions(boolean captions) {
            this.captions = captions;
            presenceBits |= 32;
            return this;
        }

        public SwitchSettings setSubtitles(boolean subtitles) {
            this.subtitles = subtitles;
            presenceBits |= 64;
            return this;
        }

        public SwitchSettings setHdr(boolean hdr) {
            this.hdr = hdr;
            presenceBits |= 128;
            return this;
        }

        public SwitchSettings setMirrored(boolean mirrored) {
            this.mirrored = mirrored;
            presenceBits |= 256;
            return this;
        }

        /**
         * Sets bit 1024, which the size and write passes tie to field 11.
         */
        public SwitchSettings setPip(boolean pip) {
            this.pip = pip;
            presenceBits |= 1024;
            return this;
        }

        /**
         * Sets bit 512, which the size and write passes tie to field 10.
         */
        public SwitchSettings setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            presenceBits |= 512;
            return this;
        }

        /**
         * With all eleven fields present and volume 50, the size is ten booleans at 2 bytes each
         * plus 2 for volume (tag 24 and the one-byte value 50), which is 22.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, autoPlay);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, muted);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, volume);
            }
            if ((presenceBits & 8) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, repeat);
            }
            if ((presenceBits & 16) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, shuffle);
            }
            if ((presenceBits & 32) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, captions);
            }
            if ((presenceBits & 64) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, subtitles);
            }
            if ((presenceBits & 128) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, hdr);
            }
            if ((presenceBits & 256) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, mirrored);
            }
            if ((presenceBits & 512) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, fullscreen);
            }
            if ((presenceBits & 1024) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, pip);
            }
            return size;
        }

        /**
         * Emits fields 1 through 11 in number order, so fullscreen (bit 512) comes before pip (bit
         * 1024) on the wire.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeBool(1, autoPlay);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeBool(2, muted);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeInt32(3, volume);
            }
            if ((presenceBits & 8) != 0) {
                nano.writeBool(4, repeat);
            }
            if ((presenceBits & 16) != 0) {
                nano.writeBool(5, shuffle);
            }
            if ((presenceBits & 32) != 0) {
                nano.writeBool(6, captions);
            }
            if ((presenceBits & 64) != 0) {
                nano.writeBool(7, subtitles);
            }
            if ((presenceBits & 128) != 0) {
                nano.writeBool(8, hdr);
            }
            if ((presenceBits & 256) != 0) {
                nano.writeBool(9, mirrored);
            }
            if ((presenceBits & 512) != 0) {
                nano.writeBool(10, fullscreen);
            }
            if ((presenceBits & 1024) != 0) {
                nano.writeBool(11, pip);
            }
            super.writeTo(nano);
        }

        /**
         * Clears all eleven bits at once by zeroing the mask and puts every value back to false or
         * 0.
         */
        public SwitchSettings reset() {
            presenceBits = 0;
            autoPlay = false;
            muted = false;
            volume = 0;
            repeat = false;
            shuffle = false;
            captions = false;
            subtitles = false;
            hdr = false;
            mirrored = false;
            fullscreen = false;
            pip = false;
            cachedSize = -1;
            return this;
        }

        public SwitchSettings clearAutoPlay() {
            autoPlay = false;
            presenceBits &= ~1;
            return this;
        }

        public SwitchSettings clearMuted() {
            muted = false;
            presenceBits &= ~2;
            return this;
        }

        public SwitchSettings clearVolume() {
            volume = 0;
            presenceBits &= ~4;
            return this;
        }

        public SwitchSettings clearRepeat() {
            repeat = false;
            presenceBits &= ~8;
            return this;
        }

        public SwitchSettings clearShuffle() {
            shuffle = false;
            presenceBits &= ~16;
            return this;
        }

        public SwitchSettings clearCaptions() {
            captions = false;
            presenceBits &= ~32;
            return this;
        }

        public SwitchSettings clearSubtitles() {
            subtitles = false;
            presenceBits &= ~64;
            return this;
        }

        public SwitchSettings clearHdr() {
            hdr = false;
            presenceBits &= ~128;
            return this;
        }

        public SwitchSettings clearMirrored() {
            mirrored = false;
            presenceBits &= ~256;
            return this;
        }

        /**
         * Clears bit 512 for field 10.
         */
        public SwitchSettings clearFullscreen() {
            fullscreen = false;
            presenceBits &= ~512;
            return this;
        }

        /**
         * Clears bit 1024 for field 11.
         */
        public SwitchSettings clearPip() {
            pip = false;
            presenceBits &= ~1024;
            return this;
        }

        /**
         * Tags are (field << 3) | 0 for fields 1 to 11, so 8, 16 and so on up to 88 in steps of 8.
         * Any other tag is skipped.
         */
        @Override
        public SwitchSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        autoPlay = input.readBool();
                        presenceBits |= 1;
                        break;
                    }
                    case 16: {
                        muted = input.readBool();
                        presenceBits |= 2;
                        break;
                    }
                    // Tag 24 = (3 << 3) | 0: volume, parsed with readInt32 and stored with no range check.
                    case 24: {
                        volume = input.readInt32();
                        presenceBits |= 4;
                        break;
                    }
                    case 32: {
                        repeat = input.readBool();
                        presenceBits |= 8;
                        break;
                    }
                    case 40: {
                        shuffle = input.readBool();
                        presenceBits |= 16;
                        break;
                    }
                    case 48: {
                        captions = input.readBool();
                        presenceBits |= 32;
                        break;
                    }
                    case 56: {
                        subtitles = input.readBool();
                        presenceBits |= 64;
                        break;
                    }
                    case 64: {
                        hdr = input.readBool();
                        presenceBits |= 128;
                        break;
                    }
                    case 72: {
                        mirrored = input.readBool();
                        presenceBits |= 256;
                        break;
                    }
                    // Tag 80 = (10 << 3) | 0 is fullscreen and sets bit 512.
                    case 80: {
                        fullscreen = input.readBool();
                        presenceBits |= 512;
                        break;
                    }
                    // Tag 88 = (11 << 3) | 0 is pip and sets bit 1024.
                    case 88: {
                        pip = input.readBool();
                        presenceBits |= 1024;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static SwitchSettings parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new SwitchSettings().mergeFrom(input);
        }

        public static SwitchSettings parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new SwitchSettings(), data);
        }

    }

    /**
     * Six booleans on fields 1 to 6 with bits 1, 2, 4, 8, 16 and 32. The methods are grouped out
     * of field order, but each bit maps to the same field in the setters, testers, clear methods,
     * size pass, writer and parser.
     */
    public static final class PreferenceSet extends MessageNano {
        private static volatile PreferenceSet[] emptyCache;
        private int presenceBits;
        private boolean notifications;
        private boolean sounds;
        private boolean vibrate;
        private boolean badges;
        private boolean previews;
        private boolean sync;

        /**
         * Lazily builds one shared zero-length PreferenceSet array.
         */
        public static PreferenceSet[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new PreferenceSet[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so every preference is false and unset.
         */
        public PreferenceSet() {
            reset();
        }

        /**
         * Sets bit 8, which the size and write passes tie to field 4.
         */
        public PreferenceSet setBadges(boolean badges) {
            this.badges = badges;
            presenceBits |= 8;
            return this;
        }

        /**
         * Sets bit 4, which belongs to field 3.
         */
        public PreferenceSet setVibrate(boolean vibrate) {
            this.vibrate = vibrate;
            presenceBits |= 4;
            return this;
        }

        public boolean getBadges() {
            return badges;
        }

        public boolean getVibrate() {
            return vibrate;
        }

        public boolean getNotifications() {
            return notifications;
        }

        public boolean getSounds() {
            return sounds;
        }

        public boolean getSync() {
            return sync;
        }

        public boolean getPreviews() {
            return previews;
        }

        /**
         * Tests bit 8, field 4.
         */
        public boolean hasBadges() {
            return (presenceBits & 8) != 0;
        }

        /**
         * Tests bit 4, field 3.
         */
        public boolean hasVibrate() {
            return (presenceBits & 4) != 0;
        }

        public PreferenceSet setNotifications(boolean notifications) {
            this.notifications = notifications;
            presenceBits |= 1;
            return this;
        }

        public PreferenceSet setSounds(boolean sounds) {
            this.sounds = sounds;
            presenceBits |= 2;
            return this;
        }

        /**
         * Sets bit 32, which belongs to field 6.
         */
        public PreferenceSet setSync(boolean sync) {
            this.sync = sync;
            presenceBits |= 32;
            return this;
        }

        /**
         * Sets bit 16, which belongs to field 5.
         */
        public PreferenceSet setPreviews(boolean previews) {
            this.previews = previews;
            presenceBits |= 16;
            return this;
        }

        public boolean hasNotifications() {
            return (presenceBits & 1) != 0;
        }

        public boolean hasSounds() {
            return (presenceBits & 2) != 0;
        }

        public boolean hasSync() {
            return (presenceBits & 32) != 0;
        }

        public boolean hasPreviews() {
            return (presenceBits & 16) != 0;
        }

        /**
         * Each present preference adds 2 bytes, so all six set give 12 whatever their values.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, notifications);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, sounds);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, vibrate);
            }
            if ((presenceBits & 8) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, badges);
            }
            if ((presenceBits & 16) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, previews);
            }
            if ((presenceBits & 32) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, sync);
            }
            return size;
        }
        /**
         * Writes fields 1 to 6 in number order, following the same bit map as the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeBool(1, notifications);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeBool(2, sounds);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeBool(3, vibrate);
            }
            if ((presenceBits & 8) != 0) {
                nano.writeBool(4, badges);
            }
            if ((presenceBits & 16) != 0) {
                nano.writeBool(5, previews);
            }
            if ((presenceBits & 32) != 0) {
                nano.writeBool(6, sync);
            }
            super.writeTo(nano);
        }

        /**
         * Zeroes the mask and all six booleans.
         */
        public PreferenceSet reset() {
            presenceBits = 0;
            notifications = false;
            sounds = false;
            vibrate = false;
            badges = false;
            previews = false;
            sync = false;
            cachedSize = -1;
            return this;
        }

        public PreferenceSet clearBadges() {
            badges = false;
            presenceBits &= ~8;
            return this;
        }

        public PreferenceSet clearVibrate() {
            vibrate = false;
            presenceBits &= ~4;
            return this;
        }

        public PreferenceSet clearNotifications() {
            notifications = false;
            presenceBits &= ~1;
            return this;
        }

        public PreferenceSet clearSounds() {
            sounds = false;
            presenceBits &= ~2;
            return this;
        }

        public PreferenceSet clearSync() {
            sync = false;
            presenceBits &= ~32;
            return this;
        }

        public PreferenceSet clearPreviews() {
            previews = false;
            presenceBits &= ~16;
            return this;
        }

        /**
         * Tags 8, 16, 24, 32, 40 and 48 are fields 1 to 6 as varints.
         */
        @Override
        public PreferenceSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        notifications = input.readBool();
                        presenceBits |= 1;
                        break;
                    }
                    case 16: {
                        sounds = input.readBool();
                        presenceBits |= 2;
                        break;
                    }
                    case 24: {
                        vibrate = input.readBool();
                        presenceBits |= 4;
                        break;
                    }
                    case 32: {
                        badges = input.readBool();
                        presenceBits |= 8;
                        break;
                    }
                    case 40: {
                        previews = input.readBool();
                        presenceBits |= 16;
                        break;
                    }
                    case 48: {
                        sync = input.readBool();
                        presenceBits |= 32;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static PreferenceSet parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new PreferenceSet().mergeFrom(input);
        }

        public static PreferenceSet parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new PreferenceSet(), data);
        }

    }

    /**
     * One int level on field 1. Unlike ModeInt's mode, mergeFrom stores any parsed int here;
     * LEVEL_ZERO, LEVEL_1 and LEVEL_2 do not limit it.
     */
    public static final class LevelValue extends MessageNano {
        private static volatile LevelValue[] emptyCache;
        private int presenceBits;
        /**
         * Source-retained annotation with no runtime effect.
         */
        @LevelDef
        private int level;
        /**
         * LEVEL_ZERO is the reset and clear value.
         */
        public static final int LEVEL_ZERO = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface LevelDef {}

        /**
         * Lazily builds one shared zero-length LevelValue array.
         */
        public static LevelValue[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new LevelValue[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so level is LEVEL_ZERO and unset.
         */
        public LevelValue() {
            reset();
        }

        public int getLevel() {
            return level;
        }

        public boolean hasLevel() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Stores any value and sets bit 1.
         */
        public LevelValue setLevel(@LevelDef int level) {
            this.level = level;
            presenceBits |= 1;
            return this;
        }

        /**
         * Level 2 costs 2 bytes; a negative level costs 11 because of sign extension.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, level);
            }
            return size;
        }

        /**
         * Writes field 1 only when bit 1 is on.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeInt32(1, level);
            }
            super.writeTo(nano);
        }

        /**
         * Puts level back to LEVEL_ZERO and clears bit 1.
         */
        public LevelValue reset() {
            presenceBits = 0;
            level = LEVEL_ZERO;
            cachedSize = -1;
            return this;
        }

        public LevelValue clearLevel() {
            level = LEVEL_ZERO;
            presenceBits &= ~1;
            return this;
        }

        @Override
        public LevelValue mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0. Any int is accepted, so a value of 9 is stored and
                    // marked present.
                    case 8: {
                        level = input.readInt32();
                        presenceBits |= 1;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static LevelValue parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new LevelValue().mergeFrom(input);
        }

        public static LevelValue parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new LevelValue(), data);
        }

    }

    /**
     * One boolean on field 1 with bit 1, laid out like BoolValue.
     */
    public static final class ToggleValue extends MessageNano {
        private static volatile ToggleValue[] emptyCache;
        private int presenceBits;
        private boolean value;

        /**
         * Lazily builds one shared zero-length ToggleValue array.
         */
        public static ToggleValue[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new ToggleValue[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so value is false and unset.
         */
        public ToggleValue() {
            reset();
        }

        public boolean getValue() {
            return value;
        }

        /**
         * True once set or parsed, whatever the boolean value.
         */
        public boolean hasValue() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Sets bit 1 even for false.
         */
        public ToggleValue setValue(boolean value) {
            this.value = value;
            presenceBits |= 1;
            return this;
        }

        /**
         * A present value costs 2 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, value);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeBool(1, value);
            }
            super.writeTo(nano);
        }

        /**
         * Clears bit 1 and the value.
         */
        public ToggleValue reset() {
            presenceBits = 0;
            value = false;
            cachedSize = -1;
            return this;
        }

        public ToggleValue clearValue() {
            value = false;
            presenceBits &= ~1;
            return this;
        }

        /**
         * Tag 8 carries the value; other tags are skipped.
         */
        @Override
        public ToggleValue mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        value = input.readBool();
                        presenceBits |= 1;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static ToggleValue parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new ToggleValue().mergeFrom(input);
        }

        public static ToggleValue parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new ToggleValue(), data);
        }

    }

    /**
     * scopeKind on field 1 (bit 1), scopeLevel on field 2 (bit 2) and scopeActive on field 3 (bit
     * 4). Only scopeLevel is range-checked on parse, against SCOPE_0 to SCOPE_3; scopeKind accepts
     * any int.
     */
    public static final class ScopeInfo extends MessageNano {
        /**
         * SCOPE_0 to SCOPE_3 are the scopeLevel values that mergeFrom accepts. SCOPE_0 is also the
         * reset value for scopeKind.
         */
        public static final int SCOPE_0 = 0;
        public static final int SCOPE_1 = 1;
        public static final int SCOPE_2 = 2;
        public static final int SCOPE_3 = 3;
        private static volatile ScopeInfo[] emptyCache;
        private int presenceBits;
        private int scopeKind;
        /**
         * Source-retained annotation with no runtime check on setScopeLevel.
         */
        @ScopeLevelDef
        private int scopeLevel;
        private boolean scopeActive;

        /**
         * Lazily builds one shared zero-length ScopeInfo array.
         */
        public static ScopeInfo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new ScopeInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so both ints are 0, the flag is false and no bit is set.
         */
        public ScopeInfo() {
            reset();
        }

        public int getScopeLevel() {
            return scopeLevel;
        }

        public int getScopeKind() {
            return scopeKind;
        }

        public boolean getScopeActive() {
            return scopeActive;
        }

        /**
         * Bit 2 is scopeLevel, field 2.
         */
        public boolean hasScopeLevel() {
            return (presenceBits & 2) != 0;
        }

        /**
         * Bit 1 is scopeKind, field 1.
         */
        public boolean hasScopeKind() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Bit 4 is scopeActive, field 3.
         */
        public boolean hasScopeActive() {
            return (presenceBits & 4) != 0;
        }

        /**
         * Stores any int; a value of 7 is written but dropped when that output is parsed.
         */
        public ScopeInfo setScopeLevel(@ScopeLevelDef int scopeLevel) {
            this.scopeLevel = scopeLevel;
            presenceBits |= 2;
            return this;
        }

        /**
         * Stores any int, and parsing keeps it as well.
         */
        public ScopeInfo setScopeKind(int scopeKind) {
            this.scopeKind = scopeKind;
            presenceBits |= 1;
            return this;
        }

        public ScopeInfo setScopeActive(boolean scopeActive) {
            this.scopeActive = scopeActive;
            presenceBits |= 4;
            return this;
        }

        /**
         * Sizes fields 1, 2 and 3 in number order. Example: kind 1, level 3 and active true give 2
         * + 2 + 2 = 6.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, scopeKind);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, scopeLevel);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, scopeActive);
            }
            return size;
        }

        /**
         * Writes in the same order and under the same bits as the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeInt32(1, scopeKind);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeInt32(2, scopeLevel);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeBool(3, scopeActive);
            }
            super.writeTo(nano);
        }

        /**
         * scopeKind becomes SCOPE_0 and scopeLevel 0, the same value.
         */
        public ScopeInfo reset() {
            presenceBits = 0;
            scopeKind = SCOPE_0;
            scopeLevel = 0;
            scopeActive = false;
            cachedSize = -1;
            return this;
        }

        public ScopeInfo clearScopeKind() {
            scopeKind = SCOPE_0;
            presenceBits &= ~1;
            return this;
        }

        public ScopeInfo clearScopeLevel() {
            scopeLevel = SCOPE_0;
            presenceBits &= ~2;
            return this;
        }

        public ScopeInfo clearScopeActive() {
            scopeActive = false;
            presenceBits &= ~4;
            return this;
        }

        @Override
        public ScopeInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 stores scopeKind without a range check.
                    case 8: {
                        scopeKind = input.readInt32();
                        presenceBits |= 1;
                        break;
                    }
                    // Tag 16 = (2 << 3) | 0. A value outside 0..3 is consumed and ignored; for
                    // example 4 leaves scopeLevel and bit 2 as they were.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case SCOPE_0:
                            case SCOPE_1:
                            case SCOPE_2:
                            case SCOPE_3:
                                scopeLevel = value;
                                presenceBits |= 2;
                                break;
                        }
                        break;
                    }
                    // Tag 24 = (3 << 3) | 0 carries the flag and sets bit 4.
                    case 24: {
                        scopeActive = input.readBool();
                        presenceBits |= 4;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static ScopeInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new ScopeInfo().mergeFrom(input);
        }

        public static ScopeInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new ScopeInfo(), data);
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface ScopeLevelDef {}

    }

    /**
     * One boolean, enabled, on field 1 with bit 1.
     */
    public static final class EnabledValue extends MessageNano {
        private static volatile EnabledValue[] emptyCache;
        private int presenceBits;
        private boolean enabled;

        /**
         * Lazily builds one shared zero-length EnabledValue array.
         */
        public static EnabledValue[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new EnabledValue[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so enabled is false and unset.
         */
        public EnabledValue() {
            reset();
        }

        public boolean getEnabled() {
            return enabled;
        }

        /**
         * True once set or parsed, even when false.
         */
        public boolean hasEnabled() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Sets bit 1 even for false.
         */
        public EnabledValue setEnabled(boolean enabled) {
            this.enabled = enabled;
            presenceBits |= 1;
            return this;
        }

        /**
         * A present flag costs 2 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeBool(1, enabled);
            }
            super.writeTo(nano);
        }

        /**
         * Clears bit 1 and sets enabled to false.
         */
        public EnabledValue reset() {
            presenceBits = 0;
            enabled = false;
            cachedSize = -1;
            return this;
        }

        public EnabledValue clearEnabled() {
            enabled = false;
            presenceBits &= ~1;
            return this;
        }

        /**
         * Tag 8 carries enabled; other tags are skipped.
         */
        @Override
        public EnabledValue mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        enabled = input.readBool();
                        presenceBits |= 1;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static EnabledValue parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new EnabledValue().mergeFrom(input);
        }

        public static EnabledValue parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new EnabledValue(), data);
        }

    }

    /**
     * One int index on field 1 with bit 1, written with the signed int32 encoder.
     */
    public static final class IndexValue extends MessageNano {
        private static volatile IndexValue[] emptyCache;
        private int presenceBits;
        private int index;

        /**
         * Lazily builds one shared zero-length IndexValue array.
         */
        public static IndexValue[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new IndexValue[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so index is 0 and unset.
         */
        public IndexValue() {
            reset();
        }

        public int getIndex() {
            return index;
        }

        /**
         * Tests bit 1, so an index set to 0 still counts as present.
         */
        public boolean hasIndex() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Any int is stored.
         */
        public IndexValue setIndex(int index) {
            this.index = index;
            presenceBits |= 1;
            return this;
        }

        /**
         * Index 100 costs 2 bytes, index 200 costs 3, and a negative index costs 11 because
         * writeInt32 sign-extends it.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, index);
            }
            return size;
        }

        /**
         * Writes field 1 only when bit 1 is on.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeInt32(1, index);
            }
            super.writeTo(nano);
        }

        /**
         * Puts index back to 0 and clears bit 1.
         */
        public IndexValue reset() {
            presenceBits = 0;
            index = 0;
            cachedSize = -1;
            return this;
        }

        public IndexValue clearIndex() {
            index = 0;
            presenceBits &= ~1;
            return this;
        }

        @Override
        public IndexValue mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0: index, parsed with readInt32 and stored with no range check.
                    case 8: {
                        index = input.readInt32();
                        presenceBits |= 1;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static IndexValue parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new IndexValue().mergeFrom(input);
        }

        public static IndexValue parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new IndexValue(), data);
        }

    }

    /**
     * One boolean, checked, on field 1 with bit 1.
     */
    public static final class CheckedValue extends MessageNano {
        private static volatile CheckedValue[] emptyCache;
        private int presenceBits;
        private boolean checked;

        /**
         * Lazily builds one shared zero-length CheckedValue array.
         */
        public static CheckedValue[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new CheckedValue[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so checked is false and unset.
         */
        public CheckedValue() {
            reset();
        }

        public boolean getChecked() {
            return checked;
        }

        /**
         * True once set or parsed, independent of the value.
         */
        public boolean hasChecked() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Sets bit 1 even for false.
         */
        public CheckedValue setChecked(boolean checked) {
            this.checked = checked;
            presenceBits |= 1;
            return this;
        }

        /**
         * A present value costs 2 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, checked);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeBool(1, checked);
            }
            super.writeTo(nano);
        }

        /**
         * Clears bit 1 and the value.
         */
        public CheckedValue reset() {
            presenceBits = 0;
            checked = false;
            cachedSize = -1;
            return this;
        }

        public CheckedValue clearChecked() {
            checked = false;
            presenceBits &= ~1;
            return this;
        }

        /**
         * Tag 8 carries checked; other tags are skipped.
         */
        @Override
        public CheckedValue mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        checked = input.readBool();
                        presenceBits |= 1;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static CheckedValue parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new CheckedValue().mergeFrom(input);
        }

        public static CheckedValue parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new CheckedValue(), data);
        }

    }

    /**
     * Three enum-style ints: code on field 1 accepts CODE_0 to CODE_5, mode on field 2 accepts
     * SIZE_0 to SIZE_2, and depth on field 3 accepts KIND_0 and KIND_1. Bits 1, 2 and 4 mark them.
     */
    public static final class TripleCode extends MessageNano {
        /**
         * CODE_0 to CODE_5 are the code values that mergeFrom stores.
         */
        public static final int CODE_0 = 0;
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        /**
         * SIZE_0 to SIZE_2 are the mode values that mergeFrom stores.
         */
        public static final int SIZE_0 = 0;
        public static final int SIZE_1 = 1;
        public static final int SIZE_2 = 2;
        /**
         * KIND_0 and KIND_1 are the depth values that mergeFrom stores.
         */
        public static final int KIND_0 = 0;
        public static final int KIND_1 = 1;
        private static volatile TripleCode[] emptyCache;
        private int presenceBits;
        /**
         * These three annotations are retained only in source; the setters accept any int.
         */
        @CodeDef
        private int code;
        @SizeDef
        private int mode;
        @KindDef
        private int depth;

        /**
         * Lazily builds one shared zero-length TripleCode array.
         */
        public static TripleCode[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new TripleCode[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so all three ints are 0 and unset.
         */
        public TripleCode() {
            reset();
        }

        @CodeDef
        public int getCode() {
            return code;
        }

        @SizeDef
        public int getMode() {
            return mode;
        }

        @KindDef
        public int getDepth() {
            return depth;
        }

        public boolean hasCode() {
            return (presenceBits & 1) != 0;
        }

        public boolean hasMode() {
            return (presenceBits & 2) != 0;
        }

        public boolean hasDepth() {
            return (presenceBits & 4) != 0;
        }

        /**
         * Any int is stored, but only 0 to 5 survive a round trip through mergeFrom.
         */
        public TripleCode setCode(@CodeDef int code) {
            this.code = code;
            presenceBits |= 1;
            return this;
        }

        /**
         * Any int is stored, but only 0 to 2 survive a round trip.
         */
        public TripleCode setMode(@SizeDef int mode) {
            this.mode = mode;
            presenceBits |= 2;
            return this;
        }

        /**
         * Any int is stored, but only 0 and 1 survive a round trip.
         */
        public TripleCode setDepth(@KindDef int depth) {
            this.depth = depth;
            presenceBits |= 4;
            return this;
        }

        /**
         * Each present field costs 2 bytes for values 0 to 127. Example: code 5, mode 2 and depth
         * 1 give 6.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, depth);
            }
            return size;
        }

        /**
         * Writes code, mode and depth in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeInt32(1, code);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeInt32(2, mode);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeInt32(3, depth);
            }
            super.writeTo(nano);
        }

        /**
         * All three ints go back to 0. mode is assigned through KIND_0, which has the same value
         * as SIZE_0.
         */
        public TripleCode reset() {
            presenceBits = 0;
            code = CODE_0;
            mode = KIND_0;
            depth = 0;
            cachedSize = -1;
            return this;
        }

        public TripleCode clearCode() {
            code = CODE_0;
            presenceBits &= ~1;
            return this;
        }

        public TripleCode clearMode() {
            mode = KIND_0;
            presenceBits &= ~2;
            return this;
        }

        public TripleCode clearDepth() {
            depth = 0;
            presenceBits &= ~4;
            return this;
        }

        @Override
        public TripleCode mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0. Values 0 to 5 are stored; for example 6 is read and
                    // ignored.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case CODE_0:
                            case CODE_1:
                            case CODE_2:
                            case CODE_3:
                            case CODE_4:
                            case CODE_5:
                                code = value;
                                presenceBits |= 1;
                                break;
                        }
                        break;
                    }
                    // Tag 16 = (2 << 3) | 0. Values 0 to 2 are stored; for example 3 is read and
                    // ignored.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case SIZE_0:
                            case SIZE_1:
                            case SIZE_2:
                                mode = value;
                                presenceBits |= 2;
                                break;
                        }
                        break;
                    }
                    // Tag 24 = (3 << 3) | 0. Values 0 and 1 are stored; for example 2 is read and
                    // ignored.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case KIND_0:
                            case KIND_1:
                                depth = value;
                                presenceBits |= 4;
                                break;
                        }
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static TripleCode parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new TripleCode().mergeFrom(input);
        }

        public static TripleCode parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new TripleCode(), data);
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface CodeDef {}

        @Retention(RetentionPolicy.SOURCE)
        public @interface SizeDef {}

        @Retention(RetentionPolicy.SOURCE)
        public @interface KindDef {}

    }

    /**
     * Five strings on fields 1 to 5 and a boolean on field 6, with bits 1 to 32 doubling in field
     * order.
     */
    public static final class ContactInfo extends MessageNano {
        private static volatile ContactInfo[] emptyCache;
        private int presenceBits;
        private String name;
        private String email;
        private String phone;
        private String address;
        private String website;
        private boolean verified;

        /**
         * Lazily builds one shared zero-length ContactInfo array.
         */
        public static ContactInfo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new ContactInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so all strings are empty, verified is false and no bit is set.
         */
        public ContactInfo() {
            reset();
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getWebsite() {
            return website;
        }

        public boolean getVerified() {
            return verified;
        }

        /**
         * Tests bit 1 only; an empty name that was set counts.
         */
        public boolean hasName() {
            return (presenceBits & 1) != 0;
        }

        public boolean hasEmail() {
            return (presenceBits & 2) != 0;
        }

        public boolean hasPhone() {
            return (presenceBits & 4) != 0;
        }

        public boolean hasAddress() {
            return (presenceBits & 8) != 0;
        }

        public boolean hasWebsite() {
            return (presenceBits & 16) != 0;
        }

        public boolean hasVerified() {
            return (presenceBits & 32) != 0;
        }

        /**
         * Rejects null before assignment. The other string setters here follow the same steps.
         */
        public ContactInfo setName(String name) {
            Objects.requireNonNull(name);
            this.name = name;
            presenceBits |= 1;
            return this;
        }

        public ContactInfo setEmail(String email) {
            Objects.requireNonNull(email);
            this.email = email;
            presenceBits |= 2;
            return this;
        }

        public ContactInfo setPhone(String phone) {
            Objects.requireNonNull(phone);
            this.phone = phone;
            presenceBits |= 4;
            return this;
        }

        public ContactInfo setAddress(String address) {
            Objects.requireNonNull(address);
            this.address = address;
            presenceBits |= 8;
            return this;
        }

        public ContactInfo setWebsite(String website) {
            Objects.requireNonNull(website);
            this.website = website;
            presenceBits |= 16;
            return this;
        }

        /**
         * Sets bit 32 even for false.
         */
        public ContactInfo setVerified(boolean verified) {
            this.verified = verified;
            presenceBits |= 32;
            return this;
        }

        /**
         * Example: name "Al" and verified true give 4 + 2 = 6 bytes; the other fields add nothing
         * while their bits are clear.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, email);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, phone);
            }
            if ((presenceBits & 8) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, address);
            }
            if ((presenceBits & 16) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, website);
            }
            if ((presenceBits & 32) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, verified);
            }
            return size;
        }

        /**
         * Writes fields 1 to 6 in number order, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, name);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeString(2, email);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeString(3, phone);
            }
            if ((presenceBits & 8) != 0) {
                nano.writeString(4, address);
            }
            if ((presenceBits & 16) != 0) {
                nano.writeString(5, website);
            }
            if ((presenceBits & 32) != 0) {
                nano.writeBool(6, verified);
            }
            super.writeTo(nano);
        }

        /**
         * Zeroes the mask, empties all five strings and sets verified to false.
         */
        public ContactInfo reset() {
            presenceBits = 0;
            name = "";
            email = "";
            phone = "";
            address = "";
            website = "";
            verified = false;
            cachedSize = -1;
            return this;
        }

        public ContactInfo clearName() {
            name = "";
            presenceBits &= ~1;
            return this;
        }

        public ContactInfo clearEmail() {
            email = "";
            presenceBits &= ~2;
            return this;
        }

        public ContactInfo clearPhone() {
            phone = "";
            presenceBits &= ~4;
            return this;
        }

        public ContactInfo clearAddress() {
            address = "";
            presenceBits &= ~8;
            return this;
        }

        public ContactInfo clearWebsite() {
            website = "";
            presenceBits &= ~16;
            return this;
        }

        public ContactInfo clearVerified() {
            verified = false;
            presenceBits &= ~32;
            return this;
        }

        /**
         * Tags 10, 18, 26, 34 and 42 are the five strings ((n << 3) | 2), and tag 48 = (6 << 3) |
         * 0 is verified.
         */
        @Override
        public ContactInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        name = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    case 18: {
                        email = input.readString();
                        presenceBits |= 2;
                        break;
                    }
                    case 26: {
                        phone = input.readString();
                        presenceBits |= 4;
                        break;
                    }
                    case 34: {
                        address = input.readString();
                        presenceBits |= 8;
                        break;
                    }
                    case 42: {
                        website = input.readString();
                        presenceBits |= 16;
                        break;
                    }
                    case 48: {
                        verified = input.readBool();
                        presenceBits |= 32;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static ContactInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new ContactInfo().mergeFrom(input);
        }

        public static ContactInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new ContactInfo(), data);
        }

    }

    /**
     * Alternates strings and numbers: primaryText on field 1, primaryNumber on field 2,
     * secondaryText on field 3 and secondaryNumber on field 4, with bits 1, 2, 4 and 8.
     */
    public static final class TextNumberPair extends MessageNano {
        private static volatile TextNumberPair[] emptyCache;
        private int presenceBits;
        private String primaryText;
        /**
         * Both numbers use computeUInt32Size, writeUInt32 and readUInt32. Keep the three in step when
         * changing either field.
         */
        private int primaryNumber;
        private String secondaryText;
        private int secondaryNumber;

        /**
         * Lazily builds one shared zero-length TextNumberPair array.
         */
        public static TextNumberPair[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new TextNumberPair[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so both strings are empty, both numbers 0 and no bit set.
         */
        public TextNumberPair() {
            reset();
        }

        public String getPrimaryText() {
            return primaryText;
        }

        public int getPrimaryNumber() {
            return primaryNumber;
        }

        public String getSecondaryText() {
            return secondaryText;
        }

        public int getSecondaryNumber() {
            return secondaryNumber;
        }

        public boolean hasPrimaryText() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Tests bit 2, so a number set to 0 still reports true.
         */
        public boolean hasPrimaryNumber() {
            return (presenceBits & 2) != 0;
        }

        public boolean hasSecondaryText() {
            return (presenceBits & 4) != 0;
        }

        public boolean hasSecondaryNumber() {
            return (presenceBits & 8) != 0;
        }

        /**
         * Rejects null before assignment.
         */
        public TextNumberPair setPrimaryText(String primaryText) {
            Objects.requireNonNull(primaryText);
            this.primaryText = primaryText;
            presenceBits |= 1;
            return this;
        }

        /**
         * Any int is stored. A negative value is written as a five-byte unsigned varint and read
         * back unchanged.
         */
        public TextNumberPair setPrimaryNumber(int primaryNumber) {
            this.primaryNumber = primaryNumber;
            presenceBits |= 2;
            return this;
        }

        /**
         * Rejects null before assignment and sets bit 4.
         */
        public TextNumberPair setSecondaryText(String secondaryText) {
            Objects.requireNonNull(secondaryText);
            this.secondaryText = secondaryText;
            presenceBits |= 4;
            return this;
        }

        /**
         * Any int is stored and sets bit 8.
         */
        public TextNumberPair setSecondaryNumber(int secondaryNumber) {
            this.secondaryNumber = secondaryNumber;
            presenceBits |= 8;
            return this;
        }

        /**
         * Example: primaryNumber 128 costs 3 bytes, tag 16 plus the two-byte varint for 128.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, primaryText);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, primaryNumber);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, secondaryText);
            }
            if ((presenceBits & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, secondaryNumber);
            }
            return size;
        }

        /**
         * Writes fields 1 to 4 in number order, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, primaryText);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeUInt32(2, primaryNumber);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeString(3, secondaryText);
            }
            if ((presenceBits & 8) != 0) {
                nano.writeUInt32(4, secondaryNumber);
            }
            super.writeTo(nano);
        }

        /**
         * Zeroes the mask and resets all four values.
         */
        public TextNumberPair reset() {
            presenceBits = 0;
            primaryText = "";
            primaryNumber = 0;
            secondaryText = "";
            secondaryNumber = 0;
            cachedSize = -1;
            return this;
        }

        public TextNumberPair clearPrimaryNumber() {
            primaryNumber = 0;
            presenceBits &= ~2;
            return this;
        }

        public TextNumberPair clearPrimaryText() {
            primaryText = "";
            presenceBits &= ~1;
            return this;
        }

        public TextNumberPair clearSecondaryText() {
            secondaryText = "";
            presenceBits &= ~4;
            return this;
        }

        public TextNumberPair clearSecondaryNumber() {
            secondaryNumber = 0;
            presenceBits &= ~8;
            return this;
        }

        /**
         * Tags 10 and 26 are the strings (fields 1 and 3) and tags 16 and 32 are the numbers
         * (fields 2 and 4).
         */
        @Override
        public TextNumberPair mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        primaryText = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    case 16: {
                        primaryNumber = input.readUInt32();
                        presenceBits |= 2;
                        break;
                    }
                    case 26: {
                        secondaryText = input.readString();
                        presenceBits |= 4;
                        break;
                    }
                    case 32: {
                        secondaryNumber = input.readUInt32();
                        presenceBits |= 8;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static TextNumberPair parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new TextNumberPair().mergeFrom(input);
        }

        public static TextNumberPair parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new TextNumberPair(), data);
        }

    }

    /**
     * One optional label string on field 1 with bit 1.
     */
    public static final class LabelValue extends MessageNano {
        private static volatile LabelValue[] emptyCache;
        private int presenceBits;
        private String label;

        /**
         * Lazily builds one shared zero-length LabelValue array.
         */
        public static LabelValue[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new LabelValue[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so label starts empty and unset.
         */
        public LabelValue() {
            reset();
        }

        public String getLabel() {
            return label;
        }

        /**
         * Tests bit 1 only; an empty label that was set counts.
         */
        public boolean hasLabel() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Rejects null before assignment.
         */
        public LabelValue setLabel(String label) {
            Objects.requireNonNull(label);
            this.label = label;
            presenceBits |= 1;
            return this;
        }

        /**
         * Example: label "ok" costs 1 + 1 + 2 = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, label);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, label);
            }
            super.writeTo(nano);
        }

        /**
         * Puts label back to an empty string and clears bit 1.
         */
        public LabelValue reset() {
            presenceBits = 0;
            label = "";
            cachedSize = -1;
            return this;
        }

        public LabelValue clearLabel() {
            label = "";
            presenceBits &= ~1;
            return this;
        }

        /**
         * Tag 10 carries the label; a later occurrence replaces an earlier one.
         */
        @Override
        public LabelValue mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        label = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static LabelValue parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new LabelValue().mergeFrom(input);
        }

        public static LabelValue parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new LabelValue(), data);
        }

    }

    /**
     * count on field 1 (bit 1), active on field 2 (bit 2) and text on field 3 (bit 4).
     */
    public static final class CountText extends MessageNano {
        private static volatile CountText[] emptyCache;
        private int presenceBits;
        /**
         * count uses computeUInt32Size, writeUInt32 and readUInt32. These are not the calls CountFlag uses for its own count, so the
         * two classes encode a count field differently.
         */
        private int count;
        private boolean active;
        private String text;

        /**
         * Lazily builds one shared zero-length CountText array.
         */
        public static CountText[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new CountText[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so count is 0, active false, text empty and no bit set.
         */
        public CountText() {
            reset();
        }

        public int getCount() {
            return count;
        }

        public boolean getActive() {
            return active;
        }

        public String getText() {
            return text;
        }

        /**
         * Tests bit 1, so a count set to 0 still reports true.
         */
        public boolean hasCount() {
            return (presenceBits & 1) != 0;
        }

        public boolean hasActive() {
            return (presenceBits & 2) != 0;
        }

        public boolean hasText() {
            return (presenceBits & 4) != 0;
        }

        /**
         * Any int is stored. A negative count costs a five-byte varint under writeUInt32.
         */
        public CountText setCount(int count) {
            this.count = count;
            presenceBits |= 1;
            return this;
        }

        public CountText setActive(boolean active) {
            this.active = active;
            presenceBits |= 2;
            return this;
        }

        /**
         * Rejects null before assignment.
         */
        public CountText setText(String text) {
            Objects.requireNonNull(text);
            this.text = text;
            presenceBits |= 4;
            return this;
        }

        /**
         * Example: count 1, active true and text "a" give 2 + 2 + 3 = 7 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, count);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, active);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, text);
            }
            return size;
        }

        /**
         * Writes fields 1 to 3 in order, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeUInt32(1, count);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeBool(2, active);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeString(3, text);
            }
            super.writeTo(nano);
        }

        /**
         * Zeroes the mask and resets all three values.
         */
        public CountText reset() {
            presenceBits = 0;
            count = 0;
            active = false;
            text = "";
            cachedSize = -1;
            return this;
        }

        public CountText clearCount() {
            count = 0;
            presenceBits &= ~1;
            return this;
        }

        public CountText clearActive() {
            active = false;
            presenceBits &= ~2;
            return this;
        }

        public CountText clearText() {
            text = "";
            presenceBits &= ~4;
            return this;
        }

        /**
         * Tag 8 is the count, tag 16 the flag and tag 26 = (3 << 3) | 2 the text.
         */
        @Override
        public CountText mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        count = input.readUInt32();
                        presenceBits |= 1;
                        break;
                    }
                    case 16: {
                        active = input.readBool();
                        presenceBits |= 2;
                        break;
                    }
                    case 26: {
                        text = input.readString();
                        presenceBits |= 4;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static CountText parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new CountText().mergeFrom(input);
        }

        public static CountText parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new CountText(), data);
        }

    }

    /**
     * stars on field 1 is stored unchecked, category on field 2 is accepted on parse only as 0 to
     * 6 (the STARS_ constants), and comment is on field 3; bits 1, 2 and 4 mark them.
     */
    public static final class RatingInfo extends MessageNano {
        private static volatile RatingInfo[] emptyCache;
        private int presenceBits;
        /**
         * stars uses computeUInt32Size, writeUInt32 and readUInt32, and any parsed int is stored. The STARS_ constants do not limit
         * it on parse.
         */
        private int stars;
        /**
         * Source-retained annotation; setCategory accepts any int.
         */
        @RatingInfo.CategoryDef
        private int category;
        private String comment;
        /**
         * STARS_0 to STARS_6 are the category values that mergeFrom accepts. STARS_0 is also the
         * reset value for both ints.
         */
        public static final int STARS_0 = 0;
        public static final int STARS_1 = 1;
        public static final int STARS_2 = 2;
        public static final int STARS_3 = 3;
        public static final int STARS_4 = 4;
        public static final int STARS_5 = 5;
        public static final int STARS_6 = 6;

        @Retention(RetentionPolicy.SOURCE)
        public @interface CategoryDef {}

        /**
         * Lazily builds one shared zero-length RatingInfo array.
         */
        public static RatingInfo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new RatingInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so both ints are 0, comment is empty and no bit is set.
         */
        public RatingInfo() {
            reset();
        }

        public int getStars() {
            return stars;
        }

        public int getCategory() {
            return category;
        }

        public String getComment() {
            return comment;
        }

        public boolean hasStars() {
            return (presenceBits & 1) != 0;
        }

        public boolean hasCategory() {
            return (presenceBits & 2) != 0;
        }

        public boolean hasComment() {
            return (presenceBits & 4) != 0;
        }

        /**
         * Any int is stored and survives a round trip.
         */
        public RatingInfo setStars(int stars) {
            this.stars = stars;
            presenceBits |= 1;
            return this;
        }

        /**
         * Any int is stored; a value of 7 is written but dropped when that output is parsed.
         */
        public RatingInfo setCategory(@CategoryDef int category) {
            this.category = category;
            presenceBits |= 2;
            return this;
        }

        /**
         * Rejects null before assignment.
         */
        public RatingInfo setComment(String comment) {
            Objects.requireNonNull(comment);
            this.comment = comment;
            presenceBits |= 4;
            return this;
        }

        /**
         * stars uses the unsigned encoder and category the signed one. A negative category costs
         * 11 bytes (tag plus a ten-byte varint), while a negative stars value costs 6 (tag plus
         * five).
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, stars);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, category);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, comment);
            }
            return size;
        }

        /**
         * Writes the three fields in number order with the same encoders as the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeUInt32(1, stars);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeInt32(2, category);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeString(3, comment);
            }
            super.writeTo(nano);
        }

        /**
         * Zeroes the mask; both ints become STARS_0 and the comment an empty string.
         */
        public RatingInfo reset() {
            presenceBits = 0;
            stars = STARS_0;
            category = STARS_0;
            comment = "";
            cachedSize = -1;
            return this;
        }

        public RatingInfo clearStars() {
            stars = STARS_0;
            presenceBits &= ~1;
            return this;
        }

        /**
         * Puts category back to 0 through STARS_0 and clears bit 2.
         */
        public RatingInfo clearCategory() {
            category = STARS_0;
            presenceBits &= ~2;
            return this;
        }

        public RatingInfo clearComment() {
            comment = "";
            presenceBits &= ~4;
            return this;
        }

        @Override
        public RatingInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0 reads stars with readUInt32 and stores it unchecked.
                    case 8: {
                        stars = input.readUInt32();
                        presenceBits |= 1;
                        break;
                    }
                    // Tag 16 = (2 << 3) | 0. Values 0 to 6 are stored; for example 7 is read and
                    // ignored, leaving category and bit 2 as they were.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case STARS_0:
                            case STARS_1:
                            case STARS_2:
                            case STARS_3:
                            case STARS_4:
                            case STARS_5:
                            case STARS_6:
                                category = value;
                                presenceBits |= 2;
                                break;
                        }
                        break;
                    }
                    // Tag 26 = (3 << 3) | 2 carries the comment.
                    case 26: {
                        comment = input.readString();
                        presenceBits |= 4;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static RatingInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new RatingInfo().mergeFrom(input);
        }

        public static RatingInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new RatingInfo(), data);
        }

    }

    /**
     * One boolean, active, on field 1 with bit 1.
     */
    public static final class ActiveValue extends MessageNano {
        private static volatile ActiveValue[] emptyCache;
        private int presenceBits;
        private boolean active;

        /**
         * Lazily builds one shared zero-length ActiveValue array.
         */
        public static ActiveValue[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new ActiveValue[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so active is false and unset.
         */
        public ActiveValue() {
            reset();
        }

        public boolean getActive() {
            return active;
        }

        /**
         * True once set or parsed, independent of the value.
         */
        public boolean hasActive() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Sets bit 1 even for false.
         */
        public ActiveValue setActive(boolean active) {
            this.active = active;
            presenceBits |= 1;
            return this;
        }

        /**
         * A present flag costs 2 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, active);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeBool(1, active);
            }
            super.writeTo(nano);
        }

        /**
         * Clears bit 1 and the value.
         */
        public ActiveValue reset() {
            presenceBits = 0;
            active = false;
            cachedSize = -1;
            return this;
        }

        public ActiveValue clearActive() {
            active = false;
            presenceBits &= ~1;
            return this;
        }

        /**
         * Tag 8 carries active; other tags are skipped.
         */
        @Override
        public ActiveValue mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        active = input.readBool();
                        presenceBits |= 1;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static ActiveValue parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new ActiveValue().mergeFrom(input);
        }

        public static ActiveValue parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new ActiveValue(), data);
        }

    }

    /**
     * A repeated string list on field 1 with no presence mask. Each element is written with its
     * own tag.
     */
    public static final class StringList extends MessageNano {
        private static volatile StringList[] emptyCache;
        /**
         * Public and reassignable. A null array and null elements are skipped in both the size and
         * the write pass.
         */
        public String[] values;

        /**
         * Lazily builds one shared zero-length StringList array.
         */
        public static StringList[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new StringList[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, which installs the library's shared empty string array.
         */
        public StringList() {
            reset();
        }

        /**
         * Example: values {"ab", null, "c"} give dataSize 3 + 2 = 5 and dataCount 2, so 7 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (values != null && values.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < values.length; i++) {
                    String value = values[i];
                    if (value != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(
                                value);
                    }
                }
                size += dataSize;
                // One tag byte per written string, since tag 10 fits in a single byte. A field
                // number above 15 would need a larger multiplier.
                size += 1 * dataCount;
            }
            return size;
        }

        /**
         * Writes each non-null string with tag 10, in array order, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    String value = values[i];
                    if (value != null) {
                        nano.writeString(1, value);
                    }
                }
            }
            super.writeTo(nano);
        }

        /**
         * Uses the library's shared empty string array. mergeFrom copies into a new array before
         * adding, so the shared one is not written into.
         */
        public StringList reset() {
            values = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public StringList mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 = (1 << 3) | 2. The run count sizes one array that appends to the
                    // existing values; for example 1 existing value and a run of 2 give 3 strings.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = values == null ? 0 : values.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(values, 0, newArray, 0, i);
                        }
                        // Every string except the last is followed by one more input.readTag() call. The
                        // last is read after the loop without it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // The last string is read without consuming the following tag, which the
                        // outer loop reads.
                        newArray[i] = input.readString();
                        values = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static StringList parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new, empty list.
            return new StringList().mergeFrom(input);
        }

        public static StringList parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new list.
            return MessageNano.mergeFrom(new StringList(), data);
        }

    }

    /**
     * source string on field 1 (bit 1), sourceKind on field 2 (bit 2, accepted on parse as 0 to 2)
     * and sourceId on field 3 (bit 4).
     */
    public static final class SourceInfo extends MessageNano {
        /**
         * SOURCE_0 to SOURCE_2 are the sourceKind values that mergeFrom stores; SOURCE_0 is the
         * reset value.
         */
        public static final int SOURCE_0 = 0;
        public static final int SOURCE_1 = 1;
        public static final int SOURCE_2 = 2;
        private static volatile SourceInfo[] emptyCache;
        private int presenceBits;
        private String source;
        /**
         * Source-retained annotation; setSourceKind accepts any int.
         */
        @SourceDef
        private int sourceKind;
        private String sourceId;

        /**
         * Lazily builds one shared zero-length SourceInfo array.
         */
        public static SourceInfo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SourceInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so the strings are empty, sourceKind is SOURCE_0 and no bit is set.
         */
        public SourceInfo() {
            reset();
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSource() {
            return source;
        }

        public int getSourceKind() {
            return sourceKind;
        }

        /**
         * Rejects null, then sets bit 4, which belongs to field 3.
         */
        public SourceInfo setSourceId(String sourceId) {
            Objects.requireNonNull(sourceId);
            this.sourceId = sourceId;
            presenceBits |= 4;
            return this;
        }

        /**
         * Rejects null, then sets bit 1 for field 1.
         */
        public SourceInfo setSource(String source) {
            Objects.requireNonNull(source);
            this.source = source;
            presenceBits |= 1;
            return this;
        }

        /**
         * Example: source "a", sourceKind 2 and sourceId "b" give 3 + 2 + 3 = 8 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, source);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, sourceKind);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, sourceId);
            }
            return size;
        }

        /**
         * Writes fields 1 to 3 in number order, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, source);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeInt32(2, sourceKind);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeString(3, sourceId);
            }
            super.writeTo(nano);
        }

        /**
         * Zeroes the mask and resets all three values.
         */
        public SourceInfo reset() {
            presenceBits = 0;
            source = "";
            sourceKind = SOURCE_0;
            sourceId = "";
            cachedSize = -1;
            return this;
        }

        public SourceInfo clearSource() {
            source = "";
            presenceBits &= ~1;
            return this;
        }

        public SourceInfo clearSourceKind() {
            sourceKind = SOURCE_0;
            presenceBits &= ~2;
            return this;
        }

        public SourceInfo clearSourceId() {
            sourceId = "";
            presenceBits &= ~4;
            return this;
        }

        /**
         * Stores any int; a value of 3 is written but dropped when that output is parsed.
         */
        public SourceInfo setSourceKind(@SourceDef int sourceKind) {
            this.sourceKind = sourceKind;
            presenceBits |= 2;
            return this;
        }

        public boolean hasSourceKind() {
            return (presenceBits & 2) != 0;
        }

        public boolean hasSourceId() {
            return (presenceBits & 4) != 0;
        }

        public boolean hasSource() {
            return (presenceBits & 1) != 0;
        }

        @Override
        public SourceInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        source = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    // Tag 16 = (2 << 3) | 0. Values 0 to 2 are stored; any other value is read and
                    // ignored.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case SOURCE_0:
                            case SOURCE_1:
                            case SOURCE_2:
                                sourceKind = value;
                                presenceBits |= 2;
                                break;
                        }
                        break;
                    }
                    // Tag 26 = (3 << 3) | 2 carries sourceId and sets bit 4.
                    case 26: {
                        sourceId = input.readString();
                        presenceBits |= 4;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static SourceInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new SourceInfo().mergeFrom(input);
        }

        public static SourceInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new SourceInfo(), data);
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface SourceDef {}

    }

    /**
     * name on field 1, description on field 2 and priority on field 3. The bits follow the field
     * numbers (1, 2, 4), not the order the accessors appear in.
     */
    public static final class DetailInfo extends MessageNano {
        private static volatile DetailInfo[] emptyCache;
        private int presenceBits;
        private String name;
        private String description;
        /**
         * priority uses computeInt32Size, writeInt32 and readInt32, and any parsed int is stored.
         */
        private int priority;

        /**
         * Lazily builds one shared zero-length DetailInfo array.
         */
        public static DetailInfo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new DetailInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so both strings are empty, priority is 0 and no bit is set.
         */
        public DetailInfo() {
            reset();
        }

        public String getName() {
            return name;
        }

        public int getPriority() {
            return priority;
        }

        public String getDescription() {
            return description;
        }

        public boolean hasName() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Bit 4 is priority, field 3.
         */
        public boolean hasPriority() {
            return (presenceBits & 4) != 0;
        }

        /**
         * Bit 2 is description, field 2.
         */
        public boolean hasDescription() {
            return (presenceBits & 2) != 0;
        }

        /**
         * Rejects null before assignment.
         */
        public DetailInfo setName(String name) {
            Objects.requireNonNull(name);
            this.name = name;
            presenceBits |= 1;
            return this;
        }

        /**
         * Any int is stored; a negative priority costs 11 bytes when written.
         */
        public DetailInfo setPriority(int priority) {
            this.priority = priority;
            presenceBits |= 4;
            return this;
        }

        /**
         * Rejects null, then sets bit 2.
         */
        public DetailInfo setDescription(String description) {
            Objects.requireNonNull(description);
            this.description = description;
            presenceBits |= 2;
            return this;
        }

        /**
         * Example: name "n", description "dd" and priority 1 give 3 + 4 + 2 = 9 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, description);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, priority);
            }
            return size;
        }

        /**
         * Writes fields 1 to 3 in number order, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, name);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeString(2, description);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeInt32(3, priority);
            }
            super.writeTo(nano);
        }

        /**
         * Zeroes the mask and resets all three values.
         */
        public DetailInfo reset() {
            presenceBits = 0;
            name = "";
            description = "";
            priority = 0;
            cachedSize = -1;
            return this;
        }

        public DetailInfo clearName() {
            name = "";
            presenceBits &= ~1;
            return this;
        }

        public DetailInfo clearPriority() {
            priority = 0;
            presenceBits &= ~4;
            return this;
        }

        public DetailInfo clearDescription() {
            description = "";
            presenceBits &= ~2;
            return this;
        }

        @Override
        public DetailInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is the name, tag 18 the description and tag 24 = (3 << 3) | 0 the
                    // priority.
                    case 10: {
                        name = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    case 18: {
                        description = input.readString();
                        presenceBits |= 2;
                        break;
                    }
                    case 24: {
                        priority = input.readInt32();
                        presenceBits |= 4;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static DetailInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new DetailInfo().mergeFrom(input);
        }

        public static DetailInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new DetailInfo(), data);
        }

    }

    /**
     * label on field 1 (bit 1), kind on field 2 (bit 2) and weight on field 3 (bit 4). kind is
     * accepted on parse only as 0, 1, 3 or 4.
     */
    public static final class TypedInfo extends MessageNano {
        /**
         * These constants skip 2, so a parsed kind of 2 is read and ignored. TYPE_0 is the reset
         * value.
         */
        public static final int TYPE_0 = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
        private static volatile TypedInfo[] emptyCache;
        private int presenceBits;
        private String label;
        /**
         * Source-retained annotation; setKind accepts any int.
         */
        @TypeDef
        private int kind;
        /**
         * weight uses computeInt32Size, writeInt32 and readInt32, and any parsed int is stored.
         */
        private int weight;

        /**
         * Lazily builds one shared zero-length TypedInfo array.
         */
        public static TypedInfo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new TypedInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so label is empty, kind is TYPE_0, weight is 0 and no bit is set.
         */
        public TypedInfo() {
            reset();
        }

        /**
         * Rejects null before assignment.
         */
        public TypedInfo setLabel(String label) {
            Objects.requireNonNull(label);
            this.label = label;
            presenceBits |= 1;
            return this;
        }

        public int getWeight() {
            return weight;
        }

        public int getKind() {
            return kind;
        }

        public String getLabel() {
            return label;
        }

        public boolean hasWeight() {
            return (presenceBits & 4) != 0;
        }

        public boolean hasKind() {
            return (presenceBits & 2) != 0;
        }

        public boolean hasLabel() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Any int is stored and survives a round trip.
         */
        public TypedInfo setWeight(int weight) {
            this.weight = weight;
            presenceBits |= 4;
            return this;
        }

        /**
         * Stores any int; a value of 2 is written but dropped when that output is parsed.
         */
        public TypedInfo setKind(@TypeDef int kind) {
            this.kind = kind;
            presenceBits |= 2;
            return this;
        }

        /**
         * Example: label "t", kind 3 and weight 10 give 3 + 2 + 2 = 7 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, label);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, kind);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, weight);
            }
            return size;
        }

        /**
         * Writes fields 1 to 3 in number order, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, label);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeInt32(2, kind);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeInt32(3, weight);
            }
            super.writeTo(nano);
        }

        /**
         * Zeroes the mask and resets all three values.
         */
        public TypedInfo reset() {
            presenceBits = 0;
            label = "";
            kind = TYPE_0;
            weight = 0;
            cachedSize = -1;
            return this;
        }

        public TypedInfo clearLabel() {
            label = "";
            presenceBits &= ~1;
            return this;
        }

        public TypedInfo clearKind() {
            kind = TYPE_0;
            presenceBits &= ~2;
            return this;
        }

        public TypedInfo clearWeight() {
            weight = 0;
            presenceBits &= ~4;
            return this;
        }

        @Override
        public TypedInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        label = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    // Tag 16 = (2 << 3) | 0. The four listed values are stored; any other is
                    // consumed and leaves kind and bit 2 as they were.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case TYPE_0:
                            case TYPE_1:
                            case TYPE_3:
                            case TYPE_4:
                                kind = value;
                                presenceBits |= 2;
                                break;
                        }
                        break;
                    }
                    // Tag 24 = (3 << 3) | 0 stores weight without a range check.
                    case 24: {
                        weight = input.readInt32();
                        presenceBits |= 4;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static TypedInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new TypedInfo().mergeFrom(input);
        }

        public static TypedInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new TypedInfo(), data);
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface TypeDef {}

    }

    /**
     * sectionKind on field 1 (bit 1, accepted on parse as KIND_0 or KIND_1), a repeated
     * PositionInfo list on field 2 with no bit, and collapsed on field 3 (bit 2). The bit numbers
     * skip the repeated field, so collapsed is field 3 but bit 2.
     */
    public static final class SectionInfo extends MessageNano {
        private static volatile SectionInfo[] emptyCache;
        private int presenceBits;
        @SectionDef
        private int sectionKind;
        /**
         * Public and reassignable. A null array and null elements are skipped when sizing and
         * writing, and reset installs the shared empty PositionInfo array.
         */
        public PositionInfo[] entries;
        private boolean collapsed;
        /**
         * KIND_0 and KIND_1 are the sectionKind values that mergeFrom stores; KIND_0 is the reset
         * value.
         */
        public static final int KIND_0 = 0;
        public static final int KIND_1 = 1;

        @Retention(RetentionPolicy.SOURCE)
        public @interface SectionDef {}

        /**
         * Lazily builds one shared zero-length SectionInfo array.
         */
        public static SectionInfo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SectionInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so sectionKind is KIND_0, entries is empty, collapsed is false and
         * no bit is set.
         */
        public SectionInfo() {
            reset();
        }

        public boolean getCollapsed() {
            return collapsed;
        }

        @SectionDef
        public int getSectionKind() {
            return sectionKind;
        }

        /**
         * Bit 2 is collapsed, field 3.
         */
        public boolean hasCollapsed() {
            return (presenceBits & 2) != 0;
        }

        public boolean hasSectionKind() {
            return (presenceBits & 1) != 0;
        }

        public SectionInfo setCollapsed(boolean collapsed) {
            this.collapsed = collapsed;
            presenceBits |= 2;
            return this;
        }

        /**
         * Stores any int; a value of 2 is written but dropped when that output is parsed.
         */
        public SectionInfo setSectionKind(@SectionDef int sectionKind) {
            this.sectionKind = sectionKind;
            presenceBits |= 1;
            return this;
        }

        /**
         * Fields are sized in number order, with the repeated entries between the two optional
         * ones, matching writeTo. Example: kind 1, one entry of size 2 and collapsed true give 2 +
         * (1 + 1 + 2) + 2 = 8.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, sectionKind);
            }
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    PositionInfo element = entries[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, collapsed);
            }
            return size;
        }

        /**
         * Writes sectionKind, then each non-null entry, then collapsed, in the same order as the
         * size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano)
                throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeInt32(1, sectionKind);
            }
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    PositionInfo element = entries[i];
                    if (element != null) {
                        nano.writeMessage(2, element);
                    }
                }
            }
            if ((presenceBits & 2) != 0) {
                nano.writeBool(3, collapsed);
            }
            super.writeTo(nano);
        }

        /**
         * Zeroes the mask, resets both scalars and swaps in the shared empty entries array.
         */
        public SectionInfo reset() {
            presenceBits = 0;
            sectionKind = KIND_0;
            entries = PositionInfo.emptyArray();
            collapsed = false;
            cachedSize = -1;
            return this;
        }

        public SectionInfo clearSectionKind() {
            sectionKind = KIND_0;
            presenceBits &= ~1;
            return this;
        }

        public SectionInfo clearCollapsed() {
            collapsed = false;
            presenceBits &= ~2;
            return this;
        }

        @Override
        public SectionInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0. Values 0 and 1 are stored; any other is read and
                    // ignored.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case KIND_0:
                            case KIND_1:
                                sectionKind = value;
                                presenceBits |= 1;
                                break;
                        }
                        break;
                    }
                    // Tag 18 = (2 << 3) | 2. A run of entries is appended after the existing ones;
                    // for example 2 existing and a run of 1 give an array of 3, and the loop body
                    // does not run because the only new element is the last.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = entries == null ? 0 : entries.length;
                        PositionInfo[] newArray = new PositionInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(entries, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by one more input.readTag() call.
                        // The last is read after the loop without it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PositionInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without consuming the next tag, which the outer
                        // loop needs.
                        newArray[i] = new PositionInfo();
                        input.readMessage(newArray[i]);
                        entries = newArray;
                        break;
                    }
                    // Tag 24 = (3 << 3) | 0 carries collapsed and sets bit 2.
                    case 24: {
                        collapsed = input.readBool();
                        presenceBits |= 2;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static SectionInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new SectionInfo().mergeFrom(input);
        }

        public static SectionInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new SectionInfo(), data);
        }

    }

    /**
     * offset on field 1 (bit 1), enabled on field 2 (bit 2) and index on field 3 (bit 4).
     */
    public static final class PositionInfo extends MessageNano {
        private static volatile PositionInfo[] emptyCache;
        private int presenceBits;
        /**
         * offset and index use computeUInt32Size, writeUInt32 and readUInt32, and any parsed int is stored.
         */
        private int offset;
        private boolean enabled;
        private int index;

        /**
         * Lazily builds the shared empty PositionInfo array that SectionInfo.reset uses.
         */
        public static PositionInfo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new PositionInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so both ints are 0, enabled is false and no bit is set.
         */
        public PositionInfo() {
            reset();
        }

        public boolean getEnabled() {
            return enabled;
        }

        public int getOffset() {
            return offset;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Bit 2 is enabled, field 2.
         */
        public boolean hasEnabled() {
            return (presenceBits & 2) != 0;
        }

        /**
         * Bit 1 is offset, field 1.
         */
        public boolean hasOffset() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Bit 4 is index, field 3.
         */
        public boolean hasIndex() {
            return (presenceBits & 4) != 0;
        }

        public PositionInfo setEnabled(boolean enabled) {
            this.enabled = enabled;
            presenceBits |= 2;
            return this;
        }

        /**
         * Any int is stored; a negative offset is written as a five-byte unsigned varint.
         */
        public PositionInfo setOffset(int offset) {
            this.offset = offset;
            presenceBits |= 1;
            return this;
        }

        /**
         * Any int is stored and sets bit 4.
         */
        public PositionInfo setIndex(int index) {
            this.index = index;
            presenceBits |= 4;
            return this;
        }

        /**
         * Example: offset 3, enabled true and index 200 give 2 + 2 + 3 = 7 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, offset);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, index);
            }
            return size;
        }

        /**
         * Writes fields 1 to 3 in number order, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeUInt32(1, offset);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeBool(2, enabled);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeUInt32(3, index);
            }
            super.writeTo(nano);
        }

        /**
         * Zeroes the mask and resets all three values.
         */
        public PositionInfo reset() {
            presenceBits = 0;
            offset = 0;
            enabled = false;
            index = 0;
            cachedSize = -1;
            return this;
        }

        public PositionInfo clearOffset() {
            offset = 0;
            presenceBits &= ~1;
            return this;
        }

        public PositionInfo clearEnabled() {
            enabled = false;
            presenceBits &= ~2;
            return this;
        }

        public PositionInfo clearIndex() {
            index = 0;
            presenceBits &= ~4;
            return this;
        }

        @Override
        public PositionInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is offset, tag 16 enabled and tag 24 index, each (field << 3) | 0.
                    case 8: {
                        offset = input.readUInt32();
                        presenceBits |= 1;
                        break;
                    }
                    case 16: {
                        enabled = input.readBool();
                        presenceBits |= 2;
                        break;
                    }
                    case 24: {
                        index = input.readUInt32();
                        presenceBits |= 4;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static PositionInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new PositionInfo().mergeFrom(input);
        }

        public static PositionInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new PositionInfo(), data);
        }

    }

    /**
     * Nine fields. mode is field 1 (bit 1, accepted on parse as MODE_0 to MODE_3), level is field
     * 2 (bit 2, accepted as LEVEL_0 to LEVEL_2), three strings sit on fields 3 to 5 and four
     * booleans on fields 6 to 9, with bits doubling in field order up to 256.
     */
    public static final class ExtendedSettings extends MessageNano {
        /**
         * MODE_0 to MODE_3 are the mode values that mergeFrom stores; MODE_0 is the reset value
         * for both mode and level.
         */
        public static final int MODE_0 = 0;
        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;
        /**
         * LEVEL_0 to LEVEL_2 are the level values that mergeFrom stores.
         */
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        private static volatile ExtendedSettings[] emptyCache;
        private int presenceBits;
        /**
         * Source-retained annotations; setMode and setLevel accept any int.
         */
        @SettingScopeDef
        private int mode;
        @SettingDef
        private int level;
        private String label;
        private String hint;
        private String caption;
        private boolean enabled;
        private boolean visible;
        private boolean locked;
        private boolean pinned;

        /**
         * Lazily builds one shared zero-length ExtendedSettings array.
         */
        public static ExtendedSettings[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new ExtendedSettings[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so both ints are 0, strings are empty, booleans are false and no bit
         * is set.
         */
        public ExtendedSettings() {
            reset();
        }

        public String getHint() {
            return hint;
        }

        public String getCaption() {
            return caption;
        }

        public boolean getVisible() {
            return visible;
        }

        public boolean getPinned() {
            return pinned;
        }

        public boolean getLocked() {
            return locked;
        }

        public int getLevel() {
            return level;
        }

        public boolean getEnabled() {
            return enabled;
        }

        @SettingScopeDef
        public int getMode() {
            return mode;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Bit 8 is hint, field 4.
         */
        public boolean hasHint() {
            return (presenceBits & 8) != 0;
        }

        /**
         * Bit 16 is caption, field 5.
         */
        public boolean hasCaption() {
            return (presenceBits & 16) != 0;
        }

        /**
         * Bit 64 is visible, field 7.
         */
        public boolean hasVisible() {
            return (presenceBits & 64) != 0;
        }

        /**
         * Bit 256 is pinned, field 9.
         */
        public boolean hasPinned() {
            return (presenceBits & 256) != 0;
        }

        /**
         * Bit 128 is locked, field 8.
         */
        public boolean hasLocked() {
            return (presenceBits & 128) != 0;
        }

        public boolean hasLevel() {
            return (presenceBits & 2) != 0;
        }

        /**
         * Bit 32 is enabled, field 6.
         */
        public boolean hasEnabled() {
            return (presenceBits & 32) != 0;
        }

        public boolean hasMode() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Bit 4 is label, field 3.
         */
        public boolean hasLabel() {
            return (presenceBits & 4) != 0;
        }

        /**
         * Rejects null before assignment. The caption and label setters follow the same steps.
         */
        public ExtendedSettings setHint(String hint) {
            Objects.requireNonNull(hint);
            this.hint = hint;
            presenceBits |= 8;
            return this;
        }

        public ExtendedSettings setCaption(String caption) {
            Objects.requireNonNull(caption);
            this.caption = caption;
            presenceBits |= 16;
            return this;
        }

        public ExtendedSettings setVisible(boolean visible) {
            this.visible = visible;
            presenceBits |= 64;
            return this;
        }

        public ExtendedSettings setPinned(boolean pinned) {
            this.pinned = pinned;
            presenceBits |= 256;
            return this;
        }

        public ExtendedSettings setLocked(boolean locked) {
            this.locked = locked;
            presenceBits |= 128;
            return this;
        }

        /**
         * Stores any int; a value of 3 is written but dropped when that output is parsed.
         */
        public ExtendedSettings setLevel(@SettingDef int level) {
            this.level = level;
            presenceBits |= 2;
            return this;
        }

        public ExtendedSettings setEnabled(boolean enabled) {
            this.enabled = enabled;
            presenceBits |= 32;
            return this;
        }

        /**
         * Stores any int; a value of 4 is written but dropped when that output is parsed.
         */
        public ExtendedSettings setMode(@SettingScopeDef int mode) {
            this.mode = mode;
            presenceBits |= 1;
            return this;
        }

        public ExtendedSettings setLabel(String label) {
            Objects.requireNonNull(label);
            this.label = label;
            presenceBits |= 4;
            return this;
        }

        /**
         * Example: mode 1, label "x" and pinned true give 2 + 3 + 2 = 7 bytes; the other six
         * fields add nothing while their bits are clear.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, level);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, label);
            }
            if ((presenceBits & 8) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, hint);
            }
            if ((presenceBits & 16) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(5, caption);
            }
            if ((presenceBits & 32) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, enabled);
            }
            if ((presenceBits & 64) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, visible);
            }
            if ((presenceBits & 128) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, locked);
            }
            if ((presenceBits & 256) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, pinned);
            }
            return size;
        }

        /**
         * Writes fields 1 to 9 in number order, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeInt32(1, mode);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeInt32(2, level);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeString(3, label);
            }
            if ((presenceBits & 8) != 0) {
                nano.writeString(4, hint);
            }
            if ((presenceBits & 16) != 0) {
                nano.writeString(5, caption);
            }
            if ((presenceBits & 32) != 0) {
                nano.writeBool(6, enabled);
            }
            if ((presenceBits & 64) != 0) {
                nano.writeBool(7, visible);
            }
            if ((presenceBits & 128) != 0) {
                nano.writeBool(8, locked);
            }
            if ((presenceBits & 256) != 0) {
                nano.writeBool(9, pinned);
            }
            super.writeTo(nano);
        }

        /**
         * mode and level both return to 0; level is assigned through MODE_0, which equals LEVEL_0.
         */
        public ExtendedSettings reset() {
            presenceBits = 0;
            mode = MODE_0;
            level = MODE_0;
            label = "";
            hint = "";
            caption = "";
            enabled = false;
            visible = false;
            locked = false;
            pinned = false;
            cachedSize = -1;
            return this;
        }

        public ExtendedSettings clearMode() {
            mode = MODE_0;
            presenceBits &= ~1;
            return this;
        }

        public ExtendedSettings clearLevel() {
            level = MODE_0;
            presenceBits &= ~2;
            return this;
        }

        public ExtendedSettings clearLabel() {
            label = "";
            presenceBits &= ~4;
            return this;
        }

        public ExtendedSettings clearHint() {
            hint = "";
            presenceBits &= ~8;
            return this;
        }

        public ExtendedSettings clearCaption() {
            caption = "";
            presenceBits &= ~16;
            return this;
        }

        public ExtendedSettings clearEnabled() {
            enabled = false;
            presenceBits &= ~32;
            return this;
        }

        public ExtendedSettings clearVisible() {
            visible = false;
            presenceBits &= ~64;
            return this;
        }

        public ExtendedSettings clearLocked() {
            locked = false;
            presenceBits &= ~128;
            return this;
        }

        public ExtendedSettings clearPinned() {
            pinned = false;
            presenceBits &= ~256;
            return this;
        }

        @Override
        public ExtendedSettings mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0. Values 0 to 3 are stored; for example 4 is read and
                    // ignored.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case MODE_0:
                            case MODE_1:
                            case MODE_2:
                            case MODE_3:
                                mode = value;
                                presenceBits |= 1;
                                break;
                        }
                        break;
                    }
                    // Tag 16 = (2 << 3) | 0. Values 0 to 2 are stored; for example 3 is read and
                    // ignored.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case LEVEL_0:
                            case LEVEL_1:
                            case LEVEL_2:
                                level = value;
                                presenceBits |= 2;
                                break;
                        }
                        break;
                    }
                    // Tags 26, 34 and 42 are the strings on fields 3 to 5, and tags 48 to 72 in
                    // steps of 8 are the booleans on fields 6 to 9.
                    case 26: {
                        label = input.readString();
                        presenceBits |= 4;
                        break;
                    }
                    case 34: {
                        hint = input.readString();
                        presenceBits |= 8;
                        break;
                    }
                    case 42: {
                        caption = input.readString();
                        presenceBits |= 16;
                        break;
                    }
                    case 48: {
                        enabled = input.readBool();
                        presenceBits |= 32;
                        break;
                    }
                    case 56: {
                        visible = input.readBool();
                        presenceBits |= 64;
                        break;
                    }
                    case 64: {
                        locked = input.readBool();
                        presenceBits |= 128;
                        break;
                    }
                    case 72: {
                        pinned = input.readBool();
                        presenceBits |= 256;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static ExtendedSettings parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new ExtendedSettings().mergeFrom(input);
        }

        public static ExtendedSettings parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new ExtendedSettings(), data);
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface SettingScopeDef {}

        @Retention(RetentionPolicy.SOURCE)
        public @interface SettingDef {}

    }

    /**
     * One boolean, selected, on field 1 with bit 1.
     */
    public static final class SelectedValue extends MessageNano {
        private static volatile SelectedValue[] emptyCache;
        private int presenceBits;
        private boolean selected;

        /**
         * Lazily builds one shared zero-length SelectedValue array.
         */
        public static SelectedValue[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SelectedValue[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so selected is false and unset.
         */
        public SelectedValue() {
            reset();
        }

        public boolean getSelected() {
            return selected;
        }

        /**
         * True once set or parsed, independent of the value.
         */
        public boolean hasSelected() {
            return (presenceBits & 1) != 0;
        }

        /**
         * Sets bit 1 even for false.
         */
        public SelectedValue setSelected(boolean selected) {
            this.selected = selected;
            presenceBits |= 1;
            return this;
        }

        /**
         * A present flag costs 2 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, selected);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeBool(1, selected);
            }
            super.writeTo(nano);
        }

        /**
         * Clears bit 1 and the value.
         */
        public SelectedValue reset() {
            presenceBits = 0;
            selected = false;
            cachedSize = -1;
            return this;
        }

        public SelectedValue clearSelected() {
            selected = false;
            presenceBits &= ~1;
            return this;
        }

        /**
         * Tag 8 carries selected; other tags are skipped.
         */
        @Override
        public SelectedValue mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        selected = input.readBool();
                        presenceBits |= 1;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static SelectedValue parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new SelectedValue().mergeFrom(input);
        }

        public static SelectedValue parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new SelectedValue(), data);
        }

    }

    /**
     * Nine fields: strings on fields 1 to 4 and 7 to 9, and the unsigned ints age and level on
     * fields 5 and 6. The bits double from 1 to 256 in field order, though the accessors are
     * listed in another order.
     */
    public static final class AccountInfo extends MessageNano {
        private static volatile AccountInfo[] emptyCache;
        private int presenceBits;
        private String accountId;
        private String email;
        private String displayName;
        private String avatar;
        /**
         * age and level use computeUInt32Size, writeUInt32 and readUInt32, and any parsed int is stored.
         */
        private int age;
        private int level;
        private String nickname;
        private String locale;
        private String region;

        /**
         * Lazily builds one shared zero-length AccountInfo array.
         */
        public static AccountInfo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new AccountInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so strings are empty, ints are 0 and no bit is set.
         */
        public AccountInfo() {
            reset();
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLocale() {
            return locale;
        }

        public int getAge() {
            return age;
        }

        public String getEmail() {
            return email;
        }

        public String getRegion() {
            return region;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Bit 8 is avatar, field 4.
         */
        public boolean hasAvatar() {
            return (presenceBits & 8) != 0;
        }

        /**
         * Bit 128 is locale, field 8.
         */
        public boolean hasLocale() {
            return (presenceBits & 128) != 0;
        }

        /**
         * Bit 16 is age, field 5.
         */
        public boolean hasAge() {
            return (presenceBits & 16) != 0;
        }

        public boolean hasEmail() {
            return (presenceBits & 2) != 0;
        }

        /**
         * Bit 256 is region, field 9.
         */
        public boolean hasRegion() {
            return (presenceBits & 256) != 0;
        }

        public boolean hasAccountId() {
            return (presenceBits & 1) != 0;
        }

        public boolean hasDisplayName() {
            return (presenceBits & 4) != 0;
        }

        /**
         * Bit 32 is level, field 6.
         */
        public boolean hasLevel() {
            return (presenceBits & 32) != 0;
        }

        /**
         * Bit 64 is nickname, field 7.
         */
        public boolean hasNickname() {
            return (presenceBits & 64) != 0;
        }

        /**
         * Rejects null before assignment. Each string setter below follows the same steps with its
         * own bit.
         */
        public AccountInfo setAvatar(String avatar) {
            Objects.requireNonNull(avatar);
            this.avatar = avatar;
            presenceBits |= 8;
            return this;
        }

        public AccountInfo setLocale(String locale) {
            Objects.requireNonNull(locale);
            this.locale = locale;
            presenceBits |= 128;
            return this;
        }

        /**
         * Any int is stored; a negative age is written as a five-byte unsigned varint.
         */
        public AccountInfo setAge(int age) {
            this.age = age;
            presenceBits |= 16;
            return this;
        }

        public AccountInfo setEmail(String email) {
            Objects.requireNonNull(email);
            this.email = email;
            presenceBits |= 2;
            return this;
        }

        public AccountInfo setRegion(String region) {
            Objects.requireNonNull(region);
            this.region = region;
            presenceBits |= 256;
            return this;
        }

        public AccountInfo setAccountId(String accountId) {
            Objects.requireNonNull(accountId);
            this.accountId = accountId;
            presenceBits |= 1;
            return this;
        }

        public AccountInfo setDisplayName(String displayName) {
            Objects.requireNonNull(displayName);
            this.displayName = displayName;
            presenceBits |= 4;
            return this;
        }

        /**
         * Any int is stored and sets bit 32.
         */
        public AccountInfo setLevel(int level) {
            this.level = level;
            presenceBits |= 32;
            return this;
        }

        public AccountInfo setNickname(String nickname) {
            Objects.requireNonNull(nickname);
            this.nickname = nickname;
            presenceBits |= 64;
            return this;
        }

        /**
         * Example: accountId "u1" and age 30 give 4 + 2 = 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, accountId);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, email);
            }
            if ((presenceBits & 4) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(3, displayName);
            }
            if ((presenceBits & 8) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(4, avatar);
            }
            if ((presenceBits & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, age);
            }
            if ((presenceBits & 32) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, level);
            }
            if ((presenceBits & 64) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(7, nickname);
            }
            if ((presenceBits & 128) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(8, locale);
            }
            if ((presenceBits & 256) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(9, region);
            }
            return size;
        }

        /**
         * Writes fields 1 to 9 in number order, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeString(1, accountId);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeString(2, email);
            }
            if ((presenceBits & 4) != 0) {
                nano.writeString(3, displayName);
            }
            if ((presenceBits & 8) != 0) {
                nano.writeString(4, avatar);
            }
            if ((presenceBits & 16) != 0) {
                nano.writeUInt32(5, age);
            }
            if ((presenceBits & 32) != 0) {
                nano.writeUInt32(6, level);
            }
            if ((presenceBits & 64) != 0) {
                nano.writeString(7, nickname);
            }
            if ((presenceBits & 128) != 0) {
                nano.writeString(8, locale);
            }
            if ((presenceBits & 256) != 0) {
                nano.writeString(9, region);
            }
            super.writeTo(nano);
        }

        /**
         * Zeroes the mask and resets all nine values.
         */
        public AccountInfo reset() {
            presenceBits = 0;
            accountId = "";
            email = "";
            displayName = "";
            avatar = "";
            age = 0;
            level = 0;
            nickname = "";
            locale = "";
            region = "";
            cachedSize = -1;
            return this;
        }

        public AccountInfo clearAccountId() {
            accountId = "";
            presenceBits &= ~1;
            return this;
        }

        public AccountInfo clearEmail() {
            email = "";
            presenceBits &= ~2;
            return this;
        }

        public AccountInfo clearDisplayName() {
            displayName = "";
            presenceBits &= ~4;
            return this;
        }

        public AccountInfo clearAvatar() {
            avatar = "";
            presenceBits &= ~8;
            return this;
        }

        public AccountInfo clearAge() {
            age = 0;
            presenceBits &= ~16;
            return this;
        }

        public AccountInfo clearLevel() {
            level = 0;
            presenceBits &= ~32;
            return this;
        }

        public AccountInfo clearNickname() {
            nickname = "";
            presenceBits &= ~64;
            return this;
        }

        public AccountInfo clearLocale() {
            locale = "";
            presenceBits &= ~128;
            return this;
        }

        public AccountInfo clearRegion() {
            region = "";
            presenceBits &= ~256;
            return this;
        }

        /**
         * Tags 10, 18, 26 and 34 are the strings on fields 1 to 4, tags 40 and 48 are the varints
         * on fields 5 and 6, and tags 58, 66 and 74 are the strings on fields 7 to 9.
         */
        @Override
        public AccountInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        accountId = input.readString();
                        presenceBits |= 1;
                        break;
                    }
                    case 18: {
                        email = input.readString();
                        presenceBits |= 2;
                        break;
                    }
                    case 26: {
                        displayName = input.readString();
                        presenceBits |= 4;
                        break;
                    }
                    case 34: {
                        avatar = input.readString();
                        presenceBits |= 8;
                        break;
                    }
                    case 40: {
                        age = input.readUInt32();
                        presenceBits |= 16;
                        break;
                    }
                    case 48: {
                        level = input.readUInt32();
                        presenceBits |= 32;
                        break;
                    }
                    case 58: {
                        nickname = input.readString();
                        presenceBits |= 64;
                        break;
                    }
                    case 66: {
                        locale = input.readString();
                        presenceBits |= 128;
                        break;
                    }
                    case 74: {
                        region = input.readString();
                        presenceBits |= 256;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static AccountInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new AccountInfo().mergeFrom(input);
        }

        public static AccountInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new AccountInfo(), data);
        }

    }

    /**
     * status on field 1 (bit 1), accepted on parse as STATUS_0 to STATUS_3, and message on field 2
     * (bit 2).
     */
    public static final class GroupStatus extends MessageNano {
        private static volatile GroupStatus[] emptyCache;
        private int presenceBits;
        /**
         * Source-retained annotation; setStatus accepts any int.
         */
        @GroupStatus.StatusDef
        private int status;
        private String message;
        /**
         * STATUS_0 to STATUS_3 are the status values that mergeFrom stores; STATUS_0 is the reset
         * value.
         */
        public static final int STATUS_0 = 0;
        public static final int STATUS_1 = 1;
        public static final int STATUS_2 = 2;
        public static final int STATUS_3 = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface StatusDef {}

        /**
         * Lazily builds one shared zero-length GroupStatus array.
         */
        public static GroupStatus[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new GroupStatus[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Delegates to reset, so status is STATUS_0, message is empty and no bit is set.
         */
        public GroupStatus() {
            reset();
        }

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public boolean hasStatus() {
            return (presenceBits & 1) != 0;
        }

        public boolean hasMessage() {
            return (presenceBits & 2) != 0;
        }

        /**
         * Stores any int; a value of 4 is written but dropped when that output is parsed.
         */
        public GroupStatus setStatus(@GroupStatus.StatusDef int status) {
            this.status = status;
            presenceBits |= 1;
            return this;
        }

        /**
         * Rejects null before assignment.
         */
        public GroupStatus setMessage(String message) {
            Objects.requireNonNull(message);
            this.message = message;
            presenceBits |= 2;
            return this;
        }

        /**
         * Example: status 2 and message "ok" give 2 + 4 = 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((presenceBits & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, status);
            }
            if ((presenceBits & 2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            return size;
        }

        /**
         * Writes status and then message, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((presenceBits & 1) != 0) {
                nano.writeInt32(1, status);
            }
            if ((presenceBits & 2) != 0) {
                nano.writeString(2, message);
            }
            super.writeTo(nano);
        }

        /**
         * Zeroes the mask and resets both values.
         */
        public GroupStatus reset() {
            presenceBits = 0;
            status = STATUS_0;
            message = "";
            cachedSize = -1;
            return this;
        }

        public GroupStatus clearStatus() {
            status = STATUS_0;
            presenceBits &= ~1;
            return this;
        }

        public GroupStatus clearMessage() {
            message = "";
            presenceBits &= ~2;
            return this;
        }

        @Override
        public GroupStatus mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = (1 << 3) | 0. Values 0 to 3 are stored; any other is read and
                    // ignored, leaving status and bit 1 as they were.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case STATUS_0:
                            case STATUS_1:
                            case STATUS_2:
                            case STATUS_3:
                                status = value;
                                presenceBits |= 1;
                                break;
                        }
                        break;
                    }
                    // Tag 18 = (2 << 3) | 2 carries the message.
                    case 18: {
                        message = input.readString();
                        presenceBits |= 2;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public static GroupStatus parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Parses from the current stream position into a new instance.
            return new GroupStatus().mergeFrom(input);
        }

        public static GroupStatus parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array into a new instance.
            return MessageNano.mergeFrom(new GroupStatus(), data);
        }

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageTypeDef {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageStateDef {}

}
